/*
 * Shows open cities in a grid where each cell has the city name, its spelling, a photo loaded
 * through the application's shared Volley ImageLoader, and an HTML-coloured line with its village
 * and play-spot counts. Cells are recycled through a ViewHolder stored as the view's tag. Tapping
 * a cell's AnimationLinearLayout starts VillageActiveListActivity with the city name and the whole
 * city list as extras. Because the list is cast to Serializable, the List passed in must be a
 * serializable implementation such as ArrayList.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageActiveListActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.OpenCityModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.io.Serializable;
import java.util.List;

public class DestinationAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader mImageLoader;
	private List<OpenCityModel> lst;

	public DestinationAdapter(Context context, List<OpenCityModel> lst2) {
		this.mContext = context;
		this.lst = lst2;
		// The loader is taken from the application singleton, so every adapter that reads this
		// field shares one loader instance.
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position itself rather than an OpenCityModel, and getItemId returns 0
		// for every row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// The holder is filled only when a cell is first inflated, and later binds fetch it with
		// getTag so findViewById does not run again.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.destination_group_child_item_gridview_layout, null);
			vHolder.imageview = (RoundAngleImageView) convertView
					.findViewById(R.id.destination_group_child_item_image);
			vHolder.textView = (TextView) convertView
					.findViewById(R.id.destination_group_child_item_text);
			vHolder.infor_text = (TextView) convertView
					.findViewById(R.id.destination_group_child_item_infor_text);
			vHolder.item_text_pinyin = (TextView) convertView
					.findViewById(R.id.destination_group_child_item_text_pinyin);
			vHolder.animationLinearLayout_btn=(AnimationLinearLayout)convertView.findViewById(R.id.animationLinearLayout_btn);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		vHolder.textView.setText(lst.get(position).getCityName());
		vHolder.item_text_pinyin.setText(lst.get(position).getSpell());

		// The default image and the error image both use the same drawable from the navigation
		// SDK's resources.
		vHolder.imageview
				.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		vHolder.imageview.setImageUrl(lst.get(position).getPhotoUrl(),
				mImageLoader);
		vHolder.imageview
				.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		vHolder.item_text_pinyin.setText(lst.get(position).getSpell());
		// For example, villageNum 5 and playNum 12 give "5个村12个游玩点", with both numbers drawn in
		// the given colour through Html.fromHtml.
		vHolder.infor_text.setText(Html.fromHtml("<font color='#EB6F63'>"
				+ lst.get(position).getVillageNum() + "</font>个村<font color='#EB6F63'>"
				+ lst.get(position).getPlayNum() + "</font>个游玩点"));
		// This is captured as final so that the click listener, which is recreated on each bind,
		// opens this position's city even after the cell is recycled.
		final OpenCityModel city_info = lst.get(position);
		vHolder.animationLinearLayout_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The receiver gets the city name under "city_info" and the full list, not just
				// this city, under "lst".
				mContext.startActivity(new Intent(mContext, VillageActiveListActivity.class).putExtra("city_info", city_info.getCityName()).putExtra("lst", (Serializable) lst));
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		private RoundAngleImageView imageview;
		private TextView textView, infor_text, item_text_pinyin;
		private AnimationLinearLayout animationLinearLayout_btn;
	}
}
