/*
 * Feeds a grid of HotActivityModel items, with each cell showing a network image and a name.
 * Tapping a cell opens ActivityPageInfoActivity and passes the item's vid under "activity_id".
 * Cells are recycled through a ViewHolder tag, and images come from the application-wide image
 * loader.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.ActivityPageInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class MainInforActivityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<HotActivityModel> activieEntities;
	private ImageLoader mImageLoader;
	public MainInforActivityAdapter(Context context, List<HotActivityModel> activieEntities) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.activieEntities = activieEntities;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid shows nothing instead of throwing.
		return activieEntities == null ? 0 : activieEntities.size();
	}
	@Override
	public Object getItem(int arg0) {
		// The item and its ID are not exposed here. Cell data is read straight from the list by
		// position in getView.
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			// Inflating against the parent with attach set to false gives the cell the grid's
			// layout params without adding it twice.
			convertView = inflater.inflate(R.layout.mian_grid_item, parent, false);
			vHolder = new ViewHolder();
			vHolder.info_img = (NetworkImageView) convertView.findViewById(R.id.info_img);
			vHolder.infor_village = (TextView) convertView.findViewById(R.id.infor_village);
			vHolder.itemLayout = (AnimationLinearLayout) convertView.findViewById(R.id.itemLayout);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is reset on every bind, so a recycled cell does not show the previous
		// item's image while loading.
		vHolder.info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		vHolder.info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		vHolder.info_img.setImageUrl(activieEntities.get(position).getImage(), mImageLoader);
		vHolder.infor_village.setText(activieEntities.get(position).getName());
		vHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The vid is read when the click happens, using the position captured at bind
				// time, so it reflects whatever item is at that position in the list then.
				mContext.startActivity(new Intent(mContext,ActivityPageInfoActivity.class).putExtra("activity_id", activieEntities.get(position).getVid()));
			}
		});
		return convertView;
	}
	private final class ViewHolder {
		private NetworkImageView info_img;
		private TextView infor_village;
		private AnimationLinearLayout itemLayout;
	}
}
