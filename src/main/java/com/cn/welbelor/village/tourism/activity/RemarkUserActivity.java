/*
 * Lets the user save a remark name for another user, identified by the "userid" extra, and shows
 * that user's "nickname" extra. Saving wraps the name and id in a one-element CustomUserModeList,
 * serialises it to JSON with Jackson, and sends it on a worker thread. The handler, running on the
 * main thread, writes the note name into the local contact through UserDao when the state is "1".
 * It then finishes the activity with result code 78. The field is prefilled from any contact
 * already stored for that id.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.CustomUserModeList;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.db.entity.UserModeL;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.quanelia.library.view.custom.ClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class RemarkUserActivity extends BaseActivity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.nick_name_text)
	private TextView nick_name_text;

	@ViewInject(R.id.my_username_edit)
	private EditText my_username_edit;

	private ObjectMapper objectMapper;

	private UserDao userDao;
	private String userid;
	private String nickname;
	private String remark_name;
	private String self_userId;

	private String custom_json;

	private User user;

	private String head_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		objectMapper = new ObjectMapper();
		userDao = new UserDao(this);
		self_userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		userid = getIntent().getStringExtra("userid");
		// May be null when no contact is stored for this id; the prefill below checks for that.
		user = userDao.getUserByUsername(userid);
		nickname = getIntent().getStringExtra("nickname");
		head_img = getIntent().getStringExtra("head_img");
		// The extras are read first, but inject must come after setContentView so the annotated
		// views exist.
		setContentView(R.layout.remark_user_layout);
		ViewUtils.inject(this);
		title_text.setText("备注名");
		sub_btn.setText("保存");
		if (!TextUtils.isEmpty(nickname)) {
			nick_name_text.setText(nickname);
		}
		if (null != user && !TextUtils.isEmpty(user.getNote_name())) {
			my_username_edit.setText(user.getNote_name());
		}
	}

	@OnClick({ R.id.back_btn_layout, R.id.share_btn })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		case R.id.share_btn:
			remark_name = my_username_edit.getText().toString();
			// Whitespace-only text counts as non-empty here; an empty field shakes the input and
			// shows a toast instead.
			if (!TextUtils.isEmpty(remark_name)) {
				UserModeL userModeL = new UserModeL();
				userModeL.setCustom(remark_name);
				userModeL.setUserID(userid);
				List<UserModeL> userModeLs = new ArrayList<UserModeL>();
				userModeLs.add(userModeL);
				CustomUserModeList customUserModeList = new CustomUserModeList();
				customUserModeList.setCustomUserModeList(userModeLs);
				try {
					// If serialisation throws, the exception is swallowed, so no request is sent
					// and nothing is shown.
					custom_json = objectMapper.writeValueAsString(customUserModeList);
					updateCustonNickNameByUserId();
				} catch (Exception e) {
				}

			} else {
				findViewById(R.id.my_username_edit).setAnimation(ClearEditText.shakeAnimation(5));
				Toast.makeText(this, "备注名不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	protected void updateCustonNickNameByUserId() {
		// The update runs off the main thread; results return through mHandler, code 10000 for a
		// response and 111111 for no response or any exception.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					MessageModel messageModel = ClientForUpateSetting.getInstance().updateCustonNickNameByUserId(self_userId, custom_json);
					mHandler.obtainMessage(messageModel == null ? 111111 : 10000, messageModel).sendToTarget();
				} catch (Exception e) {
					mHandler.sendEmptyMessage(111111);
				}
			}
		}).start();

	}

	/**
	 * Created without an explicit Looper, it binds to the thread that builds the activity, so
	 * handleMessage can touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				MessageModel messageModel = (MessageModel) msg.obj;
				if (VillageInfoUtil.isSame(messageModel.getState(), "1")) {
					// The contact is read again rather than reusing the onCreate copy; if none
					// exists, a new one is created keyed by userid.
					user = userDao.getUserByUsername(userid);
					if (null == user) {
						user = new User();
						user.setUsername(userid);
						user.setNote_name(remark_name);
					} else {
						user.setNote_name(remark_name);
					}
					// The nickname and head image from the intent overwrite the stored values on
					// every successful save.
					user.setNick(nickname);
					user.setHeader_img(head_img);
					userDao.saveContact(user);
				}
				// The server's message is shown, and the screen closes with result 78 whether or
				// not the state was "1".
				Toast.makeText(RemarkUserActivity.this, messageModel.getStateMessage(), Toast.LENGTH_SHORT).show();
				VillageInfoUtil.InputMethodManager(RemarkUserActivity.this, false);
				setResult(78);
				finish();
				break;
			case 111111:
				// The request failed before any response arrived.
				Toast.makeText(RemarkUserActivity.this, "备注失败,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, kept paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
