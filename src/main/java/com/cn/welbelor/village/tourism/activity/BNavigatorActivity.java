package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 百度导航页面：导航 SDK 在此只是替身（stubs/com/baidu/navisdk），没有导航引擎，
 * 本页只是一个说明“导航不可用”的普通页面，返回即关闭。
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bnavigator);
		findViewById(R.id.navigator_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
