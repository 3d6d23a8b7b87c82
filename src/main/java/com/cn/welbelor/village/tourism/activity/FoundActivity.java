/*
 * Shows the discover tab: a title bar with its buttons hidden, five entry buttons and two badge
 * icons. Every entry click reads the stored user id again, opens the login screen when it is
 * empty, and otherwise opens that entry's screen. The dyn_icon badge is shown by any broadcast
 * with the dyn action, and on resume it follows the stored dyn_unread value. The chat_icon badge
 * is shown by an "android.village.hxchat" broadcast whose count and type are both positive and
 * whose type is 1. It is hidden once the chat screen is opened, and the ischat flag links these
 * steps to onResume.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 主页发现页面展示类
 */
public class FoundActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept in a field so onDestroy can unregister this receiver.
	 */
	private PageNoticeBroadReceiver dataReceiver;

	@ViewInject(R.id.back_btn)
	private ImageView back_btn;

	@ViewInject(R.id.back_text)
	private TextView back_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	/**
	 * Points at the most recently created instance; onCreate sets it.
	 */
	protected static FoundActivity mySelf = null;

	@ViewInject(R.id.dynamic_btn)
	private AnimationLinearLayout dynamic_btn;

	@ViewInject(R.id.invite_btn)
	private AnimationLinearLayout invite_btn;

	@ViewInject(R.id.chat_btn)
	private AnimationLinearLayout chat_btn;

	@ViewInject(R.id.club_btn)
	private AnimationLinearLayout club_btn;

	@ViewInject(R.id.recommend_user_btn)
	private AnimationLinearLayout recommend_user_btn;

	/**
	 * Set true when the chat screen is opened and false when a type-1 chat broadcast arrives;
	 * while it is false, onResume hides chat_icon.
	 */
	private boolean ischat;

	private ImageView dyn_icon;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homesickness_layout);
		ViewUtils.inject(this);
		mySelf = this;// 获取当前的类
		dataReceiver = new PageNoticeBroadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn.welbelor.village.tourism.activity.dyn");
		registerReceiver(dataReceiver, filter);
		ChangeViewBroadcast changeViewBroadcast = new ChangeViewBroadcast();
		IntentFilter intentFilter = new IntentFilter("android.village.hxchat");
		registerReceiver(changeViewBroadcast, intentFilter);
		dyn_icon = (ImageView) findViewById(R.id.dyn_icon);
		back_btn.setVisibility(View.GONE);
		back_text.setVisibility(View.GONE);
		sub_btn.setVisibility(View.GONE);
		title_text.setText("发现");
		// Only an initial value; onClick replaces it with the id from shared preferences before
		// each use.
		userId = VillageApplication.getInstance().getUserId_2();

		dynamic_btn.setOnClickListener(this);
		invite_btn.setOnClickListener(this);
		club_btn.setOnClickListener(this);
		chat_btn.setOnClickListener(this);
		recommend_user_btn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		Intent mIntent;
		// Read again on every click so a login or logout since onCreate is taken into account;
		// TextUtils.isEmpty treats null and "" alike as logged out.
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		switch (v.getId()) {
		case R.id.club_btn:
			if (TextUtils.isEmpty(userId)) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
				startActivity(mIntent);
			} else {
				mIntent = new Intent(this, ClubSquareActivity.class);
				startActivity(mIntent);
			}
			break;
		case R.id.dynamic_btn:
			if (TextUtils.isEmpty(userId)) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
				startActivity(mIntent);
			} else {
				mIntent = new Intent(this, DynamicListActivity.class);
				startActivity(mIntent);
			}
			break;
		case R.id.invite_btn:
			if (TextUtils.isEmpty(userId)) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
				startActivity(mIntent);
			} else {
				mIntent = new Intent(this, InciteListActivity.class);
				startActivity(mIntent);
			}
			break;
		case R.id.chat_btn:
			if (TextUtils.isEmpty(userId)) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
			} else {
				// Clears the unread badge before opening chat, and ischat keeps onResume and later
				// broadcasts consistent with that.
				if (findViewById(R.id.chat_icon).getVisibility() == View.VISIBLE)
					findViewById(R.id.chat_icon).setVisibility(View.GONE);
				ischat = true;
				mIntent = new Intent(this, WeChatActivity.class);
			}
			// Both branches only choose the target, so one startActivity serves the login and chat
			// cases.
			startActivity(mIntent);
			break;
		case R.id.recommend_user_btn:
			if (TextUtils.isEmpty(userId)) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
			} else
				mIntent = new Intent(this, RecommendUserActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the exact value "1" shows the badge; any other stored value hides it.
		if (VillageInfoUtil.getValueBySharedPreferences("dyn_unread", this)
				.equals("1")) {
			dyn_icon.setVisibility(View.VISIBLE);
		} else {
			dyn_icon.setVisibility(View.GONE);
		}
		if (!ischat) {
			findViewById(R.id.chat_icon).setVisibility(View.GONE);
		}
	}

	/**
	 * 接收通知信息广播类
	 */
	public class PageNoticeBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Extras are ignored; any broadcast with the dyn action turns the badge on.
			dyn_icon.setVisibility(View.VISIBLE);
		}
	}

	private class ChangeViewBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to 0 and fail the guard. For example, count=3, type=1 shows
			// chat_icon, while count=3, type=2 passes the guard but changeView does nothing.
			if (intent != null) {
				int count = intent.getIntExtra("count", 0);
				int type = intent.getIntExtra("type", 0);
				// 回调函数，
				if (count > 0 && type > 0)
					changeView(count, type);
			}

		}

	}

	/**
	 * Only type 1 is handled and count is not used; other types fall through the switch untouched.
	 */
	public void changeView(int count, int type) {
		switch (type) {
		case 1:
			ischat = false;
			findViewById(R.id.chat_icon).setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; every exception here is swallowed so super.onDestroy still runs.
		try {
			unregisterReceiver(dataReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
