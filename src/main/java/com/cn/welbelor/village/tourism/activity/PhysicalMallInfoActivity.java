package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.entity.RealMallModel;

/**
 * 实物商城的商品详情：显示商城列表点开的商品（extras 的 "physical"）的图片、名称、所需鸡蛋与介绍。
 */
public class PhysicalMallInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_mall_info);
		findViewById(R.id.physical_info_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RealMallModel physical = (RealMallModel) getIntent().getSerializableExtra("physical");
		if (physical == null) {
			showToast("无法获取商品信息");
			finish();
			return;
		}
		((TextView) findViewById(R.id.physical_info_name)).setText(physical.getMallName());
		((TextView) findViewById(R.id.physical_info_egg)).setText("鸡蛋" + physical.getExchangeEgg());
		((TextView) findViewById(R.id.physical_info_des)).setText(physical.getMallDes());
		((NetworkImageView) findViewById(R.id.physical_info_image)).setImageUrl(physical.getPhotoUrl(),
				VillageApplication.getInstance().imageLoader);
	}
}
