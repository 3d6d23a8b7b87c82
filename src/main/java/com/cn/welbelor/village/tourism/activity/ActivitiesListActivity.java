/*
 * Lists activities through PartyListFragment, with a header of two radio buttons that open
 * drop-down popups: one filters by city, the other picks the sort order. onCreate adds the
 * fragment and starts an asynchronous city request. That request fills cityModels, which the area
 * popup needs before it can open. Every choice in either popup stores cityId or sortType and calls
 * the fragment's onRefreshByType with both, so each filter keeps the other's last value. An intent
 * extra "type" of 1 switches to a featured mode that hides both filters and the search button.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.SDKInitializer;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.SelectCityAdapter;
import com.cn.welbelor.village.tourism.entity.CityList;
import com.cn.welbelor.village.tourism.entity.CityModel;
import com.cn.welbelor.village.tourism.frg.PartyListFragment;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.BasicWork.ResultFragement;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ActivitiesListActivity extends BaseFragmentActivity implements OnClickListener {
	private RadioGroup titleRadioGroup;
	private RadioButton areaButton, sortButton;
	private ImageView areaButton_img, sortButton_img;
	private PartyListFragment fragment;
	/**
	 * Sort codes sent to the fragment; sortType keeps the last one chosen, so a city change reuses
	 * it.
	 */
	public static final String HOT = "0";// 按热度
	public static final String NEAR = "1";// 附近
	public static final String NEW = "2";// 最新

	private String sortType = ActivitiesListActivity.HOT;
	/**
	 * Stays null until a city is picked in the area popup, so the fragment is first built with a
	 * null city.
	 */
	private String cityId;// 区分城市
	private SelectCityAdapter adapter;
	/**
	 * Null until the city request succeeds; selectAreaPopup shows a toast instead of the popup
	 * while it is null or empty.
	 */
	private List<CityModel> cityModels;
	private BasicWork<CityList> basicWork;
	private int isSuggest;// 是否是精选活动 0 读取活动列表 1 读取精选活动
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activities_layout);
		titleRadioGroup=(RadioGroup) findViewById(R.id.titleRadioGroup);
		areaButton = (RadioButton) findViewById(R.id.areaButton);
		sortButton = (RadioButton) findViewById(R.id.sortButton);
		areaButton_img = (ImageView) findViewById(R.id.areaButton_img);
		sortButton_img = (ImageView) findViewById(R.id.sortButton_img);

		areaButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		
		getCity();
		
		FragmentManager fm = this.getSupportFragmentManager();
		// A missing extra defaults to 0, the normal list with both filters and search.
		isSuggest=getIntent().getIntExtra("type", 0);
		 // Built with the constant HOT, which matches sortType here because sortType starts at
		 // HOT.
		 fragment=new PartyListFragment(cityId, HOT,isSuggest);
		 fm.beginTransaction().add(R.id.fl_frag_layout, fragment, "active").commit();
		 PublicTopHelper helper=new PublicTopHelper(this);
		 if (isSuggest==1) {
			 helper.setTitle("精选活动");
			 helper.hideRightText();
			titleRadioGroup.setVisibility(View.GONE);
		}else {
			helper.setTitle("带你玩");
			helper.showAttachBtn(R.drawable.search_img);
			helper.hideRightBtn();
			// The search icon, shown only in normal mode, opens SearchInfoActivity.
			helper.setAttachOnClick(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent =new Intent();
					mIntent.setClass(ActivitiesListActivity.this, SearchInfoActivity.class);
					startActivity(mIntent);
				}
			});
		}
		
	}

	/**
	 * Fetches the city list through BasicWork; the listener fills cityModels when a result
	 * arrives, and a null result leaves it null, so the area popup keeps showing its toast.
	 */
	private void getCity() {
		basicWork = new BasicWork<CityList>(this, CityList.class);
		basicWork.getCity(3);
		basicWork.setLister(new ResultFragement() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(Object result, boolean isCache, String msgInfo) {
				if (result != null) {
					CityList cityList = ((CityList) result);
					cityModels = cityList.getCitys();
					// 加入湖南省
					CityModel cityModel = new CityModel();
					cityModel.setVid("");
					cityModel.setCityName("湖南省");
					cityModels.add(0, cityModel);
				}

			}
		});

		basicWork.start(1);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.areaButton:
			// The arrow points up while a popup is open; each popup's dismiss listener turns it
			// back down and unchecks the radio button.
			areaButton_img.setBackgroundResource(R.drawable.arrow_up);
			selectAreaPopup(v);
			break;
		case R.id.sortButton:
			sortButton_img.setBackgroundResource(R.drawable.arrow_up);
			selectSortPopup(v);
			break;
		}

	}

	private void selectAreaPopup(final View view) {
		final View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_villiage_area, null);
		GridView cityGrid = (GridView) contentView
				.findViewById(R.id.cityGirdView);
		if (cityModels != null && cityModels.size() > 0) {

			// The adapter gets the area button's current label, which is the name of the last city
			// picked.
			adapter = new SelectCityAdapter(this, cityModels,
					areaButton.getText().toString());
			cityGrid.setAdapter(adapter);

			// Focusable full-size window; the background drawable set below lets outside touches
			// and back dismiss it on older platform versions.
			final PopupWindow popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					areaButton_img.setBackgroundResource(R.drawable.arrow_down);
					areaButton.setChecked(false);
				}
			});
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(view);
			cityGrid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes cityModels directly, since the adapter was built on the
					// same list, province entry at 0 included.
					cityId = cityModels.get(position).getVid();
					areaButton.setText(cityModels.get(position).getCityName());
					fragment.onRefreshByType(cityId, sortType, true);
					popupWindow.dismiss();
				}
			});
		} else {
			showToast("正在获取城市列表");
		}
	}

	private void selectSortPopup(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_village_sort, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		final RadioButton default_button = (RadioButton) contentView
				.findViewById(R.id.default_button);
		final RadioButton distance_button = (RadioButton) contentView
				.findViewById(R.id.distance_button);
		final RadioButton hot_button = (RadioButton) contentView
				.findViewById(R.id.hot_button);
		// Labels are set here and do not follow the view ids: distance_button shows publish time
		// and sends NEW, hot_button shows distance and sends NEAR, and default_button sends HOT.
		distance_button.setText("发布时间");
		hot_button.setText("按距离");
		default_button.setText("默认排序");
		// The current choice is found by comparing sortButton's label with the three labels; if
		// none matches, no button starts checked.
		if (sortButton.getText().equals(default_button.getText().toString())) {
			default_button.setChecked(true);
		} else if (sortButton.getText().equals(
				distance_button.getText().toString())) {
			distance_button.setChecked(true);
		} else if (sortButton.getText().equals(hot_button.getText().toString())) {
			hot_button.setChecked(true);
		}
		default_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sortButton.setText(default_button.getText().toString());
				sortType = ActivitiesListActivity.HOT;
				fragment.onRefreshByType(cityId, ActivitiesListActivity.HOT,
						true);
				// Only this handler resets the arrow itself; the other two rely on the dismiss
				// listener, which also resets it.
				sortButton_img.setBackgroundResource(R.drawable.arrow_down);

				popupWindow.dismiss();
			}
		});
		distance_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sortButton.setText(distance_button.getText().toString());
				sortType = ActivitiesListActivity.NEW;
				fragment.onRefreshByType(cityId, ActivitiesListActivity.NEW,
						true);
				popupWindow.dismiss();
			}
		});
		hot_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sortButton.setText(hot_button.getText().toString());
				sortType = ActivitiesListActivity.NEAR;
				fragment.onRefreshByType(cityId, ActivitiesListActivity.NEAR,
						true);
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				sortButton_img.setBackgroundResource(R.drawable.arrow_down);
				sortButton.setChecked(false);
			}
		});
		popupWindow.showAsDropDown(view);
	}
}
