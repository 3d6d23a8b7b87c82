/*
 * Renders a list of DescModel blocks, each made of an optional image, an optional text body and an
 * optional image caption. Any part whose value is empty is hidden, so a block can show any mix of
 * the three.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.DescModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContentImageAndTextAdpeter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<DescModel> data;
	private ImageLoader imageLoader;

	public ContentImageAndTextAdpeter(Context context, List<DescModel> lstDesc) {
		// The cast requires callers to pass an ArrayList or a subclass; any other List
		// implementation throws ClassCastException here. The list is kept by reference.
		data = (ArrayList<DescModel>) lstDesc;
		inflater = LayoutInflater.from(context);
		imageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DescModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used, so the three child views are looked up on every bind, for new and
		// recycled rows alike.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_text_context, parent, false);
		}
		RoundAngleImageView image_round = (RoundAngleImageView) convertView.findViewById(R.id.image_round);
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		TextView tv_img_desc = (TextView) convertView.findViewById(R.id.tv_img_desc);
		// Visibility is set on both branches because a recycled row may have parts hidden for its
		// previous block. For example, a block with a photo URL and empty text shows the image and
		// hides tv_content.
		image_round.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		if (!TextUtils.isEmpty(getItem(position).getPhotoUrl())) {
			image_round.setVisibility(View.VISIBLE);
			image_round.setImageUrl(getItem(position).getPhotoUrl(), imageLoader);
		} else {
			image_round.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(getItem(position).getTextContents())) {
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(getItem(position).getTextContents());
		} else {
			tv_content.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(getItem(position).getTitle())) {
			tv_img_desc.setVisibility(View.VISIBLE);
			tv_img_desc.setText(getItem(position).getTitle());
		} else {
			tv_img_desc.setVisibility(View.GONE);
		}
		return convertView;
	}
}
