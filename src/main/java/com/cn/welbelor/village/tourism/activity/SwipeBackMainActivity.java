/*
 * Base activity for screens that can be dismissed with a swipe gesture, built on
 * SwipeBackActivityHelper. It also provides title-bar and loading, no-data and no-network helpers
 * like those in MainActivity, with added search, share and custom text buttons. onCreate adds the
 * activity to AppManager, optionally registers with EventBus and creates the helper. onPostCreate
 * forwards to the helper, and onDestroy undoes the registrations. The view helpers resolve ids
 * through the overridden findViewById at call time, so subclasses call them after setContentView.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 侧滑界面类
 */
public class SwipeBackMainActivity extends FragmentActivity implements SwipeBackActivityBase {
    private LinearLayout left_btn;
    private TextView title_text;
    private ImageView search_btn;
    private ImageView share_btn;
    private RelativeLayout custom_btn;
    private TextView custom_btn_text;
    private RelativeLayout custom_left_btn;
    private TextView custom_left_btn_text;
    private ImageView no_network_img;
    private TextView no_network_text;
    private RelativeLayout no_network_btn;
    private RelativeLayout no_network_layout;
    private ProgressBar loading_view;
    private SwipeBackActivityHelper mHelper;
    private ImageView left_img;
    // 去渐变系数（max:255）
    protected int maxAlpha = (int) (0.97f * 255);

