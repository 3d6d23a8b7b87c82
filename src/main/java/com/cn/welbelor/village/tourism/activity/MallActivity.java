/*
 * Shows a store screen with a title bar and the egg count passed in the "ega" intent extra; the
 * back area closes it, and resume and pause are reported to MobclickAgent.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class MallActivity extends BaseActivity{
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.ranking_riches_ega)
	private TextView  ranking_riches_ega;
	private String ega;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ega=getIntent().getStringExtra("ega");
		setContentView(R.layout.mall_layout);
		// Injection must follow setContentView because the annotated fields are looked up in the
		// inflated layout; before this call they are null.
		ViewUtils.inject(this);
		// A null or empty extra shows a count of 0; otherwise the text is used as given, so "12"
		// is shown as "12个鸡蛋".
		if(TextUtils.isEmpty(ega)){
			ranking_riches_ega.setText("0个鸡蛋");
		}else{
			ranking_riches_ega.setText(ega+"个鸡蛋");
		}
		title_text.setText("商城");
		sub_btn.setVisibility(View.GONE);
	}
	@OnClick(R.id.back_btn_layout)
	public void onClick(View v){
		this.onDestroy();
		finish();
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
