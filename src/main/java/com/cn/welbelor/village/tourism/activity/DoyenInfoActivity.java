package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.entity.MasterSuggestModel;

/**
 * 达人详情：显示达人推荐列表里点开的那一位（intent 的 "Doyen"）的照片、名称与介绍。
 */
public class DoyenInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doyen_info);
		findViewById(R.id.doyen_info_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MasterSuggestModel doyen = (MasterSuggestModel) getIntent().getSerializableExtra("Doyen");
		if (doyen == null) {
			showToast("无法获取达人信息");
			finish();
			return;
		}
		((TextView) findViewById(R.id.doyen_info_title)).setText(doyen.getTitle());
		((TextView) findViewById(R.id.doyen_info_contents)).setText(doyen.getContents());
		((NetworkImageView) findViewById(R.id.doyen_info_photo)).setImageUrl(doyen.getPhotoUrl(),
				VillageApplication.getInstance().imageLoader);
	}
}
