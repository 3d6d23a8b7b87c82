/*
 * Lists activities from HotActivityModel entries, each row showing an image, name, begin-to-end
 * date range, city, cost and a sign-up status badge. getView reuses rows through a ViewHolder kept
 * in the view's tag. The image loads through the application's ImageLoader, with the same
 * placeholder shown while loading and on error. The activity's state picks the status badge
 * background, its label and the cost text color.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.util.List;

public class MyActiviteAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public final class ViewHolder {
		public NetworkImageView a_img;
		public TextView a_name_txt;// 活动名称
		public TextView a_time_txt;// 活动时间
		public TextView a_location_txt; // 活动地点
		public TextView a_place_txt;// 活动价格
		public TextView a_statu_txt;// 活动状态
	}
	private List<HotActivityModel> activieEntities;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mImageLoader;
	public MyActiviteAdapter(Context context, List<HotActivityModel> activieEntities) {
		this.activieEntities = activieEntities;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mImageLoader=VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view instead of throwing here.
		return (activieEntities == null) ? 0 : activieEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with the parent and attachToRoot false, so the row's layout parameters are
			// resolved against the list without adding the row to it.
			convertView = mInflater.inflate(R.layout.my_activite_list_item,parent, false);
			holder.a_img = (NetworkImageView) convertView.findViewById(R.id.a_img);
			holder.a_name_txt = (TextView) convertView.findViewById(R.id.a_name_txt);
			holder.a_location_txt = (TextView) convertView.findViewById(R.id.a_location_txt);
			holder.a_place_txt = (TextView) convertView.findViewById(R.id.a_place_txt);
			holder.a_statu_txt = (TextView) convertView.findViewById(R.id.a_statu_txt);
			holder.a_time_txt = (TextView) convertView.findViewById(R.id.a_time_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder and error images are set before the URL, so they are in place while a
		// reused row loads its new image.
		holder.a_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		holder.a_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		holder.a_img.setImageUrl(activieEntities.get(position).getImage(), mImageLoader);
		holder.a_name_txt.setText(activieEntities.get(position).getName());
		// The begin and end times are each formatted by PublicMethodUtil.getDateTime and joined
		// with "至" ("to").
		holder.a_time_txt.setText(PublicMethodUtil.getDateTime(activieEntities.get(position).getActiveBeginTime()) + "至" + PublicMethodUtil.getDateTime(activieEntities.get(position).getActiveDateTime()));
		holder.a_location_txt.setText(activieEntities.get(position).getCity());
		// State 0 is open for sign-up, 1 is full and 2 has ended. Any other value matches no case,
		// so the badge and cost keep what a recycled row last showed, or the layout defaults for a
		// new row.
		switch (activieEntities.get(position).getState()) {
			case 0:// 正在报名中
				holder.a_statu_txt.setBackgroundResource(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_northwest);
				holder.a_statu_txt.setText("正在报名");
				holder.a_place_txt.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				holder.a_place_txt.setText(activieEntities.get(position).getCosts());
				break;
			case 1:// 报名满
				holder.a_statu_txt.setBackgroundResource(com.baidu.navisdk.R.string.nsdk_string_rp_on2off_network_error);
				holder.a_statu_txt.setText("报名已满");
				holder.a_place_txt.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_network_unconnected));
				holder.a_place_txt.setText(activieEntities.get(position).getCosts());
				break;
			case 2:// 报名结束
				holder.a_statu_txt.setBackgroundResource(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night);
				holder.a_statu_txt.setText("报名结束");
				holder.a_place_txt.setTextColor(mContext.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_network_unconnected));
				holder.a_place_txt.setText(activieEntities.get(position).getCosts());
				break;
		}
		return convertView;
	}
	
}
