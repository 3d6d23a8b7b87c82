/*
 * Hosts a ChatDynamicFragment that lists posts either for another user or for the signed-in user.
 * When the "information_to" extra equals "infor_by_him", the user id and nickname come from the
 * intent extras; a missing extra falls back to "infor_by_self", which reads the id from shared
 * preferences. Views and the back-button handler are bound by xUtils injection. Every activity
 * result reloads the fragment with the same arguments.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.frg.ChatDynamicFragment;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：我的主页中我的动态
 * 
 */
public class MyDynamicActivity extends BaseFragmentActivity {
	
	private ChatDynamicFragment fragment;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	private String tag,userId;
	protected int isUpRefreshForT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dynamic_layout);
		// Injection must follow setContentView so the annotated fields and the @OnClick handler
		// bind to the inflated layout.
		ViewUtils.inject(this);
		sub_btn.setVisibility(View.GONE);
		tag = getIntent().getStringExtra("information_to");
		if(tag == null){
			tag = "infor_by_self";
		}
		// Any value other than the two known tags leaves userId null and the title unchanged, yet
		// the fragment is still created.
		if (tag != null && tag.equals("infor_by_him")) {
			userId = getIntent().getStringExtra("userId");
			title_text.setText(getIntent().getStringExtra("nickName")+"动态");
		}else if (tag.equals("infor_by_self")){
			userId =VillageInfoUtil.getValueBySharedPreferences("user_id", this);
			title_text.setText("我的动态");
		}
		fragment = new ChatDynamicFragment(-1, userId, tag);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, fragment).commit();
	}

	@OnClick(R.id.back_btn_layout)
	public void mineMyDynamicOnclick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment reloads on every returned result, whatever the request or result codes are.
		fragment.refresh(-1,userId , tag);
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
