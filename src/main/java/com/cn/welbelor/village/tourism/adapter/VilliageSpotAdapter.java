/*
 * Binds a village's list of ImagesModel highlights to villageinfo_spot_item rows, each showing an
 * image loaded through the shared Volley ImageLoader, a title and a description. Rows are recycled
 * through a ViewHolder kept in the view's tag. Tapping a row's layout opens
 * VillageInfoGridItemActivity, passing the VillageModel given to the constructor in the intent's
 * bundle.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageInfoGridItemActivity;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VilliageSpotAdapter extends BaseAdapter {

	private ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * 村庄闪光点
	 */
	private List<ImagesModel> brightSpot;

	private LayoutInflater mInflater;
	/**
	 * This same model is sent with every row's click, whichever row is tapped.
	 */
	private VillageModel villageModel;
	public VilliageSpotAdapter(Context mContext,VillageModel villageModel) {
		// The inflater is built once from the constructor's context and reused for every new row.
		mInflater = LayoutInflater.from(mContext);
		this.villageModel = villageModel;
		this.mContext = mContext;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	/**
	 * Like VillageWanAdapter, a null list counts as empty.
	 */
	@Override
	public int getCount() {
		return brightSpot == null ? 0 : brightSpot.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches child views only when there is no recycled view to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.villageinfo_spot_item,
					null);
			holder.village_img = (RoundAngleImageView) convertView
					.findViewById(R.id.village_img);
			holder.spotNameText = (TextView) convertView
					.findViewById(R.id.spotNameText);
			holder.spotContentText = (TextView) convertView
					.findViewById(R.id.spotContentText);
			holder.layoutId = (AnimationLinearLayout) convertView
					.findViewById(R.id.layoutId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row's ImagesModel object itself is stored as the image view's tag.
		holder.village_img.setTag(brightSpot.get(position));
		// Uses the same URL rule as the other adapter. A non-empty URL loads with a placeholder
		// for loading and error, while null or "" only sets the placeholder and passes a null URL.
		if (brightSpot.get(position).getImageUrl() != null && !"".equals(brightSpot.get(position).getImageUrl())) {
			holder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			holder.village_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			holder.village_img.setImageUrl(brightSpot.get(position).getImageUrl(), mImageLoader);
		}else {
			holder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			holder.village_img.setImageUrl(null, mImageLoader);
		}
		holder.spotNameText.setText(brightSpot.get(position).getTitle());
		holder.spotContentText.setText(brightSpot.get(position).getDesc());
		// A new listener is attached on every bind and replaces the one a recycled view carried.
		// It does not use the row position.
		holder.layoutId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, VillageInfoGridItemActivity.class);
				Bundle bundle = new Bundle();
				// putSerializable only accepts Serializable values, so VillageModel must implement
				// Serializable for this to compile.
				bundle.putSerializable("mVillageModel", villageModel);
				intent.putExtras(bundle);
				// The "position" extra is the String "0", not an int and not the tapped row's
				// index.
				intent.putExtra("position", "0");
				// No FLAG_ACTIVITY_NEW_TASK is set, so mContext must be an Activity context for
				// startActivity to succeed.
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public RoundAngleImageView village_img;
		public TextView spotNameText;
		public TextView spotContentText;
		public AnimationLinearLayout layoutId;
	}
}
