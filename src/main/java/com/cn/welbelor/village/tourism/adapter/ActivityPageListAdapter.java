/*
 * Binds a list of hot activities to rows with a network image, name, sign-up count, cost, a date
 * range and a state badge, and opens the activity's detail screen when a row is tapped. getView
 * recycles rows through a ViewHolder kept in the row's tag. Every value, listener and visibility
 * is set again on each bind, because a recycled row may still carry state from another position. A
 * null list counts as empty in getCount.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.navisdk.R;
import com.cn.welbelor.village.tourism.activity.ActivityPageInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.util.List;

public class ActivityPageListAdapter extends BaseAdapter {

	private List<HotActivityModel> activieEntities;
	private Context mContext;
	private LayoutInflater mInflater;// 得到一个LayoutInfloater对象用来导入布局
	private ImageLoader mImageLoader;

	public ActivityPageListAdapter(Context context,
			List<HotActivityModel> activieEntities) {// 构造函数
		this.activieEntities = activieEntities;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		VillageApplication mVillageApplication = VillageApplication
				.getInstance();
		// All rows share the application's image loader.
		mImageLoader = mVillageApplication.imageLoader;
	}

	@Override
	public int getCount() {
		return activieEntities == null ? 0 : activieEntities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			// 获得ListView中的view
			convertView = mInflater.inflate(
					R.layout.nsdk_layout_rg_selectpt_view, parent, false);
			holder.activity_item_btn = ((RelativeLayout) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.activity_item_btn));
			holder.a_img = ((NetworkImageView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.a_img));
			holder.a_name_txt = ((TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.a_name_txt));
			holder.play_type = ((ImageView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.play_type));
			holder.a_place_txt = ((TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.a_place_txt));
			holder.play_num = ((TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.play_num));
			holder.a_time_txt = ((TextView) convertView
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.a_time_txt));
			holder.gray_line_1 = convertView.findViewById(com.cn.welbelor.village.tourism.activity.R.id.gray_line_1);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.a_img.setTag(activieEntities.get(position));
		holder.a_img.setDefaultImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_green);
		holder.a_img.setErrorImageResId(R.drawable.nsdk_drawable_rg_ic_satellite_green);
		holder.a_img.setImageUrl(activieEntities.get(position).getImage(),
				mImageLoader);
		holder.a_name_txt.setText(activieEntities.get(position).getName());
		// The count is joined with 人报名, so a count of 12 reads 12人报名.
		holder.play_num
				.setText(activieEntities.get(position).getRegistrationCount()
						+ "人报名");
		// The place text view is filled with the cost value.
		holder.a_place_txt
				.setText(activieEntities.get(position).getCosts());
		// Both times are formatted by PublicMethodUtil.getDateTime and joined with 至 to form one
		// start-to-end range.
		holder.a_time_txt
				.setText(PublicMethodUtil.getDateTime(activieEntities.get(
						position).getActiveBeginTime())
						+ "至"
						+ PublicMethodUtil.getDateTime(activieEntities.get(
								position).getActiveDateTime()));

		// The listener is set again on each bind so that it captures this bind's position. The id
		// travels as a string extra built by getVid() + "", so if getVid returns 37 the extra
		// holds "37".
		holder.activity_item_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, ActivityPageInfoActivity.class);
				mIntent.putExtra("activity_id", activieEntities.get(position)
						.getVid() + "");
				mContext.startActivity(mIntent);
			}
		});
		// Only state 0 gets the first badge; every other value gets the second.
		if (activieEntities.get(position).getState() == 0) {
			//正在报名
			holder.play_type.setBackgroundResource(com.cn.welbelor.village.tourism.activity.R.drawable.icon_zhengzaibsoming);
		} else {
			//报名已满
			holder.play_type.setBackgroundResource(com.cn.welbelor.village.tourism.activity.R.drawable.icon_baominngyiman);
		}
		// The divider is hidden on the last row, for example position 4 of a 5-item list. Other
		// rows set it visible again because a recycled row may have been the last one before.
		// INVISIBLE still keeps the divider's space in the layout.
		if (position + 1 == activieEntities.size()) {
			holder.gray_line_1.setVisibility(View.INVISIBLE);

		} else {
			holder.gray_line_1.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	/**
	 * Holds one row's looked-up child views; its private fields can still be read from getView
	 * because the class is nested in the adapter.
	 */
	public final class ViewHolder {
		public RelativeLayout activity_item_btn;
		public NetworkImageView a_img;
		public TextView a_name_txt;
		private ImageView play_type;
		public TextView a_place_txt;
		public TextView play_num;
		public TextView a_time_txt;
		private View gray_line_1;
	}
}
