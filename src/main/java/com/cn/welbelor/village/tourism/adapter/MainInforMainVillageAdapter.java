/*
 * Feeds a grid of HotVillageEntity items, each showing a network image and a name, through a
 * recycled ViewHolder. Tapping a cell starts VillageInfoActivity with a fresh entity that carries
 * only the village ID.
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
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageInfoActivity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class MainInforMainVillageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<HotVillageEntity> mainVillage;
	private ImageLoader mImageLoader;
	public MainInforMainVillageAdapter(Context context, List<HotVillageEntity> mainVillage) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.mainVillage = mainVillage;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// The list must be non-null, because its size is read without a check.
		return mainVillage.size();
	}
	@Override
	public Object getItem(int arg0) {
		// Nothing is returned for items or IDs. Binding reads mainVillage by position instead.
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
			// Inflated against the grid parent without attaching, so its layout params apply.
			convertView = inflater.inflate(R.layout.mian_grid_item, parent, false);
			vHolder = new ViewHolder();
			vHolder.info_img = (NetworkImageView) convertView.findViewById(R.id.info_img);
			vHolder.infor_village = (TextView) convertView.findViewById(R.id.infor_village);
			vHolder.itemLayout = (AnimationLinearLayout) convertView.findViewById(R.id.itemLayout);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is reset on each bind so a recycled cell never briefly shows the
		// previous village's image.
		vHolder.info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
		vHolder.info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
		vHolder.info_img.setImageUrl(mainVillage.get(position).getImage(), mImageLoader);
		vHolder.infor_village.setText(mainVillage.get(position).getName());
		vHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the vid is copied into a new entity. Every other field keeps what the
				// no-argument constructor gives it, so the receiving screen gets the ID and none
				// of the list item's other data.
				HotVillageEntity villageEntity = new HotVillageEntity();
				villageEntity.setVid(mainVillage.get(position).getVid());
				Intent myInfo = new Intent(mContext, VillageInfoActivity.class);
				myInfo.putExtra("hotVillageEntity", villageEntity);
				mContext.startActivity(myInfo);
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
