/*
 * Binds each recommended activity in a list to a newly inflated special_activity_item row. Each
 * row shows an image, name, date range, distance, city, cost and a recommended badge. The row's
 * info button opens ActivityPageInfoActivity with the activity's id. The list is held by
 * reference, so changes the caller makes to it appear once the view is refreshed. Row images load
 * through the application's shared Volley ImageLoader.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.ActivityPageInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.util.List;

/**
 * 热门推荐活动适配器
 *
 */
public class SpecialActivityAdapter extends BaseAdapter {
	private List<HotActivityModel> list;
	private Context context;
	/**
	 * Taken once from VillageApplication at construction; every NetworkImageView in the list
	 * fetches through this loader, which caches the results.
	 */
	private ImageLoader mImageLoader;

	public SpecialActivityAdapter(Context context, List<HotActivityModel> list) {
		this.context = context;
		this.mImageLoader = VillageApplication.getInstance().imageLoader;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no value from an
		// earlier row carries over and every field below is set anew.
		View view = LayoutInflater.from(context).inflate(R.layout.special_activity_item, null);
		NetworkImageView a_img = (NetworkImageView) view.findViewById(R.id.a_img);
		TextView a_name = (TextView) view.findViewById(R.id.a_name);
		TextView a_time = (TextView) view.findViewById(R.id.a_time);
		TextView location_text = (TextView) view.findViewById(R.id.location_text);
		TextView address_text = (TextView) view.findViewById(R.id.address_text);
		TextView place_text = (TextView) view.findViewById(R.id.place_text);
		LinearLayout attention_state = (LinearLayout) view.findViewById(R.id.attention_state);
		
		// The same placeholder from the Baidu navigation SDK resources shows while the image loads
		// and also when loading fails.
		a_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		a_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		a_img.setImageUrl(list.get(position).getImage(), mImageLoader);
		a_name.setText(list.get(position).getName());
		// Start and end times are each formatted by PublicMethodUtil.getDateTime and joined with
		// "至".
		a_time.setText(PublicMethodUtil.getDateTime(list.get(position).getActiveBeginTime())
				+"至"+PublicMethodUtil.getDateTime(list.get(position).getActiveDateTime()));
		// The distance text comes from BaiDuLBSUtil.LocationToDistance, using the activity's
		// location and the last location stored on VillageApplication.
		location_text.setText(BaiDuLBSUtil.LocationToDistance(list.get(position).getLocation(), VillageApplication.getInstance().getmBdLocation(), context));
		// A null city shows the fallback text "地址不详".
		address_text.setText(list.get(position).getCity()==null?"地址不详":list.get(position).getCity());
		place_text.setText(list.get(position).getCosts());
		
		// Only an isSuggest value of "1" shows the badge; other values make it INVISIBLE, which
		// keeps its layout space, unlike GONE.
		if(list.get(position).getIsSuggest().equals("1")){
			attention_state.setVisibility(View.VISIBLE);
		}else{
			attention_state.setVisibility(View.INVISIBLE);
		}
		
		// The listener captures the final position and reads the list again when clicked, so the
		// id sent is the one at that position at click time.
		view.findViewById(R.id.a_info_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent=new Intent();
						mIntent.putExtra("activity_id", list.get(position).getVid());
						mIntent.setClass(context, ActivityPageInfoActivity.class);
						context.startActivity(mIntent);
					}
				});
		return view;
	}
}
