/*
 * Backs the village detail's image grid: each entry in the VillageModel's image list becomes a
 * villageinfo_beautiful_img_item cell that loads its URL through the image loader from the
 * application singleton. Tapping a cell opens ImageViewLookActivity with the full image list, the
 * tapped index and the village name, so the viewer can start on that image and page through the
 * rest.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.ImageViewLookActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.io.Serializable;

//美景图片的网格适配器
public class VillageInfoPictureAdapter extends BaseAdapter{
	private VillageModel villageModel;
	private ImageLoader mImageLoader;//volley的图片加载类	
	private Context mContext;

	public VillageInfoPictureAdapter(Context context,VillageModel villageModel) {
		mContext=context;
		this.villageModel=villageModel;
		mImageLoader =VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// Count and items are read from the model's image list on each call, so the grid follows
		// that list after notifyDataSetChanged.
		return villageModel.getImages().size();
	}

	@Override
	public Object getItem(int position) {
		return villageModel.getImages().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so an ID matches the same image only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			 vHolder=new ViewHolder();
			 convertView=LayoutInflater.from(mContext).inflate(R.layout.villageinfo_beautiful_img_item, null);
			vHolder.imageview = (RoundAngleImageView)convertView.findViewById(R.id.img_item);
			vHolder.imgLayout=(AnimationLinearLayout)convertView.findViewById(R.id.imgLayout);
			convertView.setTag(vHolder);
		}else{
			vHolder=(ViewHolder)convertView.getTag();
		}
		// Both branches set the placeholder first; a null or empty URL is cleared, so a recycled
		// cell falls back to the placeholder instead of a previous image.
		if (!TextUtils.isEmpty(villageModel.getImages().get(position).getImageUrl())) {
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(villageModel.getImages().get(position).getImageUrl(), mImageLoader);
		}else{
			vHolder.imageview.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			vHolder.imageview.setImageUrl(null, mImageLoader);
		}
			vHolder.imgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 Intent mIntent=new Intent(mContext, ImageViewLookActivity.class);
					mIntent.putExtra("go_by_what", "go_by_grid");
					// The list is cast to Serializable for the extra; if its runtime type does not
					// implement Serializable, the cast throws ClassCastException when the cell is
					// tapped.
					mIntent.putExtra("Images_tag", (Serializable)villageModel.getImages());
					// The position captured by this listener is the viewer's starting index, and a
					// new listener on each bind keeps it matching the cell's current image.
					mIntent.putExtra("images_num_tag",position);
					mIntent.putExtra("villiageName", villageModel.getName());
					 mContext.startActivity(mIntent);
				}
			});
		return convertView;
	}
	private final class ViewHolder{
		
		private  RoundAngleImageView imageview;
		private	 AnimationLinearLayout imgLayout;
	}
}
