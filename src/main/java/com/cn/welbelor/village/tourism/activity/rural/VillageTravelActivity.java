/*
 * Shows up to two travel notes passed in through Intent extras. Each note fills its own TextView,
 * and its whole section is hidden when that note is missing.
 */
package com.cn.welbelor.village.tourism.activity.rural;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;

/**
 * @descrberption	乡村出行说明
 */
public class VillageTravelActivity extends SwipeBackMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_travel);
		setBalckBtn();
		setTitleByHotel("出行");
		getData();
	}

	/**
	 * Starts this screen. The extra keys "travel01" and "travel02" must match the ones read in
	 * getData.
	 */
	public static void startVillageTravelActivity(Activity activity,String travel1,String travel2){
		Intent intent=new Intent(activity,VillageTravelActivity.class);
		intent.putExtra("travel01",travel1);
		intent.putExtra("travel02",travel2);
		activity.startActivity(intent);
	}

	/**
	 * A null or empty note hides its layout instead of leaving a blank text.
	 */
	private void getData(){
		Intent intent=getIntent();
		String travel1=intent.getStringExtra("travel01");
		String travel2=intent.getStringExtra("travel02");
		if (!TextUtils.isEmpty(travel1)){
			TextView tvTravel=(TextView) findViewById(R.id.tv_travel1);
			tvTravel.setText(travel1);
		}else {
			findViewById(R.id.layout_travel1).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(travel2)){
			TextView tvTravel=(TextView) findViewById(R.id.tv_travel2);
			tvTravel.setText(travel2);
		}else {
			findViewById(R.id.layout_travel2).setVisibility(View.GONE);
		}
	}
}
