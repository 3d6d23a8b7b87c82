/*
 * Settings screen that shows cache size, app version and update status, and handles push on/off,
 * logout, update download, feedback, sharing, a support call and cache clearing. onCreate binds
 * the views, computes the cache size, sets the push toggle from the current push state, and ends
 * by requesting version info from the server. onRespnse stores the result in editionModel and
 * updates the label. The update row's click reads editionModel, so it does nothing until a
 * response has arrived, and it also does nothing if the request failed. mShareAPI is set in
 * onCreate and used later by both the logout and share branches.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.frg.home.D_UserCenterFragment;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.library.togglebuttom.ToggleButton;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.DataCleanManager;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import info.hoang8f.widget.FButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class D_SettingActivity extends SwipeBackMainActivity implements
        View.OnClickListener, D_NetWorkNew.CallBack {

    private TextView size_text;

    private RelativeLayout clear_data_btn;
    /**
     * Formatted total cache size shown in size_text; computed once in onCreate.
     */
    private String size;
    private RelativeLayout feed_back_btn;
    private FButton exit_login_btn;
    private TextView version_text;
    private RelativeLayout share_layout_btn;
    private SharePopupwindow sharePopupwindow;
    private RelativeLayout call_xxk_btn;
    private ToggleButton infrastructure_tog;
    private RelativeLayout update_app_btn;
    /**
     * Push alias last sent to JPush: the user id when push is turned on, empty when it is turned
     * off.
     */
    String alias;
    private TextView app_update_info;
    /**
     * Null until onRespnse receives version info; the update-row click does nothing while it is
     * null.
     */
    EditionModel editionModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_setting);
        setTitleByHotel("设置");
        setBalckBtn();
        // Must be set before any click, because logout and sharing both call it; the field is
        // declared further down the class.
        mShareAPI = UMShareAPI.get(this);
        size_text = (TextView) findViewById(R.id.size_text);
        // When getSDpath returns a directory, the size is the sum of the internal cache dir, the
        // XiaXKCache folder under that path and the external cache dir, formatted once. Otherwise
        // DataCleanManager.getTotalCacheSize supplies the figure.
        File file = DataCleanManager.getSDpath();
        if (file != null) {
            File file1 = new File(file.getPath() + "/XiaXKCache");
            size = DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(getCacheDir())
                    + DataCleanManager.getFolderSize(file1)
                    + DataCleanManager.getFolderSize(getExternalCacheDir()));

        } else {
            size = DataCleanManager.getTotalCacheSize(this);
        }
        size_text.setText(size);


        feed_back_btn = (RelativeLayout) findViewById(R.id.feed_back_btn);
        exit_login_btn = (FButton) findViewById(R.id.exit_login_btn);
        version_text = (TextView) findViewById(R.id.version_text);
        // Shows the version name with a "v" prefix; the update check below sends the numeric
        // versionCode instead.
        version_text.setText("v" + D_SystemUitl.getVersionName(this));
        share_layout_btn = (RelativeLayout) findViewById(R.id.share_layout_btn);
        call_xxk_btn = (RelativeLayout) findViewById(R.id.call_xxk_btn);
        clear_data_btn = (RelativeLayout) findViewById(R.id.clear_data_btn);
        infrastructure_tog = (ToggleButton) findViewById(R.id.infrastructure_tog);
        update_app_btn = (RelativeLayout) findViewById(R.id.update_app_btn);
        app_update_info = (TextView) findViewById(R.id.app_update_info);
        exit_login_btn.setOnClickListener(this);
        update_app_btn.setOnClickListener(this);
        feed_back_btn.setOnClickListener(this);
        share_layout_btn.setOnClickListener(this);
        call_xxk_btn.setOnClickListener(this);
        clear_data_btn.setOnClickListener(this);
        // The toggle mirrors whether push is currently stopped when the screen opens, not a stored
        // preference.
        if (JPushInterface.isPushStopped(this)) {
            infrastructure_tog.setToggleOff();
        } else {
            infrastructure_tog.setToggleOn();
        }
        infrastructure_tog
                .setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean on) {
                        // Turning push on resumes the push service and binds the alias to the
                        // current user id; turning it off sets an empty alias, which unbinds the
                        // user, and then stops the push service. The result callback is ignored,
                        // so the toast appears whether or not the alias call succeeds.
                        if (on == true) {
                            JPushInterface.resumePush(D_SettingActivity.this);
                            alias = XXKApplication.getInstance().getUserId_2();
                        } else {
                            alias = "";
                        }
                        JPushInterface.setAliasAndTags(D_SettingActivity.this,
                                alias, null, new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i,
                                                          String s,
                                                          Set<String> set) {
                                    }
                                });
                        if (!on) {
                            JPushInterface.stopPush(D_SettingActivity.this);
                        }
                        XXKApplication.getInstance().showToast("设置成功");

                    }
                });
        // Runs last so that app_update_info is already bound when onRespnse writes to it.
        requestAppUpdateInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_login_btn:
                // The confirm dialog's buttons are indexed 0 (cancel) and 1 (confirm); only index
                // 1 logs out, and cancel just closes the dialog.
                new AlertView("退出登录", "是否确定退出?", null, null,
                        new String[]{"取消", "确定"}, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // 清除推送别名
                            JPushInterface.setAliasAndTags(D_SettingActivity.this,
                                    "",
                                    null, new TagAliasCallback() {
                                        @Override
                                        public void gotResult(int i,
                                                              String s,
                                                              Set<String> set) {
                                        }
                                    });
                            // Removes the WeChat authorization; all three listener methods are
                            // empty, so logout continues without waiting for the result.
                            mShareAPI.deleteOauth(D_SettingActivity.this,
                                    SHARE_MEDIA.WEIXIN, new
                                            UMAuthListener() {
                                                @Override
                                                public void onComplete(SHARE_MEDIA share_media,
                                                                       int i,
                                                                       Map<String, String> map) {

                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA share_media,
                                                                    int i,
                                                                    Throwable throwable) {

                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media,
                                                                     int i) {

                                                }
                                            });
                            // Each stored login key is cleared one by one; any key added at login
                            // has to be added here too or it will survive logout.
                            D_SystemUitl.clearValueBySharedPreferences("userid",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("username",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("password",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("acceesstoken",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("expires_in",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("time",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("nickname",
                                    D_SettingActivity.this);
                            D_SystemUitl.clearValueBySharedPreferences("headphoto",
                                    D_SettingActivity.this);
                            // Clears the in-memory user id after the stored values are gone.
                            XXKApplication.getInstance().setUserId(null);
                            // Posts a "event_user_login" event with a null login model, addressed
                            // to D_UserCenterFragment, so that fragment can switch to the
                            // logged-out state.
                            EventObject eventObject = new EventObject();
                            eventObject.addObjectValue("loginInforMationModel",
                                    null);
                            eventObject.addReceiver(D_UserCenterFragment.class);
                            EventObject.postEventObject(eventObject,
                                    "event_user_login");
                            // Ends the Umeng analytics user profile before the screen closes.
                            MobclickAgent.onProfileSignOff();
                            D_SettingActivity.this.finish();
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.update_app_btn:
                // The dialog only appears when version info has loaded and its state is 1; any
                // other state makes the tap do nothing.
                if (editionModel != null) {
                    if (editionModel.getState() == 1) {
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // pick one of the two buttons.
                        new AlertView("有新版本更新",
                                editionModel.getDescription(), null, null, new String[]{
                                "取消", "更新"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        // Cancelling a forced update finishes this settings screen
                                        // only; a non-forced update just closes the dialog.
                                        if (editionModel.getIsForced() == 1) {
                                            D_SettingActivity.this.finish();
                                        }
                                        break;
                                    case 1:
                                        // Opens the download URL in whatever app handles
                                        // ACTION_VIEW for it, then closes the settings screen.
                                        Uri uri = Uri.parse(editionModel.
                                                getDownloadUrl());
                                        Intent returnIt = new Intent(Intent.ACTION_VIEW,
                                                uri);
                                        startActivity(returnIt);
                                        D_SettingActivity.this.finish();
                                        break;

                                }
                            }
                        }).setCancelable(false).show();
                    }
                }

                break;
            case R.id.feed_back_btn:
                D_SystemUitl.startActivity(this,
                        new D_FeedbackActivity(),
                        new Intent(), false);
                break;
            case R.id.share_layout_btn:
                // Popup positions 0 to 4 map to the share platforms. The QQ entry first checks
                // that the QQ client is installed.
                sharePopupwindow = new SharePopupwindow(D_SettingActivity.this,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view,
                                                    int position, long id) {
                                switch (position) {
                                    case 0:
                                        mShare_Api(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 1:
                                        mShare_Api(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 2:
                                        if (!mShareAPI.isInstall(
                                                D_SettingActivity.this,
                                                SHARE_MEDIA.QQ)) {
                                            XXKApplication.getInstance().showToast("请安装QQ客户端进行分享");
                                            // Returning here skips the dismiss below, so the popup
                                            // stays open after the toast.
                                            return;
                                        }
                                        mShare_Api(SHARE_MEDIA.QQ);
                                        break;
                                    case 3:
                                        mShare_Api(SHARE_MEDIA.QZONE);
                                        break;
                                    case 4:
                                        mShare_Api(SHARE_MEDIA.SINA);
                                        break;
                                }
                                // Dismisses the popup after every other position, including any
                                // position outside 0–4.
                                sharePopupwindow.dismiss();
                            }
                        }, "分享APP给好友");
                // Anchored to the share row and shown at the bottom, centred horizontally, with no
                // offset.
                sharePopupwindow.showAtLocation(share_layout_btn,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        0);
                break;
            case R.id.call_xxk_btn:
                // Hands a fixed support number to D_SystemUitl.callPhone.
                D_SystemUitl.callPhone("4000000000", this);
                break;
            case R.id.clear_data_btn:
                // The label is set to "0K" directly rather than recomputed, so it shows zero even
                // if some cache could not be removed.
                DataCleanManager.clearAllCache(this);
                size_text.setText("0K");
                XXKApplication.getInstance().showToast("清除成功");
                break;
        }
    }

    UMShareAPI mShareAPI;

    /**
     * Builds one share for the given platform, using the launcher icon as the image and a fixed
     * title, text and download-page link. Success and error each show a toast naming the platform;
     * cancellation is silent.
     */
    private void mShare_Api(SHARE_MEDIA share_media) {
        new ShareAction(this).setPlatform(share_media)
                .withExtra(new UMImage(this, R.mipmap.ic_launcher))
                .withTitle("下乡客—带你玩转乡村")
                .withText("下乡客，为您精心推荐最美乡村、最特色民宿、周边乡村游玩攻略、乡村特色旅游活动…再也不愁周末去哪儿")
                .withTargetUrl(
                        "http://share.example/edm/appdownload/index.html")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(D_SettingActivity.this,
                                share_media + " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(D_SettingActivity.this,
                                share_media + " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).share();
    }

    private void requestAppUpdateInfo() {
        // Despite its name, this holds the versionCode. If the package lookup fails it stays 0, so
        // the server receives "0".
        int versionName = 0;
        try {
            versionName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // For example, versionCode 12 is sent as editionNum "12" together with type "1".
        params.put("editionNum", String.valueOf(versionName));
        params.put("type", "1");
        // An anonymous D_NetWorkNew that sends a GET to the edition endpoint and parses the reply
        // into EditionModel.
        D_NetWorkNew netWorkNew = new D_NetWorkNew(
                this, EditionModel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Edition/GetEditionModel";
            }
        };
        // Routes the reply to this activity's onRespnse and onFailure, which also serve the other
        // callbacks declared on this class.
        netWorkNew.setLister(D_SettingActivity.this);
        netWorkNew.setParame(params, null, 0);
        // Starts the request with request code 1; onRespnse does not check the code.
        netWorkNew.start(1, false);
    }

    @Override
    public void onRespnse(Object response, int request) {
        // A null response leaves editionModel null and the label unchanged, so the update row
        // stays inactive.
        editionModel = (EditionModel) response;
        if (editionModel != null) {
            if (editionModel.getState() == 1) {
                // State 1 means a newer version exists; any other state is shown as up to date.
                app_update_info.setText("新版本发布,立即更新");
            } else {
                app_update_info.setText("当前最新版本,无需更新");
            }
        }
    }

    /**
     * On failure, editionModel stays null and the label keeps its layout text, so tapping the
     * update row does nothing.
     */
    @Override
    public void onFailure(String err, int request, String errCode) {

    }

    /**
     * Cached edition data is ignored; only a live response updates the screen.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
