/*
 * Lets the user pick a place on a Baidu map or from a list of points of interest and returns its
 * address and coordinates with result code 22. A location fix fills a "your position" entry,
 * places the marker and starts a nearby search. Map taps reverse-geocode the tapped point. Typing
 * two or more characters runs a keyword search in the current city, and pulling up loads more
 * pages of the last paged search. Search results pass through showlist into one shared list and
 * adapter, while list taps, map taps, fixes and geocode results all write the address, latitude
 * and longitude fields that subOnclick sends back.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.adapter.PoiResultAdpter;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectMapAdrees extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.seatch_text)
	private EditText seatch_text;
	@ViewInject(R.id.add_address)
	private RelativeLayout add_address;
	// ------------百度地图------------
	private MapView mapView;
	private BaiduMap mBaiduMap;
	/**
	 * Centre of the last nearby search, reused when paging it.
	 */
	private LatLng nowllg;
	/**
	 * Keyword searches are limited to this city; it starts at a fixed default and is replaced by
	 * the city from a location fix or a reverse-geocode result.
	 */
	private String city;
	/**
	 * Options of the single marker; it stays null until showMap first runs, and changMap depends
	 * on that.
	 */
	private MarkerOptions ooA;
	protected PoiResultAdpter mAdpter;
	@ViewInject(R.id.pio_list)
	private PullToRefreshListView pullToRefreshListView;
	private ListView pio_list;
	protected GeoCoder mSearch;
	protected PoiInfo myinfo;
	protected String address;
	protected double latitude;
	protected double longitude;
	/**
	 * Shared by showlist, the item-click handler and the geocode callback; it is created on the
	 * first search result.
	 */
	protected List<PoiInfo> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_address_layout);
		ViewUtils.inject(this);
		title_text.setText("选择地点");
		sub_btn.setText("提交");
		mContext = this;
		InitView();
	}

	protected PoiSearch mPoiSearch;

	private void InitView() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
		city = "长沙";
		mapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mapView.getMap();
		pio_list = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setPullLoadEnabled(true);
		pullToRefreshListView.setPullRefreshEnabled(false);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up increments pageNum and then asks for pageNum - 1, the page after
						// the one shown: after the first page (pageNum 1, SDK page 0), a pull asks
						// for SDK page 1. City searches ask for 50 per page, and nearby searches
						// set no page size.
						if (searchType == SEARCHCITY) {
							pageNum++;
							mPoiSearch
									.searchInCity((new PoiCitySearchOption())
											.city(city).keyword(key)
											.pageCapacity(50).pageNum(pageNum - 1));
						} else if (searchType == SEARCHNEAR){
							pageNum++;
							mPoiSearch
							.searchNearby(new PoiNearbySearchOption()
									.location(nowllg).pageNum(pageNum - 1).keyword(key));
						}else{
							// After a map tap no paged search is active, so pulling only resets
							// the counter.
							pageNum=1;
						}

					}
				});

		pio_list.setDivider(new ColorDrawable(getResources().getColor(
				R.color.menu_line_color)));
		pio_list.setDividerHeight(1);
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		add_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 3 opens a text-entry screen, and onActivityResult handles the text
				// it returns.
				startActivityForResult(IntentUtil.getEditTextIntent(mContext,
						3, 50, "自定义邀约地点", "", true), 3);

			}
		});
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subOnclick();
			}
		});

		// 百度定位信息
		BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(),
				mBdLocationListener);

		pio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an entry hides the custom-address row, shows the map again after a city
				// search hid it, and makes that entry's address and coordinates the ones
				// submitted.
				add_address.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
				address = list.get(position).address;
				LatLng llA = list.get(position).location;
				latitude = llA.latitude;
				longitude = llA.longitude;
				mAdpter.setSelect(position);
				mAdpter.notifyDataSetChanged();
				changMap(llA);

			}
		});

		seatch_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				add_address.setVisibility(View.VISIBLE);
			}
		});

		seatch_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				key = seatch_text.getText().toString().trim();
				// Fewer than two characters starts no search.
				if (!TextUtils.isEmpty(key)&& key.length()>=2) {
					if(TextUtils.isEmpty(city)){
						city="长沙";
					}
					// Typing within one second of the last keystroke restarts the timer and defers
					// the search of the latest keyword until a second after the last keystroke.
					seatch_text.removeCallbacks(searchLater);
					// When more than a second has passed since the last recorded keystroke, the
					// city search starts at once from page 1 and the map is hidden.
					if(strtime>(System.currentTimeMillis()-1000)){
						strtime=System.currentTimeMillis();
						seatch_text.postDelayed(searchLater, 1000);
					}else{
						strtime=System.currentTimeMillis();
						pageNum=1;
						mPoiSearch
						.searchInCity(new PoiCitySearchOption().city(city)
								.keyword(key).pageCapacity(50).pageNum(pageNum - 1));
						searchType=SEARCHCITY;
						mapView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			long strtime;
			private final Runnable searchLater = new Runnable() {
				@Override
				public void run() {
					// Zeroing strtime makes the re-run of onTextChanged take the immediate-search
					// branch instead of posting again.
					strtime = 0;
					onTextChanged(seatch_text.getText(), 0, 0, 0);
				}
			};
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// A successful reverse geocode feeds the POIs around the tapped point through
				// showlist and makes its city, address and coordinates the current selection.
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					showlist(result.getPoiList());
					city = result.getAddressDetail().city;
					address = result.getAddress();
					latitude = result.getLocation().latitude;
					longitude = result.getLocation().longitude;
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				// Builds a custom-address entry from the current address; if list exists it is
				// appended even when geocoding fails, and then it has no location set.
				PoiInfo zdyAdr=new PoiInfo();
				zdyAdr.address=address;
				zdyAdr.name="自定义地址";
				if (geoCodeResult != null
						&& geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
					latitude = geoCodeResult.getLocation().latitude;
					longitude = geoCodeResult.getLocation().longitude;
					LatLng lat=new LatLng(latitude, longitude);
					zdyAdr.location=lat;
					changMap(lat);
					// On success the map moves to the geocoded point and a nearby search starts
					// around it, with the address as keyword.
					searchList(lat,address);
				}
				if(list!=null){
					list.add(zdyAdr);
					if(mAdpter!=null){
						mAdpter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	protected void subOnclick() {
		// An empty address means nothing has been chosen yet, so the screen stays open and shows a
		// toast.
		if (!TextUtils.isEmpty(address)) {
			Intent intent = new Intent();
			intent.putExtra("address", address);
			// The latitude and longitude are those of the place the address comes from (a tapped
			// list entry or map point, or the location fix).
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			setResult(22, intent);
			finish();
		} else {
			showToast("没有选择有效地址");
		}
	}

	@Override
	protected void showToast(String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location or a location type of 0 counts as a failed fix, and no state
			// changes.
			if (location == null || location.getLocType() == 0) {
				showToast("定位失败!");
			} else {

				LatLng llg = new LatLng(location.getLatitude(),
						location.getLongitude());
				// The "your position" entry, which showlist puts at index 0 of a first page.
				myinfo = new PoiInfo();
				myinfo.address = location.getAddrStr();
				myinfo.name = "你的位置";
				myinfo.location = llg;
				myinfo.city = location.getCity();
				searchList(llg, location.getDistrict());
				showMap(location.getLatitude(), location.getLongitude());

				// The fix becomes the current selection, so submitting right away returns the
				// user's own position.
				city = location.getCity();
				address = location.getAddrStr();
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}

		}

	};

	private void showMap(double latitude, double longtitude) {
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		LatLng llA = new LatLng(latitude, longtitude);
		// Draggable marker at zoom 17; map taps are handled only after this first registers the
		// click listener.
		ooA = new MarkerOptions().position(llA)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_map))
				.zIndex(9).title("当前位置").draggable(true);
		mBaiduMap.addOverlay(ooA);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llA, 17);
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setOnMapClickListener(listener);
	}
	private OnGetPoiSearchResultListener poiListener=new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// On failure pageNum steps back so the next pull asks for the same page again: a pull
			// that raised pageNum to 3 and asked for SDK page 2 drops it back to 2, and the next
			// pull again asks for page 2.
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				showlist(result.getAllPoi());

			}else{
				if(pageNum>1){
					pageNum--;
				}
			}
			// Ends the pull-up refresh whether or not the search succeeded.
			pullToRefreshListView.onPullUpRefreshComplete();
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {


		}
	};
	private static final int SEARCHCITY = 0;
	private static final int SEARCHNEAR = 1;
	private static final int SEARCHNOPAGE=2;
	protected int searchType;
	protected String key;
	// Counts pages from 1; the SDK numbers them from 0, so searches ask for pageNum - 1.
	private int pageNum=1;
	protected void searchList(LatLng llg, String district) {
		if (mPoiSearch != null && llg != null) {
			if (district == null) {
				district = "";
			}
			// key and nowllg are kept so pull-up can request further pages of this same search.
			key = district;
			nowllg = llg;
			pageNum=1;
			mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
			mPoiSearch
					.searchNearby(new PoiNearbySearchOption().location(nowllg)
							.pageNum(pageNum - 1).keyword(key));
			searchType=SEARCHNEAR;
		}
	}

	private BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng point) {
			add_address.setVisibility(View.GONE);
			// The reverse geocode result arrives later in onGetReverseGeoCodeResult; the marker
			// moves now.
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			searchType=SEARCHNOPAGE;
			changMap(point);

		}

		/**
		 * 地图内 Poi 单击事件回调函数
		 * 
		 * @param poi
		 *            点击的 poi 信息
		 */
		public boolean onMapPoiClick(MapPoi poi) {
			return false;

		}


	};

	protected void changMap(LatLng point) {
		// ooA is created in showMap, after a location fix or here for a place picked before one.
		if (ooA == null) {
			showMap(point.latitude, point.longitude);
			return;
		}
		// clear() removes every overlay, and ooA is added back at the new point, so one marker
		// remains.
		ooA.position(point);
		mBaiduMap.clear();
		mBaiduMap.addOverlay(ooA);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
		mBaiduMap.animateMapStatus(u);

	}

	/**
	 * Page 1 rebuilds the list with the user's own location at index 0, once a location fix has
	 * arrived; later pages append.
	 */
	private void showlist(List<PoiInfo> allPoi) {
		if (allPoi != null) {
			// On the first result the list is created, with myinfo ahead of the results once a fix
			// has arrived.
			if(list==null){
				list=new ArrayList<>();
				if(myinfo!=null){
					list.add(0, myinfo);
				}
				list.addAll(allPoi);
			}else{
				// pageNum 1 means a new search, so old entries are dropped; later pages are
				// appended.
				if(pageNum==1){
					list.clear();
					if(myinfo!=null){
						list.add(0, myinfo);
					}
				}
				list.addAll(allPoi);
			}

			if (mAdpter == null) {
				// The adapter is created once with this list object; later calls change the list
				// in place and notify the adapter.
				mAdpter = new PoiResultAdpter(mContext, list);
				pio_list.setAdapter(mAdpter);
			}else{
				if(searchType==SEARCHCITY){
					// City-search results set the highlighted row back to 0.
					mAdpter.setSelect(0);
				}
				mAdpter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 自定义地址输入返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 3:
			if (resultCode == 3) {
				// The typed text comes back in the "context" extra; empty text only restores the
				// map view.
				address = data.getStringExtra("context");

				if (TextUtils.isEmpty(address)) {
					add_address.setVisibility(View.GONE);
					mapView.setVisibility(View.VISIBLE);
				} else {
					// A typed custom address has no coordinates, so zero latitude and longitude
					// are returned.
					latitude = 0;
					longitude = 0;
					// myinfo is cleared and subOnclick submits at once, which ends the screen with
					// the typed address.
					myinfo=null;
					subOnclick();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// The search objects are destroyed and the map view is torn down before super.onDestroy.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		mapView.onDestroy();

		super.onDestroy();

	}

}
