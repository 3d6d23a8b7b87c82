/*
 * Shows and changes whether JPush notifications are on. init sets the title and back button, then
 * sets the toggle and the message options from JPushInterface.isPushStopped. The toggle listener
 * afterwards keeps the push service and the options' visibility in step with the toggle.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.Set;

/**
 * 消息通知设置
 */
public class NoticeSettingActivity extends BaseActivity {

	private ToggleButton toggleButton;

	private LinearLayout messageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_setting);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title_text)).setText("通知设置");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
		// The toggle starts from the push service's actual state, not from a saved setting.
		if (JPushInterface.isPushStopped(this)) {
			toggleButton.setToggleOff();
			messageLayout.setVisibility(View.GONE);
		} else {
			toggleButton.setToggleOn();
			messageLayout.setVisibility(View.VISIBLE);
		}
		// Turning on resumes a stopped push service; if push is already running it instead
		// registers the user_id stored in shared preferences as the alias and ignores the callback
		// result. Turning off hides the options and stops push.
		toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				if (on) {
					if (JPushInterface.isPushStopped(NoticeSettingActivity.this)) {
						JPushInterface.resumePush(NoticeSettingActivity.this);
					} else {
						JPushInterface.setAlias(NoticeSettingActivity.this, VillageInfoUtil.getValueBySharedPreferences("user_id",
								NoticeSettingActivity.this), new TagAliasCallback() {

							@Override
							public void gotResult(int arg0, String arg1, Set<String> arg2) {

							}
						});
					}
					messageLayout.setVisibility(View.VISIBLE);
				} else {
					messageLayout.setVisibility(View.GONE);
					JPushInterface.stopPush(NoticeSettingActivity.this);
				}
			}
		});
	}
}
