package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.welbelor.village.tourism.net.AccessNetManager;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

/**
 * 旧版引导页：安装或升级后第一次打开时由 LoadingActivity 进入。
 * 点“立即体验”记下当前版本（app_code，LoadingActivity 比较它），进入主页。
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_splash_layout);
		findViewById(R.id.splash_go_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VillageInfoUtil.setValueBySharedPreferences(VillageInfoUtil.ISFRIST, SplashActivity.this,
						AccessNetManager.getVersion(SplashActivity.this));
				startActivity(new Intent(SplashActivity.this, HomePageActivity.class));
				finish();
			}
		});
	}
}
