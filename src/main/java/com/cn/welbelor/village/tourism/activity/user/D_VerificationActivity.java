/*
 * Runs a phone verification screen that checks an SMS code and then either registers an account
 * (type 1) or changes its password (type 2), both read from the launching intent. onCreate starts
 * a 60-second countdown that keeps the resend button locked. The Handler drives that countdown
 * from a background Timer. Submitting checks the code with request 2, and its success chains into
 * request 3, which registers or updates the password. The shared fields phone, password,
 * verification and type carry values between the click handlers and the network callbacks. Success
 * on request 3 finishes the activity.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every network call passes a request code back into the callbacks: 1 asks for an SMS, 2 checks
 * the code, and 3 registers or updates the password.
 */
public class D_VerificationActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {

    private EditText new_password, verification_text;

    /**
     * password and verification are captured when submit is clicked and reused in the chained
     * request 3, so they must not change in between.
     */
    private String phone, verification, password;

    private TextView verification_message, message_text;
    private Timer mTimer;
    /**
     * Seconds left before resend is allowed; handler message 1 resets it to 60 and each Timer tick
     * decrements it.
     */
    private int jishi = 60;
    private CheckBox protocol_box;
    private LinearLayout protocol_layout, verification_btn;
    /**
     * type 1 enforces the protocol checkbox and registers; type 2 updates the password; the intent
     * default of 0 shows the checkbox but sends no follow-up request after the code check.
     */
    private int type;
    /**
     * One loading dialog is shared by all requests; it stays up across the request 2 to request 3
     * chain and is dismissed on any failure or on the final response.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_verification);
        AppManager.getAppManager().addActivity(this);
        dialog = D_ViewUtil.createLoadingDialog(this, "数据交互...", false);
        message_text = (TextView) findViewById(R.id.message_text);
        verification_text = (EditText) findViewById(R.id.verification_text);
        new_password = (EditText) findViewById(R.id.new_password);
        protocol_layout = (LinearLayout) findViewById(R.id.protocol_layout);
        protocol_box = (CheckBox) findViewById(R.id.protocol_box);
        verification_message = (TextView) findViewById(R.id.verification_message);
        verification_btn = (LinearLayout) findViewById(R.id.verification_btn);
        verification_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is locked before the request so repeated taps cannot send duplicate
                // SMS requests; onFailure unlocks it, and on success a new countdown relocks it.
                verification_btn.setClickable(false);
                verification_btn.setBackgroundColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.home_gray5));
                verification_message.setTextColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.home_gray4));
                dialog.show();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phoneNum", phone);
                params.put("type", String.valueOf(type));
                LoginOrRegistApi.shortMessage(params, D_VerificationActivity.this, 1, D_VerificationActivity.this);
            }
        });
        // The button starts locked until the first countdown reaches 0.
        verification_btn.setClickable(false);
        // Posted to the main looper, so the countdown starts after onCreate finishes.
        mHandler.sendEmptyMessage(1);
        phone = getIntent().getStringExtra("phoneNum");
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            // INVISIBLE rather than GONE keeps the layout's space, so the screen does not shift
            // for password changes.
            protocol_layout.setVisibility(View.INVISIBLE);
        } else {
            protocol_layout.setVisibility(View.VISIBLE);
            protocol_box.setText(Html.fromHtml("<font color='#666666'>我同意</font><font color='#49C6D8'>\"下乡客协议\"</font>"));
        }
        message_text.setText(Html.fromHtml("<font color='#666666'>您的手机</font><font color='#49C6D8'>" + phone + "</font>"));
        setTitleByHotel("验证码");
        setCustomBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                password = new_password.getText().toString();
                verification = verification_text.getText().toString();
                // Both validators run with this activity as context, and any failing check simply
                // ends the click.
                if (D_SystemUitl.isPassword(password, D_VerificationActivity.this) && D_SystemUitl.isVerification(verification, D_VerificationActivity.this)) {
                    if (type == 1 && !protocol_box.isChecked()) {
                        XXKApplication.getInstance().showToast("您必须同意下乡客协议");
                        return;
                    }
                    dialog.show();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("verification", verification);
                    params.put("phoneNum", phone);
                    LoginOrRegistApi.getCheckVerification(params, D_VerificationActivity.this, 2, D_VerificationActivity.this);
                }
            }
        }, "提交");
        setCustomLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, "关闭");
    }

    /**
     * Message 1 (re)starts the countdown and message 2 is a tick posted from the Timer's thread,
     * so every view change happens on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A timer still running is cancelled first, so only one decrements the counter.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    jishi = 60;
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            // Post-decrement sends the value before lowering it, so ticks carry
                            // 60, 59, … 0; the 0 tick arrives about 60 seconds after start.
                            message.arg1 = jishi--;
                            message.what = 2;
                            mHandler.sendMessage(message);
                        }
                    }, 0, 1000);
                    break;
                case 2:
                    // Only an exact 0 unlocks the button.
                    if (msg.arg1 == 0) {
                        verification_btn.setClickable(true);
                        verification_btn.setBackgroundColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.tourism_blue));
                        verification_message.setTextColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.white));
                        verification_message.setText("点击重新获取验证码");
                        // Cancelling stops further ticks, which would otherwise post -1, -2 and
                        // overwrite the unlocked label.
                        mTimer.cancel();
                    } else {
                        verification_btn.setBackgroundColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.home_gray5));
                        verification_message.setTextColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.home_gray4));
                        verification_message.setText("(" + msg.arg1 + ")秒重新获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    public void onFailure(String err, int request, String errCode) {
        switch (request) {
            case 1:
                // Only a failed SMS request unlocks the resend button; failures of requests 2 and
                // 3 leave it as the countdown set it.
                verification_btn.setClickable(true);
                verification_btn.setBackgroundColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.tourism_blue));
                verification_message.setTextColor(ContextCompat.getColor(D_VerificationActivity.this, R.color.white));
                break;
        }
        // Dismissed for every failed request so the user can retry the submit.
        dialog.dismiss();
        XXKApplication.getInstance().showToast(err);
    }

    @Override
    public void onRespnse(Object response, int request) {
        switch (request) {
            case 1:
                XXKApplication.getInstance().showToast("获取验证码成功");
                // Restarts the 60-second lock after each successful resend, replacing any timer
                // still running.
                mHandler.sendEmptyMessage(1);
                dialog.dismiss();
                break;
            case 2:
                // The dialog is left showing here because request 3 is sent right away and its
                // response dismisses it.
                HashMap<String, String> params = new HashMap<String, String>();
                switch (type) {
                    case 1:
                        params.put("UserName", phone);
                        params.put("Pwd", password);
                        params.put("verification", verification);
                        // The nickname is built from the last four characters of the phone, e.g.
                        // "13812345678" gives "XXK_5678".
                        params.put("nickname", "XXK_" + phone.substring(phone.length() - 4, phone.length()));
                        LoginOrRegistApi.regist(params, this, 3, this);
                        break;
                    case 2:
                        params.put("phoneNum", phone);
                        params.put("pwd", password);
                        params.put("rePwd", password);
                        params.put("verification", verification);
                        LoginOrRegistApi.updatePwd(params, this, 3, this);
                        break;
                }
                break;
            // Both registration and password update report back as request 3, so type decides the
            // toast.
            case 3:
                dialog.dismiss();
                switch (type) {
                    case 1:
                        XXKApplication.getInstance().showToast("注册成功请重新登录");
                        break;
                    case 2:
                        XXKApplication.getInstance().showToast("密码修改成功请重新登录");
                        break;
                }
                finish();
                break;
        }
    }

    /**
     * This screen does nothing with cached responses.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
