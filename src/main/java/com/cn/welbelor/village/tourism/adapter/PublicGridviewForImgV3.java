package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;

import java.util.List;

/**
 * 图片九宫格适配器：显示每张照片的小图
 */
public class PublicGridviewForImgV3 extends BaseAdapter {

	private Context mContext;
	private List<UserPhotoModel> mList;
	private ImageLoader mImageLoader;

	public PublicGridviewForImgV3(Context mContext, List<UserPhotoModel> myList, int numColumns, ImageLoader mImageLoader) {
		this.mContext = mContext;
		mList = myList;
		this.mImageLoader = mImageLoader;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		NetworkImageView photoImg;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.public_grid_img_item, viewGroup, false);
			photoImg = (NetworkImageView) view.findViewById(R.id.grid_photo_img);
			view.setTag(photoImg);
		} else {
			photoImg = (NetworkImageView) view.getTag();
		}
		photoImg.setImageUrl(mList.get(position).getPhotoUrl(), mImageLoader);
		return view;
	}
}
