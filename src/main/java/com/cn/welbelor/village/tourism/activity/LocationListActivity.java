/*
 * Lists the open cities fetched from the server and stores the tapped one as the current city. The
 * "tag" extra decides whether a tap also returns a result and closes the screen. Location lookup
 * runs at the same time. Its fix is kept and used by the located-city handler to match a city
 * name. Back either opens the home page or insists a city be chosen, depending on whether a city
 * id is stored.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.entity.CityInfoEntity;
import com.cn.welbelor.village.tourism.entity.CityInfoModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class LocationListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// Latest location callback result. It stays null until the first callback and may itself be
	// null.
	private BDLocation bdLocation;
	private CityInfoModel cityInfoModel;
	// LBS_S is sent on every location callback but has no case in mHandler. DATE_S is sent once
	// the city list has loaded.
	private static final int LBS_S = 0;
	private static final int DATE_S = 1;
	private AnimationLinearLayout back_btn_layout;
	private ListView hot_city_list;
	private TextView hot_city_text;
	private TextView title_text;
	private TextView sub_btn;
	private RelativeLayout location_top_title;
	// Caller tag that picks the result code in onItemClick.
	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_list_city_layout);
		ViewUtils.inject(this);
		MobclickAgent.updateOnlineConfig(this);
		VillageInfoUtil.ReadCity("location_tag", this);
		BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(),
				mBdLocationListener);
		key = getIntent().getStringExtra("tag");
		initView();
		initDate();
	}

	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			bdLocation = location;
			// Sent even for a null location, before the null check below.
			mHandler.sendEmptyMessage(LBS_S);
			if (location != null) {
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location,
							LocationListActivity.this);
				}
				VillageApplication.getInstance().setmBdLocation(bdLocation);
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DATE_S:
				// Runs on the UI thread once cityInfoModel has been filled by initDate's
				// background thread.
				hot_city_list.setAdapter(new LocationListAdapter(
						LocationListActivity.this, cityInfoModel.getCitys()));
				break;
			default:
				break;

			}
		}
	};

	private void initView() {
		hot_city_list = (ListView) findViewById(R.id.hot_city_list);
		location_top_title = (RelativeLayout) findViewById(R.id.location_top_title);
		back_btn_layout = (AnimationLinearLayout) findViewById(R.id.back_btn_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("城市列表");
		sub_btn = (TextView) findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
		back_btn_layout.setOnClickListener(this);
		hot_city_list.setOnItemClickListener(this);
	}

	// On failure the exception is only printed. DATE_S is never sent, so the list stays without an
	// adapter.
	private void initDate() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					cityInfoModel=ClientForVillage.getInstance().getCityInfoModel();
			    mHandler.sendEmptyMessage(DATE_S);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	// Shows each city's name. getItem and getItemId return placeholders, so callers read cities
	// from cityInfoModel by position instead.
	private class LocationListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<CityInfoEntity> citys;

		public LocationListAdapter(Context context, List<CityInfoEntity> citys) {
			mInflater = LayoutInflater.from(context);
			this.citys = citys;
		}

		public final class ViewHolder {

			public TextView hot_city_text;

		}

		@Override
		public int getCount() {
			return citys.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle. Recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.location_list_city_item, null);
				holder.hot_city_text = (TextView) convertView
						.findViewById(R.id.hot_city_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.hot_city_text.setText(citys.get(position).getCityName());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long arg3) {
		switch (parent.getId()) {
		case R.id.hot_city_list:
			// Saves the tapped city's vid and name under "location_tag". The position indexes the
			// same list the adapter was built from.
			VillageInfoUtil.WriteCity("location_tag", cityInfoModel.getCitys()
					.get(postion).getVid(), cityInfoModel.getCitys()
					.get(postion).getCityName(), LocationListActivity.this);
			// Result code 1 for the "villiage" caller, 2 for "activity"; any other tag, or none (the
			// home page's city popup), writes the city but stays open.
			if ("villiage".equals(key)) {
                 Intent intent=new Intent();
				setResult(1, intent);
				finish();
			}else if ("activity".equals(key)) {
				Intent intent=new Intent();
				setResult(2,intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_btn_layout:
				finish();
			break;
		case R.id.location_city_text:
			String cityVid;
			// Without a location fix, the stored city name is used; otherwise the located city
			// name is used.
			if (bdLocation == null) {
				// no located position yet: fall back to the stored city name
				cityVid = VillageInfoUtil
						.ReadCity("location_tag", LocationListActivity.this)[1];
			} else {
				cityVid = bdLocation.getCity();
			}
			// A null or empty city list shows the failure toast instead of matching.
			if (cityInfoModel != null && cityInfoModel.getCitys().size() > 0) {
				for (int i = 0; i < cityInfoModel.getCitys().size(); i++) {

					// Matches when the located name contains the open city's name. For example,
					// "长沙市" matches an entry named "长沙". The first match saves the city, opens the
					// home page and stops the loop.
					if (cityVid.contains(cityInfoModel.getCitys().get(i)
							.getCityName())) {

						VillageInfoUtil.WriteCity("location_tag", cityInfoModel
								.getCitys().get(i).getVid(), cityInfoModel
								.getCitys().get(i).getCityName(),
								LocationListActivity.this);

						startActivity(new Intent().setClass(
								LocationListActivity.this,
								HomePageActivity.class));
						finish();
						break;
					} else {
						Toast mToast = Toast.makeText(this, "当前城市未开通,请选择开通城市!",
								Toast.LENGTH_SHORT);
						mToast.show();
					}
				}
			} else {
				Toast mToast = Toast.makeText(this, "获取开通城市失败!",
						Toast.LENGTH_SHORT);
				mToast.show();
			}

			break;
		default:
			break;
		}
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
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no stored city id, the back key only shows a toast. With one, it opens the home
		// page and finishes. The key is passed to super in both cases.
		if(keyCode ==  KeyEvent.KEYCODE_BACK){
						
			String[] str = VillageInfoUtil.ReadCity("location_tag", this);
			if (TextUtils.isEmpty(str[0])) {
				Toast.makeText(this, "必须选取开通城市", Toast.LENGTH_SHORT).show();
			}else{
			  startActivity(new Intent().setClass(this, HomePageActivity.class));
			  finish(); 
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
