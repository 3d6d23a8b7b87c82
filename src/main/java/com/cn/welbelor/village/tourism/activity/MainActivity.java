/*
 * Base activity that gives subclasses helpers for a shared title bar (back, settings, info and
 * scan buttons, title text), a loading or no-network status area, and optional EventBus delivery.
 * Each helper looks up its views by id when it is called, so it can only run after the subclass
 * has set a content view that contains those ids. Subclasses opt into events by overriding
 * isBindEventBus. onCreate registers and onDestroy unregisters on that same flag, and incoming
 * events are passed to the overridable notifyEvent hooks.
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
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基类
 */
public class MainActivity extends FragmentActivity {
    private LinearLayout left_btn;
    private TextView title_text;
    private ImageView set_btn;
    private ImageView info_btn;
    private RelativeLayout info_layout;

    private ProgressBar loading_view;
    private ImageView zxing_btn;
    private ImageView left_img;
    private ImageView no_network_img;
    private TextView no_network_text;
    private RelativeLayout no_network_btn;
    private RelativeLayout no_network_layout;
    /**
     * Values for the flag argument of setNoNetworkOrNoData. Any other value leaves the retry
     * button's visibility and listener unchanged.
     */
    public final int NO_DATA = 101;
    public final int NO_NETWORK = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens only when a subclass overrides isBindEventBus to return true, so
        // otherwise the @Subscribe methods receive nothing.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows the back area and makes a tap finish the activity. It checks for null, so it does
     * nothing in a layout without left_btn, and left_img is only shown when left_btn exists.
     */
    public void setBalckBtn() {
        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        if (left_btn != null) {
            left_btn.setVisibility(View.VISIBLE);
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
            left_img = (ImageView) findViewById(R.id.left_img);
            left_img.setVisibility(View.VISIBLE);
        }
    }


    public void setSettingBtn(View.OnClickListener onClickListener) {
        set_btn = (ImageView) findViewById(R.id.set_btn);
        set_btn.setVisibility(View.VISIBLE);
        set_btn.setOnClickListener(onClickListener);
    }

    /**
     * Visibility is switched on the info_layout container, but the listener goes on the inner
     * info_btn image, so taps are handled by the image.
     */
    public void setInforBtn(View.OnClickListener onClickListener) {
        info_layout = (RelativeLayout) findViewById(R.id.info_layout);
        info_btn = (ImageView) findViewById(R.id.info_btn);
        info_layout.setVisibility(View.VISIBLE);
        info_btn.setOnClickListener(onClickListener);
    }

    public void setZxingBtn(View.OnClickListener onClickListener) {
        zxing_btn = (ImageView) findViewById(R.id.zxing_btn);
        zxing_btn.setVisibility(View.VISIBLE);
        zxing_btn.setOnClickListener(onClickListener);
    }


    /**
     * Shows the back area and the title and sets its text. No click listener is attached here, so
     * call setBalckBtn as well if the back area should close the screen.
     */
    public void setTitleByHotel(String titleName) {
        left_img = (ImageView) findViewById(R.id.left_img);

        left_btn = (LinearLayout) findViewById(R.id.left_btn);
        left_btn.setVisibility(View.VISIBLE);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(titleName);
    }

    public void setLoadingData() {
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Enters the loading state by hiding the status panel and showing the progress bar.
     * setNoNetworkOrNoData reverses both.
     */
    public void setLoadingDataVISIBLE() {
        no_network_layout = (RelativeLayout) findViewById(R.id.no_network_layout);
        no_network_layout.setVisibility(View.GONE);
        loading_view = (ProgressBar) findViewById(R.id.loading_view);
        loading_view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress bar and shows the status panel, using noticeImg as its background and
     * noticeMsg as its text. NO_DATA hides the button, and NO_NETWORK shows it so onClickListener
     * can retry.
     */
    public void setNoNetworkOrNoData(View.OnClickListener onClickListener, String noticeMsg, int noticeImg, int flag) {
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


    /**
     * Must return the same value for the whole life of the activity, because onCreate and
     * onDestroy each read it to decide on registering and unregistering.
     */
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * When receivers are listed, notifyEvent runs once for each entry equal to this object's
     * runtime class. For example, with receivers {0: OrderPaySuccess.class} only an
     * OrderPaySuccess instance reacts. An empty list delivers the event to every registered
     * activity.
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

    /**
     * String events carry no Bundle and go to the one-argument hook.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(String eventAction) {
        notifyEvent(eventAction);
    }

    /**
     * Empty hooks for subclasses to override. They run on the main thread because of the
     * ThreadMode.MAIN subscriptions.
     */
    protected void notifyEvent(String eventAction) {
    }

    protected void notifyEvent(String eventAction, Bundle data) {
    }

    @Override
    protected void onDestroy() {
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
