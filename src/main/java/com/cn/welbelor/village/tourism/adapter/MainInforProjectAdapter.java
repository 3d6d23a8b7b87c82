/*
 * Binds a list of HotTopicModel topics to rows that show a cover image, the author's avatar, a
 * description, a project name and a badge that depends on the author's state. Rows are recycled
 * through a ViewHolder tag, with both images loaded by the application-wide image loader. Tapping
 * the row's layoutId view opens SpecialInfoActivity, passing the project ID as a String under
 * "id".
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SpecialInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotTopicModel;
import com.meg7.widget.CircleBorderImageView;

import java.util.List;

public class MainInforProjectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<HotTopicModel> projectListModels;
	private ImageLoader mImageLoader;
	public MainInforProjectAdapter(Context context, List<HotTopicModel> projectListModels) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.projectListModels = projectListModels;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}
	@Override
	public int getCount() {
		// The list must not be null, because size is called on it directly.
		return projectListModels.size();
	}
	@Override
	public Object getItem(int arg0) {
		// No item or ID is exposed, and getView reads projectListModels by position.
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
			// Inflated against the parent without attaching, so the list's layout params apply.
			convertView = inflater.inflate(R.layout.main_project_list_item_layout, parent, false);
			vHolder = new ViewHolder();
			vHolder.info_img = (NetworkImageView) convertView.findViewById(R.id.info_img);
			vHolder.infor_village_desc = (TextView) convertView.findViewById(R.id.infor_village_desc);
			vHolder.infor_village = (TextView) convertView.findViewById(R.id.infor_village);
			vHolder.user_img = (CircleBorderImageView) convertView.findViewById(R.id.user_img);
			vHolder.da_v = (ImageView) convertView.findViewById(R.id.da_v);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Placeholders are set for both images before their URLs, so a recycled row shows them
		// instead of the previous topic's pictures while loading.
		vHolder.info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_gray);
		vHolder.info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_gray);
		vHolder.info_img.setImageUrl(projectListModels.get(position).getPhotoUrl(), mImageLoader);
		
		vHolder.user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
		vHolder.user_img.setImageUrl(projectListModels.get(position).getUserHeadPhoto(), mImageLoader);
		
		vHolder.infor_village_desc.setText(projectListModels.get(position).getDesc());
		vHolder.infor_village.setText(projectListModels.get(position).getProjectName());
		// The badge shows only when the user state is exactly 1. Any other value hides it with
		// INVISIBLE, which keeps its space so the row layout does not shift between rows.
		if(projectListModels.get(position).getUserState() == 1){
			vHolder.da_v.setVisibility(View.VISIBLE);
		}else{
			vHolder.da_v.setVisibility(View.INVISIBLE);
		}
		// The clickable view is not cached in the holder, so it is looked up again on every bind,
		// and the listener is replaced with one that captures the current position.
		convertView.findViewById(R.id.layoutId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Concatenating with an empty string turns the ID into a String extra, so 42 is
				// sent as "42", and the receiving screen must read it as a String.
				mContext.startActivity(new Intent(mContext,SpecialInfoActivity.class).putExtra("id", projectListModels.get(position).getProjectID()+""));
			}
		});
		return convertView;
	}
	private final class ViewHolder {
		private NetworkImageView info_img;
		private TextView infor_village_desc;
		private TextView infor_village;
		private CircleBorderImageView user_img;
		private ImageView da_v;
	}
}
