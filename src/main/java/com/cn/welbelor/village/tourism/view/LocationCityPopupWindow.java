/*
 * A full-width popup that lets the user pick a district of the stored city, or the whole city, and
 * writes the choice into the host activity's location_text view. The city id and name come from
 * shared preferences. The district list is either passed to the constructor or fetched on a
 * background thread, which sends message 2 to mHandler so the grid replaces the progress bar on
 * the handler's thread. Each grid cell is a radio button. The cell whose name equals
 * location_text's text at construction time is checked, and clicking a cell dismisses the popup
 * and writes that name. The "cut" text opens the location list screen and finishes the host
 * activity.
 */
package com.cn.welbelor.village.tourism.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.LocationListActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillagePageActivity;
import com.cn.welbelor.village.tourism.entity.DistrisctEntity;
import com.cn.welbelor.village.tourism.entity.DistrisctInfoModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部显示的自定义对话框<br/>
 */
public class LocationCityPopupWindow extends PopupWindow implements
		View.OnClickListener {

	/**
	 * locationCitys is looked up in the host activity's layout, not in the popup's inflated view.
	 */
	private TextView locationCity, locationCut, locationCitys;
	/** 上下文对象 */
	private Context mContext;

	/** 底部对话框对应的View对象 */
	private View mMenuView;

	/** 通常情况下选择按钮的点击响应事件 */
	private static View.OnClickListener clickListener;

	private LayoutInflater inflater;

	private List<DistrisctEntity> listDistrisctEntity;

	private VillagePageActivity mainActivity;

	private GridView location_city_grid;

	private DistrisctEntity distrisct;

	private ProgressBar locProgressBar;

	/** 列表item之间的边距 */
	protected final int LIST_PADDING = 10;

	private Rect mRect = new Rect();

	private final int[] mLocation = new int[2];

	private int popupGravity = Gravity.NO_GRAVITY;

	private String cityId;
	private String cityName;

	/**
	 * Snapshot of location_text taken in the constructor. getView compares cell names against it
	 * to decide which button is checked.
	 */
	private String tag;

	/**
	 * <默认构造函数>
	 * 
	 * @param context
	 *            上下文对象
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param distrisctInfoModel
	 *            区县信息，为空时从网络加载
	 * @param clickListener
	 *            添加按钮的事件监听
	 */
	public LocationCityPopupWindow(Context context, int width, int height,
			DistrisctInfoModel distrisctInfoModel,
			View.OnClickListener clickListener) {
		this.mContext = context;
		// The context must be a VillagePageActivity, or this cast throws ClassCastException.
		this.mainActivity = (VillagePageActivity) context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.location_city_dialog, null);
		locationCity = (TextView) mMenuView
				.findViewById(R.id.location_city_text);
		locationCut = (TextView) mMenuView
				.findViewById(R.id.location_city_textcut);

		// The host activity's layout must contain location_text, or the getText call below throws
		// NullPointerException.
		locationCitys = (TextView) ((Activity) context)
				.findViewById(R.id.location_text);
		locProgressBar = (ProgressBar) mMenuView
				.findViewById(R.id.loc_progress_bar);
		this.tag = locationCitys.getText().toString();

		location_city_grid = (GridView) mMenuView
				.findViewById(R.id.location_city_grid);

		// Element 0 is the city id and element 1 the name, both empty strings when nothing has
		// been stored.
		String[] cityInfo = ReadCity("location_tag");
		cityId = cityInfo[0];
		cityName = cityInfo[1];

		// mHandler is a field initializer, so it already exists when the loading thread starts.
		// Its message is handled only after this constructor returns on the same thread, so the
		// visibility set here cannot overwrite the loaded state.
		if (distrisctInfoModel == null) {
			distriscinfoMOdel();
			location_city_grid.setVisibility(View.GONE);
			locProgressBar.setVisibility(View.VISIBLE);

		} else {
			listDistrisctEntity = distrisctInfoModel.getDistricts();
			location_city_grid.setAdapter(new LocationCityPopipWindowAdapter(
					context, listDistrisctEntity, clickListener));
		}

		locationCity.setText(" 当前城市：" + cityName);
		locationCut.setOnClickListener(this);
		locationCity.setOnClickListener(this);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(com.baidu.navisdk.R.id.progress_cycle_normal);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		// The window is always full width and as tall as its content, whatever width and height
		// were passed in.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 实例化一个白色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.WHITE);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.setContentView(mMenuView);
	}

	public LocationCityPopupWindow(Context context,
			DistrisctInfoModel distrisctInfoModel) {
		// Passes the static clickListener field to the main constructor, which hands it to every
		// adapter built by this window.
		this(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				distrisctInfoModel, clickListener);
	}

	/**
	 * Handles only what == 2. It builds a fresh adapter over the list the worker thread stored in
	 * listDistrisctEntity.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				location_city_grid.setVisibility(View.VISIBLE);
				locProgressBar.setVisibility(View.GONE);
				location_city_grid.setAdapter(new LocationCityPopipWindowAdapter(
						mContext, listDistrisctEntity, clickListener));
				break;

			}
		}

	};

	private void distriscinfoMOdel() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// Runs on the worker thread. It looks up districts by the cityId read from
					// preferences, and that id may be empty.
					listDistrisctEntity = ClientForVillage.getInstance()
							.getDistrisctInfoModel(cityId).getDistricts();
					// On any exception the stack trace is printed and the grid is shown with
					// only the whole-city cell.
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					listDistrisctEntity = new ArrayList<DistrisctEntity>();
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	public void show(View parent) {

		parent.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1],
				mLocation[0] + parent.getWidth(), mLocation[1]
						+ parent.getHeight());
		// Drops the window just below the anchor. For example, an anchor at screen y 200 with
		// height 96 puts the popup's top at y 296, with x offset -1.
		showAtLocation(parent, popupGravity, -1, mRect.bottom);

	}

	private String[] ReadCity(String tags) {
		// Reads the location_id and location_str keys from the preferences file named by tags.
		SharedPreferences mSharedPreferences = mContext
				.getApplicationContext().getSharedPreferences(tags,
						Context.MODE_APPEND);
		String cityId = mSharedPreferences.getString("location_id", "");
		String cityName = mSharedPreferences.getString("location_str", "");
		String[] cityInfo = { cityId, cityName };
		return cityInfo;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		Activity activity;
		// Only the cut text has a case here. It starts LocationListActivity, finishes the host
		// activity, then dismisses the popup.
		switch (v.getId()) {
		case R.id.location_city_textcut:
			mIntent = new Intent();
			mIntent.setClass(mContext, LocationListActivity.class);
			mContext.startActivity(mIntent);
			activity = (Activity) mContext;
			activity.finish();
			this.dismiss();
			break;

		}

	}

	/**
	 * <popwindow适配器>
	 */
	class LocationCityPopipWindowAdapter extends BaseAdapter {

		LayoutInflater mInflater;

		private View.OnClickListener clickListener;

		private List<DistrisctEntity> listDistrisctEntity;

		public LocationCityPopipWindowAdapter(Context context,
				List<DistrisctEntity> listDistrisctEntity,
				View.OnClickListener clickListener) {
			mInflater = LayoutInflater.from(context);
			this.listDistrisctEntity = listDistrisctEntity;
			this.clickListener = clickListener;
		}

		@Override
		public int getCount() {
			// One extra cell for "whole city" at position 0, so position p shows district p - 1.
			// For example, 5 districts give 6 cells, position 3 shows index 2, and an empty list
			// still shows the whole-city cell.
			return this.listDistrisctEntity.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			// The grid is driven only by getView, so items and ids are not provided.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// The holder is kept in the view's tag; text, checked state and click handler are
			// bound again for every position, so recycled views show the current cell.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.location_city_dialog_grid_item, null);
				holder.location_city_dialog_grid_btn = (RadioButton) convertView
						.findViewById(R.id.location_city_dialog_grid_btn);
				convertView.setTag(holder);
			} else {
				// 从缓存的Tag中得到布局对象
				holder = (ViewHolder) convertView.getTag();
			}

				// Cleared first so a recycled button that was checked for another position does
				// not stay checked.
				holder.location_city_dialog_grid_btn.setChecked(false);
				if (position == 0) {
					holder.location_city_dialog_grid_btn.setText("全城");
					// The whole-city cell is checked when location_text held the city name itself.
					if (tag.equals(cityName)) {
						holder.location_city_dialog_grid_btn.setChecked(true);

					}
				} else {
					// Writes the shared distrisct field, which is only a scratch value for this
					// call.
					distrisct = listDistrisctEntity.get(position - 1);
					holder.location_city_dialog_grid_btn.setText(distrisct
							.getDistrictName().toString());
					if (tag.equals(distrisct.getDistrictName().toString())) {
						holder.location_city_dialog_grid_btn.setChecked(true);
					}
				}
				holder.location_city_dialog_grid_btn
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The popup closes before the host text changes. The tag snapshot
								// is not updated, because this instance is finished with.
								dismiss();
								if (position == 0) {
									locationCitys.setText(cityName);
								} else {
									locationCitys
											.setText(listDistrisctEntity.get(
													position - 1)
													.getDistrictName()
													.toString());
								}

							}
						});

			return convertView;
		}

	}

	/**
	 * Kept in each grid cell's tag so getView can skip findViewById on recycled cells.
	 */
	public final class ViewHolder {
		public RadioButton location_city_dialog_grid_btn;

	}

	public void setBac() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(2, com.baidu.navisdk.R.string.nsdk_string_route_plan_distance_time);
		drawable.setColor(mContext
				.getResources()
				.getColor(com.baidu.navisdk.R.string.nsdk_string_rg_its_real_is_on));
	}

	public void setBacs() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(2, com.baidu.navisdk.R.string.nsdk_string_route_plan_distance_time);
		drawable.setColor(mContext
				.getResources()
				.getColor(com.baidu.navisdk.R.string.nsdk_string_rg_its_real_is_on));

	}
}
