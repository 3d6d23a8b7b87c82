/*
 * Lists MasterSuggestModel entries, with each row showing a photo fetched through the
 * application's shared ImageLoader, a title and its contents text. Rows are inflated from
 * travel_item and recycled through a ViewHolder kept in the view's tag. getItem returns the model
 * at the position and getItemId returns the position.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.MasterSuggestModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

public class DoyenListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MasterSuggestModel> data;
	private ImageLoader mImageLoader;

	public DoyenListAdapter(Context context,
			List<MasterSuggestModel> list) {
		this.data = list;
		mInflater = LayoutInflater.from(context);
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	
	public int getCount() {
		return data.size();
	}

	public MasterSuggestModel getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent without attaching lets the XML layout params apply, while the
			// list itself still adds the row.
			convertView = mInflater.inflate(R.layout.travel_item, parent, false);
			holder.travel_img = (RoundAngleImageView) convertView
					.findViewById(R.id.travel_img);
			holder.travelNameText = (TextView) convertView
					.findViewById(R.id.travelNameText);
			holder.travelContentText = (TextView) convertView
					.findViewById(R.id.travelContentText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Every bind resets the image, title and contents, so a recycled row keeps nothing from
        // its previous position.
        holder.travel_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
        holder.travel_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
        holder.travel_img.setImageUrl(data.get(position).getPhotoUrl(),
                mImageLoader);
        holder.travelNameText.setText(data.get(position).getTitle());
        holder.travelContentText.setText(data.get(position).getContents());
		return convertView;
	}
	
	/**
	 * It caches a row's three child views so that findViewById runs only when the row is first
	 * inflated.
	 */
	class ViewHolder {
		public RoundAngleImageView travel_img;
		public TextView travelNameText;
		public TextView travelContentText;
	}
	
}
