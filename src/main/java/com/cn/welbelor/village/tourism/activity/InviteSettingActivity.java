/*
 * Shows the invite settings screen with its title set and the submit button hidden. The back
 * button ends the screen. Resume and pause are reported to Umeng analytics.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class InviteSettingActivity extends BaseActivity{
	
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_setting_layout);
		// Must follow setContentView so the annotated fields can be found in the inflated layout.
		ViewUtils.inject(this);
		title_text.setText("邀约设置");
		sub_btn.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.back_btn_layout)
	public void onClick(View v){
		// Calls onDestroy directly before finish, so the system calls onDestroy again when the
		// activity really closes.
		onDestroy();
		finish();
	}	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng can record the session.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
