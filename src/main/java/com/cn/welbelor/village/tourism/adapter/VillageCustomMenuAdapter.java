/*
 * Fills a grid or gallery with custom menu items, each made of a text label and an image chosen at
 * runtime by name. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.CustomMenuEntity;

import java.util.List;

public class VillageCustomMenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference; getCount reads its size each time.
	 */
	private List<CustomMenuEntity> mCustomMenus;
	private Context mContext;

	public VillageCustomMenuAdapter(Context context, List<CustomMenuEntity> goodsLit) {
		this.mInflater = LayoutInflater.from(context);
		this.mCustomMenus = goodsLit;
		this.mContext = context;
	}

	public int getCount() {
		return mCustomMenus.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout params of the XML root element are ignored, and the
			// containing view gives the row default ones.
			convertView = mInflater.inflate(R.layout.villageinfo_middle_part_gallery_item, null);
			holder.custom_menu_img = (ImageView) convertView.findViewById(R.id.custom_menu_img);
			holder.custom_menu_text = (TextView) convertView.findViewById(R.id.custom_menu_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.custom_menu_text.setText(mCustomMenus.get(position).getName());
		// Builds the drawable name "gridtag_" plus the item's vid and resolves it in this app's
		// package, e.g. vid 3 looks up gridtag_3; getIdentifier returns 0 when no such drawable
		// exists, and setBackgroundResource(0) removes the background.
		holder.custom_menu_img.setBackgroundResource(mContext.getResources().getIdentifier("gridtag_" + mCustomMenus.get(position).getVid(), "drawable", mContext.getPackageName()));
		return convertView;
	}

	public final class ViewHolder {
		public ImageView custom_menu_img;
		public TextView custom_menu_text;
	}
}
