package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

/**
 * 乡村详情横向一行的图片网格：每项固定宽度，供 VillageInfoActivity.setGridViewWidth 计算总宽
 */
public class VillageInfoGridListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> imageUrls;
	private ImageLoader mImageLoader;
	/** 每项宽度（像素） **/
	private int itemWidth;

	public VillageInfoGridListAdapter(Context context, List<String> imageUrls, int itemWidth, ImageLoader imageLoader) {
		this.mContext = context;
		this.imageUrls = imageUrls;
		this.itemWidth = itemWidth;
		this.mImageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NetworkImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.public_grid_img_item, parent, false);
			imageView = (NetworkImageView) convertView.findViewById(R.id.grid_photo_img);
			convertView.setTag(imageView);
		} else {
			imageView = (NetworkImageView) convertView.getTag();
		}
		// 固定宽度的布局参数
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
		imageView.setImageUrl(imageUrls.get(position), mImageLoader);
		return convertView;
	}
}
