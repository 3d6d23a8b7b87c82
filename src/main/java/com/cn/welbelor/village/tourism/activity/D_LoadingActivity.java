/*
 * Start-up screen that fetches a banner (request code 1), shows it with Fresco, then checks the
 * app version with the server (request code 2) before moving on. Both requests report back through
 * onRespnse, onCache and onFailure, each switched on the request code. Once the banner image loads
 * or fails, the version check runs once; a forced update opens a dialog that cannot be dismissed,
 * and otherwise a one-second Timer counts down while a main-thread Handler updates the skip text
 * and finally leaves. Leaving goes to the guide pages when the saved "app_code" differs from the
 * current version name, and to the main page otherwise, while tapping the banner goes straight to
 * the main page with its channel, id and detail URL.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.httpapi.user.LoadingApi;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class D_LoadingActivity extends MainActivity implements View.OnClickListener, D_NetWorkNew.CallBack{

    private SimpleDraweeView loadingImageView;
    private TextView timer_text;
    private int count = 3;
    /**
     * 当前时间值
     */
    private int time = 5;
    /**
     * 定时器
     */
    private Timer mTimer;
    private BannerEntity bannerEntity;
    private D_BasicWork<BannerEntity> bannerWork;
    private D_BasicWork<EditionModel> editionWork;
    private EditionModel editionModel;
    private RequestQueue requestQueue = XXKApplication.getInstance().getmRequestQueue();
    /**
     * Set to false by the first Fresco callback that fires, so the version check is requested only
     * once even if loadingDate runs again, for example for a cached banner and then the network
     * one.
     */
    private Boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_layout);
        loadingImageView = (SimpleDraweeView) findViewById(R.id.loadingImageView);
        timer_text = (TextView) findViewById(R.id.timer_text);
        timer_text.setOnClickListener(this);
        loadingImageView.setOnClickListener(this);
        // Stays unclickable until loadingDate has stored bannerEntity, because the banner click
        // handler reads it.
        loadingImageView.setClickable(false);
        // Request code 1: its result arrives in onCache, onRespnse or onFailure, and each of them
        // is switched on that code.
        LoadingApi.getStartPage(this, 1, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timer_text:
                // mTimer is only created in startTimer, so the skip text can be tapped before it.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                Intent intent = new Intent();
                // Shows the guide pages when the version name saved under "app_code" differs from
                // the running one, otherwise the main page. D_SplashActivity saves that value when
                // its last page is left, and the countdown and the update dialog use the same
                // rule.
                if (!D_SystemUitl.isSame(D_SystemUitl.getValueBySharedPreferences("app_code", this), D_SystemUitl.getVersionName(this))) {
                    intent.setClass(this, D_SplashActivity.class);
                } else {
                    intent.setClass(this, D_MainPageActivity.class);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.loadingImageView:
                if (mTimer != null) {
                    mTimer.cancel();
                }
                Intent mIntent = new Intent();
                mIntent.setClass(this, D_MainPageActivity.class);
                // These three extra keys must match the ones D_MainPageActivity reads.
                mIntent.putExtra(D_MainPageActivity.class.getSimpleName(), bannerEntity.getChannelId());
                mIntent.putExtra(D_MainPageActivity.class.getCanonicalName(), bannerEntity.getVid());
                mIntent.putExtra("detailUrl", bannerEntity.getDetailUrl());
                startActivity(mIntent);
                finish();
                break;
        }
    }

    /**
     * 开始定时
     */
    private void startTimer() {
        // Shows 6 seconds at once; the first tick is scheduled with no delay and then starts
        // lowering the count.
        timer_text.setText("点击跳过(" + 6 + "秒)");
        timer_text.setVisibility(View.VISIBLE);
        //实例化Timer类,开启计时
        time = 6;
        // Only the first call creates and schedules the Timer; a later call just resets time and
        // the text, so two countdown tasks never run side by side.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // Post-decrement: arg1 carries the value before this tick, and time already
                    // holds the next one. Trace: the ticks send 6,5,4,3,2,1 while time falls from
                    // 5 to 0, so the text reads 5 down to 0, and the seventh tick, about six
                    // seconds in, sends 0.
                    message.arg1 = time--;
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }, 0, 1000);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the timer thread's messages
     * are handled there and may safely touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (msg.arg1 != 0) {
                        // Shows the field time, which is already one lower than arg1, rather than
                        // arg1 itself.
                        timer_text.setText("点击跳过(" + time + "秒)");
                    } else {
                        // Stops further ticks before leaving this screen.
                        mTimer.cancel();
                        Intent intent = new Intent();
                        if (!D_SystemUitl.isSame(D_SystemUitl.getValueBySharedPreferences("app_code", D_LoadingActivity.this), D_SystemUitl.getVersionName(D_LoadingActivity.this))) {
                            intent.setClass(D_LoadingActivity.this, D_SplashActivity.class);
                        } else {
                            intent.setClass(D_LoadingActivity.this, D_MainPageActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Sends request code 2 with the installed versionCode as editionNum and type "1"; if the
     * package info cannot be read, editionNum is sent as 0. It is started on a new thread from the
     * Fresco callbacks in loadingDate.
     */
    private void getEditionModelForEditionNum(){
        int code = 0;
        try {
            code = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("editionNum", String.valueOf(code));
        params.put("type", "1");
        LoadingApi.getEditionModel(params,this , 2, this);
    }

    /**
     * Request 1 shows the banner. For request 2, every response that is not a forced update ends
     * in startTimer, and a null response also shows a network error toast.
     */
    @Override
    public void onRespnse(Object response, int request) {
        switch (request) {
            case 1:
               loadingDate(response);
                break;
            case 2:
                if (response != null) {
                    editionModel=(EditionModel)response;
                    if(editionModel!=null){
                        // Only an isForced value of 1 shows the update dialog; any other value
                        // goes straight to the countdown.
                        if(editionModel.getIsForced()==1){
                            updateData(editionModel);
                        }else{
                            startTimer();
                        }
                    }else{
                        startTimer();
                    }
                } else {
                    startTimer();
                    XXKApplication.getInstance().showToast("网络错误!");
                }

                break;


        }
    }

    /**
     * Only request 1 uses cached data, so a stored banner can show before the network one; null
     * cache entries are ignored.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {
        switch (request) {
            case 1:
                if (response != null) {
                    loadingDate(response);
                }

                break;


        }
    }

    /**
     * Failure of either request still starts the countdown. A failed banner request also hides the
     * image and never reaches loadingDate, so no version check is sent.
     */
    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 1) {
            loadingImageView.setVisibility(View.INVISIBLE);
            startTimer();
        } else if (request == 2) {
            startTimer();
            XXKApplication.getInstance().showToast(err);
        }
    }

    /**
     * Casts the response to BannerEntity, loads its image URL through a Fresco controller and
     * makes the banner tappable. The listener starts the version check only after the image has
     * either loaded or failed, so the countdown or the update dialog follows the banner.
     */
    private void loadingDate(Object response) {
        bannerEntity = (BannerEntity) response;
        ControllerListener controllerListener =
                new BaseControllerListener<ImageInfo>() {

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (flag){
                            flag=false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getEditionModelForEditionNum();
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // A broken image is hidden, but the flow continues as if it had loaded.
                        loadingImageView.setVisibility(View.INVISIBLE);
                        if (flag){
                            flag=false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getEditionModelForEditionNum();
                                }
                            }).start();
                        }
                    }
                };

        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setUri(Uri.parse(bannerEntity.getImageUrl())).build();
        loadingImageView.setController(controller);
        loadingImageView.setClickable(true);

    }



    /**
     * Cancels any running countdown first so it cannot leave this screen behind the dialog. The
     * dialog needs a choice: button 0 ("取消") finishes without opening another screen when the
     * update is forced, and otherwise leaves like the skip text; button 1 opens the download URL
     * with ACTION_VIEW and finishes.
     */
    private void updateData(final EditionModel editionModel) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        new AlertView("有新版本更新", editionModel.getDescription(), null, null,
                new String[]{"取消", "更新"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                Uri uri;
                switch (position) {
                    case 0:
                        if (editionModel.getIsForced() == 1) {
                            finish();
                        } else {
                            Intent intent = new Intent();
                            if (!D_SystemUitl.isSame(D_SystemUitl.getValueBySharedPreferences("app_code", D_LoadingActivity.this), D_SystemUitl.getVersionName(D_LoadingActivity.this))) {
                                intent.setClass(D_LoadingActivity.this, D_SplashActivity.class);
                            } else {
                                intent.setClass(D_LoadingActivity.this, D_MainPageActivity.class);
                            }
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 1:
                        uri = Uri.parse(editionModel.getDownloadUrl());
                        Intent returnIt = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(returnIt);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired with onPause under the same page name.
        MobclickAgent.onPageStart("下乡客加载过渡页面"); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("下乡客加载过渡页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread and drops any queued tick messages, so no navigation starts after
        // this activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(3);
        super.onDestroy();
    }
}
