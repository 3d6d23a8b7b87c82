/*
 * Signs the user in either with a username and password or through WeChat via the Umeng share SDK,
 * then stores the session locally and notifies the user center. Request codes tell the shared
 * callbacks which call answered: 1 is password login, 2 is third-party login, and 3 is the
 * registration that follows when the server rejects a third-party login with "400".
 * mShare_Login_Api fills params_regist before sending request 2, which onFailure needs if it must
 * fall back to registration. Every successful answer runs the same save-and-notify path in
 * onRespnse and closes the screen.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.frg.home.D_UserCenterFragment;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import info.hoang8f.widget.FButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 登录
 * D_LoginActivity
 */

public class D_LoginActivity extends SwipeBackMainActivity implements View.OnClickListener,D_NetWorkNew.CallBack{
    private FButton login_btn;
    private EditText username;
    private EditText password;
    private String username_string;
    private String password_string;
    private TextView forget_pwd;
    private LinearLayout wechat_login;
    private UMShareAPI mShareAPI;
    private Dialog dialog;
    private  LoginInforMationModel loginInforMationModel;
    /**
     * Registration fields built from the WeChat profile; they are only read when request 2 fails
     * with error code "400".
     */
    private HashMap<String,String> params_regist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_login);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("登录田园行");
        setCustomBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens D_RegisterActivity with type 1; the forgot-password link below opens the
                // same activity with type 2.
                D_SystemUitl.startActivity(D_LoginActivity.this,new D_RegisterActivity(),new Intent().putExtra("type",1),false);
            }
        },"注册");
        setCustomLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"关闭");
        login_btn= (FButton) findViewById(R.id.exit_login_btn);
        username= (EditText) findViewById(R.id.username);
        password= (EditText) findViewById(R.id.password);
        forget_pwd= (TextView) findViewById(R.id.forget_pwd);
        wechat_login= (LinearLayout) findViewById(R.id.wechat_login);
        login_btn.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        wechat_login.setOnClickListener(this);
        // One dialog is created here and reused for every login attempt; each path shows it, and
        // onRespnse or onFailure dismisses it.
        dialog=D_ViewUtil.createLoadingDialog(this,"正在登录...",true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_pwd:
                D_SystemUitl.startActivity(D_LoginActivity.this,new D_RegisterActivity(),new Intent().putExtra("type",2),false);
                break;
            case R.id.exit_login_btn:
                // The username and password are sent as typed, without trimming.
                username_string=username.getText().toString();
                password_string=password.getText().toString();
                // The request is sent only when D_SystemUitl.isInformation returns true for the
                // two values.
                if (D_SystemUitl.isInformation(username_string,password_string,this)){
                    dialog.show();
                    HashMap<String,String> params=new HashMap<>();
                    params.put("UserName",username_string);
                    params.put("Pwd",password_string);
                    LoginOrRegistApi.login(params,D_LoginActivity.this,1,this);
                }
                break;
            case R.id.wechat_login:
                mShareAPI = UMShareAPI.get(this);
                // If WeChat is not installed, the click does nothing.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    // Any stored WeChat authorization is removed first. Its callbacks are empty,
                    // and the profile request below is issued straight after without waiting for
                    // them.
                    mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN,new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                    mShare_Login_Api(SHARE_MEDIA.WEIXIN);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onFailure(String err, int request,String errorCode) {
        // A third-party login answered with "400" is retried as a registration (request 3) with
        // the same callbacks, so the dialog stays up until that request answers.
        if (request==2&&"400".equals(errorCode)){
                LoginOrRegistApi.regist(params_regist,D_LoginActivity.this,3,D_LoginActivity.this);
        }else {
            dialog.dismiss();
            XXKApplication.getInstance().showToast(err);
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        loginInforMationModel= (LoginInforMationModel) response;
        if (loginInforMationModel!=null){
            // WeChat accounts have no typed credentials, so the saved username comes from the
            // server model and the saved password is the fixed one sent in params_regist.
            if (request==2||request==3){
                password_string="123456";
                username_string=loginInforMationModel.getUsername();
            }
            D_SystemUitl.setValueBySharedPreferences("username",this,username_string);
            D_SystemUitl.setValueBySharedPreferences("password",this,password_string);
            D_SystemUitl.setValueBySharedPreferences("nickname",this,loginInforMationModel.getNickname());
            D_SystemUitl.setValueBySharedPreferences("headphoto",this,loginInforMationModel.getHeadphoto());
            D_SystemUitl.setValueBySharedPreferences("userid",this,loginInforMationModel.getVid());
            // Entries stored under these keys by any earlier session are removed on every
            // successful login.
            D_SystemUitl.clearValueBySharedPreferences("time",this);
            D_SystemUitl.clearValueBySharedPreferences("expires_in",this);
            D_SystemUitl.clearValueBySharedPreferences("acceesstoken",this);
            // The same vid value is used as the app's user id, the JPush alias and the Umeng
            // profile id; ""+ turns it into a string for the latter two.
            XXKApplication.getInstance().setUserId(loginInforMationModel.getVid());
            JPushInterface.setAliasAndTags(this, ""+loginInforMationModel.getVid(), null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            //友盟id
            MobclickAgent.onProfileSignIn(""+loginInforMationModel.getVid());
            EventObject eventObject = new EventObject();
            eventObject.addObjectValue("loginInforMationModel", loginInforMationModel);
            eventObject.addReceiver(D_UserCenterFragment.class);
            // Posted under "event_user_login" with the model attached and addressed to
            // D_UserCenterFragment.
            EventObject.postEventObject(eventObject, "event_user_login");
            finish();
        }else {
            // A null model counts as a failure; the screen stays open and the dialog is still
            // dismissed below.
            XXKApplication.getInstance().showToast("登录失败");
        }
        dialog.dismiss();
    }
    private void mShare_Login_Api(final SHARE_MEDIA share_media_n){
     mShareAPI.getPlatformInfo(this, share_media_n, new UMAuthListener() {
            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                HashMap<String,String> params=new HashMap<>();
                params_regist=new HashMap<String, String>();
                // params carries openid and unionid for the login. params_regist maps the same
                // profile to registration fields and uses openid as the user name.
                params.put("openid",map.get("openid"));
                params.put("unionid",map.get("unionid"));

                params_regist.put("unionid", map.get("unionid"));
                params_regist.put("userName", map.get("openid"));
                params_regist.put("pwd","123456");
                params_regist.put("provinceID",map.get("province"));
                params_regist.put("cityID", map.get("city"));
                params_regist.put("photoUrl",map.get("profile_image_url"));
                params_regist.put("nickname", map.get("screen_name"));
                // Example: gender "1" maps to 女, and any other value, including a missing one,
                // maps to 男.
                params_regist.put("sex","1".equals(map.get("gender"))?"女":"男");
                dialog.show();
                LoginOrRegistApi.loginByThird(params,D_LoginActivity.this,2,D_LoginActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization errors and cancellations only show a toast; no request is sent, so
                // the dialog was never shown.
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
