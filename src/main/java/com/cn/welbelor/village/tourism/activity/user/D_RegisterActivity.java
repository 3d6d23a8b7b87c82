/*
 * Collects a phone number, checks its format, asks the server to send an SMS verification code,
 * and on success opens the verification screen with that number. The "type" intent extra picks the
 * title: 1 shows the registration title and any other value, including the default 0, shows the
 * password-change title. The same type value goes unchanged into the SMS request and into the next
 * screen's intent. The loading dialog is created in the "next" button handler, and both network
 * callbacks dismiss it, so those callbacks rely on a request having been started from that
 * handler.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 注册
 *
 */
public class D_RegisterActivity extends SwipeBackMainActivity implements
        D_NetWorkNew.CallBack {

    /**
     * Read twice: once when the code is requested and again in onRespnse to build the next intent,
     * so the number passed on is whatever the field holds when the response arrives.
     */
    private EditText phone_text;
    /**
     * Assigned only when a valid number triggers a request; onFailure and onRespnse dismiss it.
     */
    private Dialog dialog;

    /**
     * Defaults to 0 when the extra is absent, which selects the password-change title.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_register);
        AppManager.getAppManager().addActivity(this);
        type = getIntent().getIntExtra("type", 0);
        phone_text = (EditText) findViewById(R.id.phone_text);
        if (type == 1) {
            setTitleByHotel("手机号注册");
        } else {
            setTitleByHotel("修改密码");
        }
        setCustomBtn(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = phone_text.getText().toString();
                // An invalid number only shows a toast; no dialog is created and no request is
                // sent.
                if (!D_SystemUitl.isMobileNO(phone)) {
                    XXKApplication.getInstance().showToast("您输入的是非法号码,请输入手机号码");
                } else {
                    dialog = D_ViewUtil.createLoadingDialog(
                            D_RegisterActivity.this, "获取验证码...", false);
                    dialog.show();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("phoneNum", phone);
                    params.put("type", String.valueOf(type));
                    // This activity is both the context and the callback; request code 1 is
                    // passed, but the callbacks do not check it.
                    LoginOrRegistApi.shortMessage(params, D_RegisterActivity.this,
                            1, D_RegisterActivity.this);
                }
            }
        }, "下一步");

        setCustomLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "关闭");

    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast(err);
    }

    @Override
    public void onRespnse(Object response, int request) {
        dialog.dismiss();
        XXKApplication.getInstance().showToast("获取验证码成功");
        // Forwards the phone number and the same type value so the verification screen continues
        // in the same mode.
        D_SystemUitl.startActivity(D_RegisterActivity.this,
                new D_VerificationActivity(),
                new Intent().putExtra("phoneNum", phone_text.getText().toString())
                        .putExtra("type", type), true);
    }

    /**
     * Cached responses are ignored; only onRespnse moves the flow forward.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
