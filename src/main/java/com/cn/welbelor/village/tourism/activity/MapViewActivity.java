/*
 * Shows places on a Baidu map in one of two modes picked by the "mapview_activty_by" extra.
 * "map_by_infor" marks one point from a latitude/longitude string array, while "map_by_tag" marks
 * every entry of a serialized TagsListEntity list and adds a swipeable card pager. In tag mode,
 * onCreate builds the list, its info windows and its map statuses as parallel structures indexed
 * by pager position, then starts a location request. The request's listener posts to mHandler,
 * which attaches MainAdapter only at that point, so each card can show its distance from the fix.
 * Tapping a card opens a detail screen chosen by the entry's type id.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.entity.TagsListEntity;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.view.JazzyViewPager;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MapViewActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.bmapView)
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bitmap;
	private OverlayOptions option;
	private MapStatus mapStatus;
	private MapStatusUpdate mapStatusUpdate;
	private Intent mIntent;
	private LatLng point;
	private String[] location;
	@ViewInject(R.id.map_view_top_title_layout)
	private RelativeLayout map_view_top_title_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.jazzy_pager)
	private JazzyViewPager mJazzyViewPager;
	private List<TagsListEntity> pageNumTagsListViewModel;
	private List<InfoWindow> mInfoWindows = null;
	private List<MapStatusUpdate> mapStatusUpdates = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized before setContentView because the layout inflates the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		mIntent = getIntent();
		setContentView(R.layout.map_view);
		ViewUtils.inject(this);
		back_btn_layout.setOnClickListener(this);
		sub_btn.setVisibility(View.GONE);
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_map);
		// 按下资讯获取资讯地点信息
		if (mIntent.getStringExtra("mapview_activty_by") == "map_by_infor"
				|| "map_by_infor".equals(mIntent
						.getStringExtra("mapview_activty_by"))) {
			// location_tag is read as {latitude, longitude}; both parts are parsed as doubles, so
			// a shorter array or non-numeric text throws here.
			location = mIntent.getStringArrayExtra("location_tag");
			String activityInfo = mIntent.getStringExtra("activity_name");
			title_text.setText(activityInfo);
			point = new LatLng(Double.parseDouble(location[0]),
					Double.parseDouble(location[1]));
			// Zoom 14 frames the single point closely, while tag mode below uses the wider zoom
			// 10.
			mapStatus = new MapStatus.Builder().target(point).zoom(14).build();
			mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
			option = new MarkerOptions().position(point).icon(bitmap);
			mBaiduMap.setMapStatus(mapStatusUpdate);
			mBaiduMap.addOverlay(option);
		} else if (mIntent.getStringExtra("mapview_activty_by") == "map_by_tag"
				|| "map_by_tag".equals(mIntent
						.getStringExtra("mapview_activty_by"))) {
			// The location request starts before the markers are built. Its callback attaches the
			// pager adapter, so the cards appear only after a result arrives.
			BaiDuLBSUtil.getInstance().startLBSLocation(
					getApplicationContext(), mBdLocationListener);
			pageNumTagsListViewModel = (List<TagsListEntity>) mIntent.getSerializableExtra("pageNumTagsListViewModel");
			// The list must hold at least one entry, since index 0 is read here and again after
			// the loop.
			title_text.setText(pageNumTagsListViewModel.get(0).getName());
			mInfoWindows = new ArrayList<InfoWindow>();
			mapStatusUpdates = new ArrayList<MapStatusUpdate>();
			for (int i = 0; i < pageNumTagsListViewModel.size(); i++) {
				// Each location is a "latitude,longitude" string; "30.5,114.3" splits into
				// ["30.5","114.3"] and becomes LatLng(30.5, 114.3).
				location = pageNumTagsListViewModel.get(i).getLocation()
						.split(",");
				point = new LatLng(Double.parseDouble(location[0]),
						Double.parseDouble(location[1]));
				View view = LinearLayout.inflate(this,
						R.layout.maps_item_show, null);
				TextView textView = (TextView) view
						.findViewById(R.id.maps_item_show_t);
				textView.setText(pageNumTagsListViewModel.get(i).getName()
						.trim());
				// The bubble shows the trimmed name at the point, with a y offset of -57.
				InfoWindow infoWindow = new InfoWindow(view, point, -57);
				option = new MarkerOptions().position(point).icon(bitmap);
				mapStatus = new MapStatus.Builder().target(point).zoom(10)
						.build();
				mapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mapStatus);
				// 设置地图中心点以及缩放级别
				mBaiduMap.setMapStatus(mapStatusUpdate);
				// The window and status are appended at index i, so they stay aligned with list
				// entry i and pager position i.
				mInfoWindows.add(infoWindow);
				mapStatusUpdates.add(mapStatusUpdate);
				mBaiduMap.addOverlay(option);
			}
			// Each loop pass moved the map to its own point, so afterwards the view is reset to
			// entry 0, matching page 0, and that entry's bubble is opened.
			mBaiduMap.setMapStatus(mapStatusUpdates.get(0));
			mBaiduMap.showInfoWindow(mInfoWindows.get(0));

		}
		// The listener reads all three lists by position. It can only fire once MainAdapter is
		// attached, which happens only in tag mode.
		mJazzyViewPager.setPageMargin(30);
		mJazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		mJazzyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				title_text.setText(pageNumTagsListViewModel.get(arg0).getName());
				mBaiduMap.showInfoWindow(mInfoWindows.get(arg0));
				mBaiduMap.setMapStatus(mapStatusUpdates.get(arg0));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private BDLocation bdLocation;
	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		public void onReceiveLocation(BDLocation arg0) {
			// The fix is stored before message 0 is posted, so MainAdapter reads it when the
			// handler runs. A null result is also stored and posted, and the cards are then built
			// with a null location.
			bdLocation = arg0;
			mHandler.sendEmptyMessage(0);
			if (arg0 != null) {
				// A result whose latitude or longitude equals BaiDuLBSUtil.DEFAULT_BAIDDU is not
				// written to storage, but it is still published to the application and still ends
				// the request.
				if (arg0.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& arg0.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(arg0, MapViewActivity.this);
				}
				VillageApplication.getInstance().setmBdLocation(bdLocation);
				// The request is stopped only after a non-null result; until then, every callback
				// posts again and attaches a fresh adapter.
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};
	/**
	 * The Handler is created with the activity on the main thread, so setAdapter runs there
	 * however the location callback is delivered.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 设置视图
				mJazzyViewPager.setAdapter(new MainAdapter());
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The map view follows the activity's resume and pause, and its onDestroy above, as the
		// Baidu MapView requires.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Builds one card per list entry on demand; nothing is cached, so each instantiateItem call
	 * inflates a new view and destroyItem removes it.
	 */
	private class MainAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The holder only gathers the card's views while the card is filled; it is neither
			// attached to the view nor kept.
			Hodler hodler = new Hodler();
			// 加载单个View
			View view = LinearLayout.inflate(MapViewActivity.this,
					R.layout.maps_item_layout, null);
			hodler.name_text = (TextView) view.findViewById(R.id.name_text);
			hodler.infor_text = (TextView) view.findViewById(R.id.infor_text);
			hodler.x_infor_layout = (LinearLayout) view
					.findViewById(R.id.x_infor_layout);
			hodler.t_infor_layout = (LinearLayout) view
					.findViewById(R.id.t_infor_layout);
			hodler.name_text.setText(pageNumTagsListViewModel.get(position)
					.getName());
			// The info line joins the distance that BaiDuLBSUtil.LocationToDistance computes from
			// the entry's location string and the current fix with the entry's join count.
			hodler.infor_text.setText("距离:"
					+ BaiDuLBSUtil.LocationToDistance(
							pageNumTagsListViewModel.get(position)
									.getLocation(), bdLocation,
							MapViewActivity.this) + " 已有"
					+ pageNumTagsListViewModel.get(position).getJoinCount()
					+ "人参与");
			// Adds one chip per tag, with a 6 dp right margin, 6 dp horizontal and 3 dp vertical
			// padding, and black text.
			for (int i = 0; i < pageNumTagsListViewModel.get(position)
					.getTags().size(); i++) {
				TextView textView = new TextView(MapViewActivity.this);
				LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				Params.rightMargin = ActivityUtil.dip2px(
						MapViewActivity.this, (float) 6);
				textView.setLayoutParams(Params);
				textView.setPadding(
						ActivityUtil.dip2px(MapViewActivity.this, 6.0f),
						ActivityUtil.dip2px(MapViewActivity.this, 3.0f),
						ActivityUtil.dip2px(MapViewActivity.this, 6.0f),
						ActivityUtil.dip2px(MapViewActivity.this, 3.0f));
				// setTextColor takes a color value, so the color the resource id names is resolved
				// first.
				textView.setTextColor(getResources().getColor(R.color.black));
				// The tag's color string goes through Color.parseColor, which accepts forms such
				// as "#RRGGBB" and throws IllegalArgumentException for other text.
				textView.setBackgroundColor(Color
						.parseColor((pageNumTagsListViewModel.get(position)
								.getTags().get(i).getColor())));
				textView.setText(pageNumTagsListViewModel.get(position)
						.getTags().get(i).getTagName());
				hodler.t_infor_layout.addView(textView);
			}
			hodler.x_infor_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					// "0" opens VillageInfoActivity and "1" opens TourismInfoActivity, each with
					// an entity carrying only the vid plus indexId Integer.MAX_VALUE. "2" opens
					// ActivityPageInfoActivity with the vid as activity_id, and any other id
					// leaves the intent without a target class.
					if (pageNumTagsListViewModel.get(position).getTypeId()
							.equals("0")) {// 乡村
						HotVillageEntity hotVillageEntity = new HotVillageEntity();
						hotVillageEntity.setVid(pageNumTagsListViewModel.get(
								position).getVid());
						mIntent.putExtra("hotVillageEntity", hotVillageEntity);
						mIntent.putExtra("indexId", Integer.MAX_VALUE);
						mIntent.setClass(MapViewActivity.this,
								VillageInfoActivity.class);
					} else if (pageNumTagsListViewModel.get(position)
							.getTypeId().equals("1")) {// 美景
						HotPlayEntity hotPlayEntity = new HotPlayEntity();
						hotPlayEntity.setVid(pageNumTagsListViewModel.get(
								position).getVid());
						mIntent.putExtra("hotPlayEntity", hotPlayEntity);
						mIntent.putExtra("indexId", Integer.MAX_VALUE);
						mIntent.setClass(MapViewActivity.this,
								TourismInfoActivity.class);
					} else if (pageNumTagsListViewModel.get(position)
							.getTypeId().equals("2")) {// 活动
						mIntent.putExtra("activity_id",
								pageNumTagsListViewModel.get(position).getVid());
						mIntent.setClass(MapViewActivity.this,
								ActivityPageInfoActivity.class);
					}
					startActivity(mIntent);
				}
			});
			container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// 注意在这里我们将滑动的view和对应的位置传进去，在动画里面会用到
			mJazzyViewPager.setObjectForPosition(view, position);
			// Returning the view itself lets isViewFromObject match pages by identity.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The page count equals the entry count, which matches the sizes of mInfoWindows and
			// mapStatusUpdates.
			return pageNumTagsListViewModel.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public final class Hodler {
			public TextView name_text;
			public TextView infor_text;
			public LinearLayout x_infor_layout;
			public LinearLayout t_infor_layout;
		}
	}
}
