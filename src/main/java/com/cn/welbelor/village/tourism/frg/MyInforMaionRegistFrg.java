/*
 * Phone-number registration screen: sends a verification code, checks the code, and on success
 * opens the profile-completion screen with the entered credentials and an optional location.
 * onCreateView inflates the layout and injects the annotated views; the three buttons are routed
 * to onclick, which copies the text fields into fields before acting. Both network calls run on
 * new background threads and report through mHandler with what codes 0 (null result or exception),
 * 1 (verification result), 2 (code-sent result) and 3 (countdown tick from a Timer). Buttons are
 * disabled before a request and re-enabled on the handler's failure paths.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.PerfectUserInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.UserAgreementActivity;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
@SuppressLint("ValidFragment")
public class MyInforMaionRegistFrg extends Fragment {

    @ViewInject(R.id.my_username_edit)
    private EditText my_username_edit;//用户名
    @ViewInject(R.id.my_password_edit)
    private EditText my_password_edit;//密码
    @ViewInject(R.id.my_regist_captcha) //验证码
    private EditText my_regist_captcha;
    @ViewInject(R.id.my_regist_protocol)//用户协议
    private CheckBox my_regist_protocol;
    @ViewInject(R.id.my_regist_captcha_send_btn)//发送验证码
    private LinearLayout my_regist_captcha_send_btn;
    /**
     * Copies of the inputs taken at each click; the worker threads and the launch intent read
     * these rather than the edit fields.
     */
    private String username;
    private String password;
    private String my_regist_captcha_t;
    /**
     * Optional; when not set before a successful verification, an empty location string is passed
     * on.
     */
    private BDLocation mBdLocation;
    private Context mContext;
    /**
     * Passed as the second argument of the code request.
     */
    private static final String REGIST="1";
    private LoadingDialog loadingDialog;
    @ViewInject(R.id.my_regist_captcha_send)
    private TextView my_regist_captcha_send;
    private Timer mTimer;
    /**
     * Seconds left in the resend countdown; reset to 60 on each successful send and decremented by
     * the timer task.
     */
    private int jishi=60;
    @ViewInject(R.id.my_regist_protocol_name)
    private TextView my_regist_protocol_name;
    @ViewInject(R.id.my_regist_protocol_name_btn) //用户协议
    private AnimationLinearLayout my_regist_protocol_name_btn;
    @ViewInject(R.id.my_regist_go_btn) //注册
    private AnimationLinearLayout my_regist_go_btn;
    @ViewInject(R.id.my_regist_go)
    private TextView my_regist_go;

    public void setmBdLocation(BDLocation mBdLocation) {
        this.mBdLocation = mBdLocation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // mContext is captured here and used later by the handler for toasts and starting
        // activities.
        mContext=getActivity();
        View view= inflater.inflate(R.layout.my_infor_regist_layout, container, false);
        loadingDialog=new LoadingDialog(mContext);
        // Fills the @ViewInject fields and binds the @OnClick method; they stay null until this
        // runs.
        ViewUtils.inject(this, view);
        return view;
    }

    @OnClick({R.id.my_regist_captcha_send_btn,R.id.my_regist_go_btn,R.id.my_regist_protocol_name_btn})
    public void onclick(View v){
        // The inputs are copied on every click, including the agreement button, so later steps see
        // the latest text.
        username=my_username_edit.getText().toString();
        password=my_password_edit.getText().toString();
        my_regist_captcha_t=my_regist_captcha.getText().toString();
        switch ( v.getId()) {
            case R.id.my_regist_captcha_send_btn://发送验证码
                // The username doubles as the phone number the code is sent to.
                if(!VillageInfoUtil.isMobileNO(username)){
                    Toast.makeText(mContext, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
                }else {
                    // Disabled to stop repeated sends; re-enabled by what 0, by a failed send
                    // (what 2), or when the countdown reaches 0.
                    my_regist_captcha_send_btn.setClickable(false);
                    loadingDialog.setText("获取中...");
                    loadingDialog.show();
                    getMessageIdentifyingCodeByPhone();
                }
                break;
            case R.id.my_regist_protocol_name_btn://用户协议
                Intent intent = new Intent();
                intent.setClass(mContext, UserAgreementActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.my_regist_go_btn://注册
                // Nothing further happens when isInformation rejects the username and password.
                if (VillageInfoUtil.isInformation(username, password, getActivity())) {
                    if (TextUtils.isEmpty(my_regist_captcha_t)) {
                        Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (my_regist_protocol.isChecked()) {
                        // Stays disabled during verification; re-enabled by what 0 or a failed
                        // verification.
                        my_regist_go_btn.setEnabled(false);
                        loadingDialog.setText("验证中...");
                        loadingDialog.show();
                        Verification();
                    } else {
                        Toast.makeText(mContext, "请同意用户协议!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
		}
	}

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; the
     * worker threads and timer post here instead of touching views themselves.
     */
    private Handler mHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 serves both requests, so it re-enables both buttons.
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(mContext, R.string.error_text_hint,Toast.LENGTH_SHORT).show();
                    my_regist_go_btn.setEnabled(true);
                    my_regist_captcha_send_btn.setClickable(true);
                    break;
                case 1:
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    String location = "";
                    //跳转到完善用户信息
                    MessageModel messageModel =(MessageModel) msg.obj;
                    // Only state "1" counts as a passed verification and leads on to the
                    // profile-completion screen.
                    if (VillageInfoUtil.isSame(messageModel.getState(), "1")) {
                        Intent intent = new Intent();
                        if(mBdLocation == null){
                            location = "";
                        }else{
                            // Passed on as "latitude,longitude".
                            location = mBdLocation.getLatitude()+","+mBdLocation.getLongitude();
                        }
                        intent.setClass(mContext, PerfectUserInfoActivity.class);
                        intent.putExtra("location",location);
                        intent.putExtra("username",username);
                        intent.putExtra("password",password);
                        // "0" is sent as the user_to_type extra for a self-registration.
                        intent.putExtra("user_to_type","0");//自注册
                        mContext.startActivity(intent);
                        // Finishes the host activity after launching the next screen, guarded in
                        // case the fragment has detached.
                        if (getActivity() != null) getActivity().finish();
                    }else{
                        Toast.makeText(mContext, "验证码验证失败",Toast.LENGTH_SHORT).show();
                        my_regist_go_btn.setEnabled(true);
                    }
                    break;
                case 2:
                    MessageModel messageModel1 =(MessageModel) msg.obj;
                    if (VillageInfoUtil.isSame(messageModel1.getState(),"1"))
                    {
                        //验证码发送成功
                        jishi=60;
                        // Cancels any earlier countdown so only one timer posts ticks.
                        if (mTimer != null) mTimer.cancel();
                        mTimer = new Timer();
                        // Ticks start immediately and repeat every 1000 ms: the first tick carries
                        // 60 and shows "等待60秒"; the tick carrying 0, about 60 seconds later,
                        // restores the label.
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message m = new Message();
                                m.arg1 = jishi--;
                                m.what = 3;
                                mHandler.sendMessage(m);
                            }
                        }, 0, 1000);
                    }else{
                        my_regist_captcha_send_btn.setClickable(true);
                    }
                    // The dialog is dismissed and the server's message shown whether or not the
                    // send succeeded.
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, messageModel1.getStateMessage(),Toast.LENGTH_SHORT).show();
                    break;
                case 3://倒计时
                    // 当计数为0的时候，会取消计数
                    if (msg.arg1 == 0) {
                        my_regist_captcha_send_btn.setClickable(true);
                        my_regist_captcha_send.setText("发送验证码");
                        // Stops further ticks, so the counter is not decremented below zero.
                        mTimer.cancel();
                    } else {
                        // Shows the seconds still to wait before another code can be requested.
                        my_regist_captcha_send.setText("等待" + msg.arg1 + "秒");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    protected void getMessageIdentifyingCodeByPhone() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the blocking call off the main thread; a null result and an exception
                    // are both reported as code 0.
                    MessageModel messageModel = ClientForUpateSetting.getInstance().getMessageIdentifyingCodeByPhone(username, REGIST);
                    if (messageModel == null) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.obtainMessage(2, messageModel).sendToTarget();
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }


    /**
     * 验证
     */
    protected void Verification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the copied phone number and code; the result reaches the handler as
                    // code 1.
                    MessageModel messageModel = ClientForUpateSetting.getInstance().Verification(username, my_regist_captcha_t);
                    if (messageModel == null) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.obtainMessage(1, messageModel).sendToTarget();
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

}