    public final int NO_DATA = 101;
    public final int NO_NETWORK = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }

        // The helper is created after super.onCreate. Until then mHelper is null, so findViewById
        // cannot use the helper fallback.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forwards the post-create step to the helper. By this point onCreate has finished, so
        // subclasses have already set their content view.
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Searches the activity's own views first and falls back to the helper's swipe-back layout
        // only when nothing is found. An id present in both therefore resolves to the activity's
        // view.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    /**
     * There is no null check here, so the current layout must contain left_btn.
     */
    public void setBalckBtn() {
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Shows the back area and sets the given drawable resource on left_img. No click listener is
     * attached here.
     */
    public void setBackIcon(int p_gell_back) {
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.VISIBLE);
        ImageView ivLeftBack = (ImageView) findViewById(R.id.left_img);
        ivLeftBack.setImageResource(p_gell_back);

    }

    /**
     * 设置头部分隔线透明度
     *
     * @param alpha 0~255; 0:完全透明  255:完全不透明
     */
    public void setDividerSpala(int alpha) {
        // If the divider was GONE, it is made visible at alpha 0 whatever was passed. Calling
        // setDividerSpala(128) twice therefore gives 0 and then 128. mutate() gives this view its
        // own drawable state, so the alpha change is not shared with other views that use the same
        // background resource.
        View view = findViewById(R.id.h_divider);
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                alpha = 0;
            }
            view.getBackground().mutate().setAlpha(alpha);
        }
    }

    public void setTitleByHotel(String titleName) {
        left_img = (ImageView) findViewById(R.id.left_img);
        left_img.setVisibility(View.VISIBLE);
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.VISIBLE);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(titleName);
    }

    public void setSearchBtn(View.OnClickListener onClickListener) {
        search_btn = (ImageView) findViewById(R.id.search_btn);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(onClickListener);
    }

    /**
     * Hides the progress bar and then the whole loading_layout container, which reveals the
     * content beneath it.
     */
    public void setHideALL() {
        XXKApplication.showLog("隐藏加载视图,显示内容");
        setHideLoadingProgressBar();
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        relativeLayout.setVisibility(View.GONE);
    }



    /**
     * Hides only the progress bar, like setHideLoadingProgressBar, and leaves loading_layout
     * visible.
     */
    public void setLoadingData() {
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.GONE);
    }

    public void setHideLoadingProgressBar(){
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.GONE);
    }
    /**
     * Searches inside the given view instead of the activity, for cases where loading_view belongs
     * to a separately inflated view.
     */
    public void setLoadingData(View view) {
        loading_view = (ProgressBar) view.findViewById(R.id.loading_view);
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Shows the container, hides the status panel and shows the progress bar. setNoNetworkOrNoData
     * and setHideALL move out of this state.
     */
    public void setLoadingDataVISIBLE() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        relativeLayout.setVisibility(View.VISIBLE);

        no_network_layout = (RelativeLayout) findViewById(R.id.no_network_layout);
        no_network_layout.setVisibility(View.GONE);
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.VISIBLE);
    }

    public void setShareBtn(View.OnClickListener onClickListener) {
        share_btn = (ImageView) findViewById(R.id.share_btn);
        share_btn.setVisibility(View.VISIBLE);
        share_btn.setOnClickListener(onClickListener);
    }

    /**
     * Shows the container but replaces the progress bar with the status panel. NO_DATA hides the
     * button, and NO_NETWORK shows it so onClickListener can retry. Any other flag leaves the
     * button unchanged.
     */
    public void setNoNetworkOrNoData(View.OnClickListener onClickListener, String noticeMsg, int noticeImg, int flag) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        relativeLayout.setVisibility(View.VISIBLE);
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.GONE);
        no_network_layout = (RelativeLayout) findViewById(R.id.no_network_layout);
        no_network_layout.setVisibility(View.VISIBLE);
        no_network_img = (ImageView) findViewById(R.id.no_network_img);
        no_network_text = (TextView) findViewById(R.id.no_network_text);
        no_network_btn = (RelativeLayout) findViewById(R.id.no_network_btn);
        no_network_img.setBackgroundResource(noticeImg);
        no_network_text.setText(noticeMsg);
        switch (flag) {
            case NO_DATA:
                no_network_btn.setVisibility(View.GONE);
                no_network_btn.setOnClickListener(onClickListener);
                break;
            case NO_NETWORK:
                no_network_btn.setVisibility(View.VISIBLE);
                no_network_btn.setOnClickListener(onClickListener);
                break;
        }
    }

    public void setCustomBtn(View.OnClickListener onClickListener, String custom_btn_text_str) {
        custom_btn = (RelativeLayout) findViewById(R.id.custom_btn);
        custom_btn.setVisibility(View.VISIBLE);
        custom_btn.setOnClickListener(onClickListener);
        custom_btn_text = (TextView) findViewById(R.id.custom_btn_text);
        custom_btn_text.setText(custom_btn_text_str);
    }

    /**
     * The custom left button takes the place of the standard back area, which is hidden at the
     * end.
     */
    public void setCustomLeftBtn(View.OnClickListener onClickListener, String custom_left_btn_text_str) {
        custom_left_btn = (RelativeLayout) findViewById(R.id.custom_left_btn);
        custom_left_btn.setVisibility(View.VISIBLE);
        custom_left_btn.setOnClickListener(onClickListener);
        custom_left_btn_text = (TextView) findViewById(R.id.custom_left_btn_text);
        custom_left_btn_text.setText(custom_left_btn_text_str);
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.GONE);
    }



    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * The window is made translucent before the slide, so the activity underneath shows while this
     * one scrolls away.
     */
    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Read in both onCreate and onDestroy, so it must return a constant value for unregistration
     * to match registration.
     */
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * With a non-empty receiver list, only instances whose runtime class equals an entry are
     * notified, once per matching entry. An empty list delivers the event to every registered
     * instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(EventObject eventObject) {
        System.out.println("eventAction:" + eventObject.getEventAction());
        if (eventObject != null) {
            String eventAction = eventObject.getEventAction();
            SparseArray<Class> receivers = eventObject.getReceivers();
            if (receivers.size() > 0) {
                int length = receivers.size();
                for (int i = 0; i < length; i++) {
                    if (receivers.valueAt(i) == getClass()) {
                        notifyEvent(eventAction, eventObject.getData());
                    }
                }
            } else {
                notifyEvent(eventAction, eventObject.getData());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String eventAction) {
        notifyEvent(eventAction);
    }

    /**
     * Empty hooks for subclasses. They are called on the main thread by the subscriptions above.
     */
    protected void notifyEvent(String eventAction) {
    }

    protected void notifyEvent(String eventAction, Bundle data) {
    }

    @Override
    public void onDestroy() {
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with addActivity in onCreate. Clearing Fresco's memory caches afterwards means
        // later screens decode their images again instead of reusing cached bitmaps.
        AppManager.getAppManager().finishActivity(this);
        ImagePipeline p_gell_pileline = Fresco.getImagePipeline();
        p_gell_pileline.clearMemoryCaches();
        super.onDestroy();
    }
}
