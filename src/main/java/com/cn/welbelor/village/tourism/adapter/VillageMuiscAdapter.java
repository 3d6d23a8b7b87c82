/*
 * Supplies the rows of a grid of music categories. Each row shows a category's name, description
 * and photo, and tapping it opens VillageMusicInforActivity for that category. The adapter keeps
 * the caller's list by reference, so getCount and getView read its current contents on every call.
 * The image loader comes from the VillageApplication singleton. getView reuses rows through a
 * ViewHolder stored as the view's tag, and it rebinds text, image and click handler on every call.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageMusicInforActivity;
import com.cn.welbelor.village.tourism.entity.VillageMusicClassModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VillageMuiscAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<VillageMusicClassModel> musicModelsList;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	public VillageMuiscAdapter(Context context,
			List<VillageMusicClassModel> musicModels) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		musicModelsList = musicModels;
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return musicModelsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null here, and getItemId returns 0 for every position, so row data is reached
		// only by index inside getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vHolder;
		// A new row is inflated and its child views are looked up once. Recycled rows get the
		// holder back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.village_muisc_grid_itme_group, null);
			vHolder = new ViewHolder();
			vHolder.village_muisc_img = (RoundAngleImageView) convertView
					.findViewById(R.id.village_muisc_img);
			vHolder.village_muisc_content = (TextView) convertView
					.findViewById(R.id.village_muisc_content);
			vHolder.village_muisc_title = (TextView) convertView
					.findViewById(R.id.village_muisc_title);
			vHolder.village_muisc_list_item_btn = (AnimationLinearLayout) convertView
					.findViewById(R.id.village_muisc_list_item_btn);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		vHolder.village_muisc_title.setText((musicModelsList.get(position)
				.getClassName()));

		vHolder.village_muisc_content.setText(musicModelsList.get(position).getClassDes());

		// The placeholder and error images are set before setImageUrl so they apply to this
		// request. The same drawable is used while loading and on failure.
		vHolder.village_muisc_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		vHolder.village_muisc_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		vHolder.village_muisc_img.setImageUrl(musicModelsList.get(position).getClassPhotoUrl(), mImageLoader);

		// A fresh listener is set on each bind so that a recycled row opens the category at its
		// current position, not the one it first showed.
		vHolder.village_muisc_list_item_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent=new Intent();
				// The target activity receives only the class id, under the key "classId". The id
				// is read from the list when the row is clicked, not when it is bound.
				mIntent.putExtra("classId", musicModelsList.get(position).getClassID());
				mIntent.setClass(mContext, VillageMusicInforActivity.class);
				mContext.startActivity(mIntent);
			}
		});
		return convertView;
	}

	private final class ViewHolder {

		private RoundAngleImageView village_muisc_img;
		private TextView village_muisc_content;
		private TextView village_muisc_title;
		private AnimationLinearLayout village_muisc_list_item_btn;
	}

}
