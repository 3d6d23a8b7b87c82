/*
 * Second step of a password reset. It reads the first step's reply and the phone number from the
 * intent, runs a 60-second countdown before the code can be resent, and submits the new password,
 * its confirmation and the code on a background thread. All results pass through mHandler: 0 is a
 * code-request reply read from the shared field messageModel, 1 is the password-update reply, 2 is
 * a countdown tick, and 3 is a failure. A Timer thread posts one tick per second while the
 * countdown runs.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码页
 */
public class ForgetPasswordTwoActivity extends BaseActivity {
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;// 标题名字
	@ViewInject(R.id.my_new_password_edit)
	private EditText my_new_password_edit;// 新密码
	@ViewInject(R.id.my_confirm_password_edit)
	private EditText my_confirm_password_edit;// 确认密码
	@ViewInject(R.id.my_regist_captcha)
	private EditText my_regist_captcha;// 验证码
	@ViewInject(R.id.my_regist_captcha_send_btn)
	private LinearLayout my_regist_captcha_send_btn;// 获取验证码
	@ViewInject(R.id.my_regist_captcha_send)
	private TextView my_regist_captcha_send;// 获取验证码
	@ViewInject(R.id.system_tiem_text)
	private TextView system_tiem_text;// 时间
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;// 完成
	/**
	 * Replaced on each successful code request and cancelled when the tick value reaches 0.
	 */
	private Timer mTimer;
	/**
	 * Seconds left before the code can be resent; reset to 60 before each countdown and
	 * decremented on the timer thread.
	 */
	private int jishi = 60;
	private LoadingDialog loadingDialog;
	/**
	 * Latest code-request reply: it starts as the model passed from ForgetPasswordActivity and is
	 * overwritten by the worker in getMessageIdentifyingCodeByPhone. Case 0 of mHandler reads this
	 * field, not msg.obj.
	 */
	private MessageModel messageModel;
	private static final String UPDATE_PASSWORD = "2";
	private String username;// 用户名
	private String password;// 新密码
	private String rePwd;// 确认密码
	private String verification;// 验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_two_layout);
		loadingDialog = new LoadingDialog(this);
		ViewUtils.inject(this);
		// Requires the extras that ForgetPasswordActivity puts on the intent.
		messageModel = (MessageModel) getIntent().getExtras().getSerializable(
				"messageModel");
		username = getIntent().getStringExtra("username");
		// The first step has already sent a code, so an empty message 0 is queued to start the
		// countdown. It is handled after onCreate returns, and case 0 also dismisses this dialog.
		if (VillageInfoUtil.isSame(messageModel.getState(), "1")) {
			loadingDialog.setText("获取验证码...");
			loadingDialog.show();
			mHandler.sendEmptyMessage(0);
		} else {
			// Without a successful first reply, the resend button is left usable at once.
			my_regist_captcha_send_btn.setClickable(true);
			my_regist_captcha_send.setVisibility(View.VISIBLE);

		}
		title_text.setText("重置密码");
		sub_btn.setText("完成");
	}

	@OnClick({ R.id.back_btn_layout, R.id.sub_btn,
			R.id.my_regist_captcha_send_btn })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		case R.id.sub_btn:
			password = my_new_password_edit.getText().toString().trim();
			rePwd = my_confirm_password_edit.getText().toString().trim();
			// The code is not trimmed, unlike the two passwords.
			verification = my_regist_captcha.getText().toString();
			// 校验用户名和密码
			if (VillageInfoUtil
					.isInformation(username, password, ForgetPasswordTwoActivity.this)) {
				if (VillageInfoUtil.isSame(password, rePwd)) {
					if (TextUtils.isEmpty(verification)) {
						findViewById(R.id.my_regist_captcha).setAnimation(
								ClearEditText.shakeAnimation(5));
						Toast.makeText(ForgetPasswordTwoActivity.this,
								"验证码不能为空!", Toast.LENGTH_SHORT).show();
						return;
					}
					loadingDialog.setText("正在提交...");
					loadingDialog.show();
					updatePassWordByParam();
				} else {
					findViewById(R.id.my_new_password_edit).setAnimation(
							ClearEditText.shakeAnimation(5));
					findViewById(R.id.my_confirm_password_edit).setAnimation(
							ClearEditText.shakeAnimation(5));
					Toast.makeText(ForgetPasswordTwoActivity.this, "密码和确认密码不一致!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			break;
		case R.id.my_regist_captcha_send_btn:
			// username comes from the intent, not from an edit box on this page.
			if (username == null || "".equals(username)) {
				findViewById(R.id.my_username_edit).setAnimation(
						ClearEditText.shakeAnimation(5));
				Toast.makeText(ForgetPasswordTwoActivity.this,
						"用户名不能为空,且用户名必须为手机号码!", Toast.LENGTH_SHORT).show();
				return;
			}
			// 检测输入的是否是电话号码
			if (!VillageInfoUtil.isMobileNO(username)) {
				findViewById(R.id.my_username_edit).setAnimation(
						ClearEditText.shakeAnimation(5));
				Toast.makeText(ForgetPasswordTwoActivity.this,
						"您输入的是非法号码,请输入手机号码！", Toast.LENGTH_SHORT).show();
				return;
			}
			loadingDialog.setText("获取验证码...");
			loadingDialog.show();
			getMessageIdentifyingCodeByPhone();
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			MessageModel messageModel;
			switch (msg.what) {
			case 3:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(ForgetPasswordTwoActivity.this,
						R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// Example: ticks carry 60, 59, ..., 1 and then 0, so 61 messages arrive over about
				// 60 seconds; at 0 the resend button comes back and the timer stops.
				if (msg.arg1 == 0) {
					my_regist_captcha_send_btn.setClickable(true);
					my_regist_captcha_send.setVisibility(View.VISIBLE);
					system_tiem_text.setVisibility(View.GONE);
					mTimer.cancel();
				} else {
					system_tiem_text.setText(msg.arg1
							+ getResources().getString(
									R.string.forget_password_time_info));
				}
				break;

			case 1:
				// Uses the reply carried in the message, not the shared field; state "1" closes
				// the page, and any other state re-enables resending.
				messageModel = (MessageModel) msg.obj;
				Toast.makeText(ForgetPasswordTwoActivity.this,
						messageModel.getStateMessage(), Toast.LENGTH_SHORT)
						.show();
				if (VillageInfoUtil.isSame(messageModel.getState(), "1")) {
					onDestroy();
					finish();
				} else {
					my_regist_captcha_send_btn.setClickable(true);
					my_regist_captcha_send.setVisibility(View.VISIBLE);
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			case 0:
				my_regist_captcha_send_btn.setClickable(false);
				my_regist_captcha_send.setVisibility(View.GONE);
				system_tiem_text.setVisibility(View.VISIBLE);
				// Only a state "1" reply starts a fresh 60-second timer.
				if (VillageInfoUtil.isSame(
						ForgetPasswordTwoActivity.this.messageModel.getState(),
						"1")) {
					jishi = 60;
					// A resend during a countdown cancels the running timer before the new one.
					if (mTimer != null) mTimer.cancel();
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							// The post-decrement sends the current value and then lowers it, so
							// the first tick shows 60.
							message.arg1 = jishi--;
							message.what = 2;
							mHandler.sendMessage(message);
						}
					}, 0, 1000);
				} else {
					my_regist_captcha_send_btn.setClickable(true);
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(ForgetPasswordTwoActivity.this,
						ForgetPasswordTwoActivity.this.messageModel.getStateMessage(),
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 
	 * 获取验证码
	 */
	protected void getMessageIdentifyingCodeByPhone() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (messageModel != null) {
						// The worker writes the shared field that case 0 reads; clearing it first
						// means a failed call cannot leave the old reply in place.
						messageModel = null;
					}
					messageModel = ClientForUpateSetting.getInstance()
							.getMessageIdentifyingCodeByPhone(username,
									UPDATE_PASSWORD);
					// A null reply is sent as message 3, so case 0 only runs when the field holds
					// a reply.
					if (messageModel == null) {
						mHandler.sendEmptyMessage(3);
					} else {
						mHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * 修改密码
	 */
	protected void updatePassWordByParam() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					MessageModel messageModel = ClientForUpateSetting
							.getInstance().UpdatePassWordByParam(username,
									password, rePwd, verification);
					// The reply goes to case 1, which closes the page when its state is "1".
					mHandler.obtainMessage(1, messageModel).sendToTarget();
				} catch (Exception e) {
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
