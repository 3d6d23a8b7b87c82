/*
 * Feeds a grid of HotPlayEntity items, each showing a network image and a name, through a recycled
 * ViewHolder. Tapping a cell starts TourismInfoActivity with the whole entity attached as a
 * Serializable extra under "hotPlayEntity".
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
import com.cn.welbelor.village.tourism.activity.TourismInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.io.Serializable;
import java.util.List;

public class MainInforMainTAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<HotPlayEntity> hotPlay;
	private ImageLoader mImageLoader;
	public MainInforMainTAdapter(Context context, List<HotPlayEntity> hotPlay) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.hotPlay = hotPlay;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// The list must not be null, because size is called on it without a check.
		return hotPlay.size();
	}
	@Override
	public Object getItem(int arg0) {
		// No item or ID is exposed, and getView reads from hotPlay directly by position.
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
			// Inflated against the parent without attaching, so the grid's layout params apply.
			convertView = inflater.inflate(R.layout.mian_grid_item, parent, false);
			vHolder = new ViewHolder();
			vHolder.info_img = (NetworkImageView) convertView.findViewById(R.id.info_img);
			vHolder.infor_village = (TextView) convertView.findViewById(R.id.infor_village);
			vHolder.itemLayout = (AnimationLinearLayout) convertView.findViewById(R.id.itemLayout);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// The default and error images are set before the URL, so recycled cells show the
		// placeholder until the new image arrives or fails.
		vHolder.info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
		vHolder.info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
		vHolder.info_img.setImageUrl(hotPlay.get(position).getImage(), mImageLoader);
		vHolder.infor_village.setText(hotPlay.get(position).getName());
		vHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent myInfo = new Intent(mContext, TourismInfoActivity.class);
				// The cast requires HotPlayEntity to be Serializable. The entity is serialized
				// into the Intent, so the started screen works on its own copy, not the list's
				// object.
				myInfo.putExtra("hotPlayEntity", (Serializable) hotPlay.get(position));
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
