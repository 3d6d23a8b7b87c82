/*
 * First step of a password reset: takes a phone-number user name, checks it, and requests an SMS
 * code on a background thread with purpose code UPDATE_PASSWORD while a loading dialog is shown.
 * The worker posts what 0 with the reply, or what 1 when the request throws or returns null. On a
 * reply with state "1", the page hands that MessageModel and the user name to
 * ForgetPasswordTwoActivity, which uses the same state to decide whether to start its resend
 * countdown.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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

/**
 * 忘记密码页
 */
public class ForgetPasswordActivity extends BaseActivity {
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;// 标题名字
	@ViewInject(R.id.my_username_edit)
	private EditText my_username_edit;// 用户名
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;// 下一步
	private LoadingDialog loadingDialog;
	/**
	 * Sent as the second argument of the SMS-code request; ForgetPasswordTwoActivity sends the
	 * same value when it asks for a new code.
	 */
	private static final String UPDATE_PASSWORD = "2";
	/**
	 * Assigned in onclick before the worker starts, read by that worker, and forwarded to the next
	 * page as the "username" extra.
	 */
	private String username;// 用户名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_first_layout);
		loadingDialog = new LoadingDialog(this);
		ViewUtils.inject(this);
		title_text.setText("重置密码");
		sub_btn.setText("下一步");
	}

	@OnClick({ R.id.back_btn_layout, R.id.sub_btn })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		case R.id.sub_btn:
			// The text is not trimmed, so any surrounding spaces go to isMobileNO unchanged.
			username = my_username_edit.getText().toString();
			// The empty check runs before the format check, so an empty field gets its own
			// message.
			if (username == null || "".equals(username)) {
				findViewById(R.id.my_username_edit).setAnimation(
						ClearEditText.shakeAnimation(5));
				Toast.makeText(ForgetPasswordActivity.this,
						"用户名不能为空,且用户名必须为手机号码!", Toast.LENGTH_SHORT).show();
				return;
			}
			// 检测输入的是否是电话号码
			if (!VillageInfoUtil.isMobileNO(username)) {
				findViewById(R.id.my_username_edit).setAnimation(
						ClearEditText.shakeAnimation(5));
				Toast.makeText(ForgetPasswordActivity.this,
						"您输入的是非法号码,请输入手机号码！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Case 0 of mHandler makes the button focusable again when a reply arrives.
			sub_btn.setFocusable(false);
			loadingDialog.setText("获取验证码...");
			loadingDialog.show();
			getMessageIdentifyingCodeByPhone();
			break;
		}
	}

	/**
	 * 0 = server reply in obj, 1 = request threw or gave no reply.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				Toast.makeText(ForgetPasswordActivity.this,
						R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				sub_btn.setFocusable(true);
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MessageModel messageModel = (MessageModel) msg.obj;
				Toast.makeText(ForgetPasswordActivity.this,
						messageModel.getStateMessage(), Toast.LENGTH_SHORT)
						.show();
				// Any other state leaves the user on this page with the server's message shown.
				if (VillageInfoUtil.isSame(messageModel.getState(), "1")) {
					Bundle mBundle = new Bundle();
					// The next page reads these extras back under the keys "messageModel" and
					// "username".
					mBundle.putSerializable("messageModel", messageModel);
					Intent intent = new Intent();
					intent.putExtras(mBundle);
					intent.putExtra("username", username);
					intent.setClass(ForgetPasswordActivity.this,
							ForgetPasswordTwoActivity.class);
					startActivity(intent);
				}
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
					MessageModel messageModel = ClientForUpateSetting
							.getInstance().getMessageIdentifyingCodeByPhone(
									username, UPDATE_PASSWORD);
					// A null reply is reported the same way as a failed request.
					if (messageModel != null) {
						mHandler.obtainMessage(0, messageModel).sendToTarget();
					} else {
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(1);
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
