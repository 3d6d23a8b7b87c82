/*
 * Shows GroupListModel entries as list rows with a title, description, tag, city, a registered
 * count out of 200 and a group photo. Rows are inflated against the parent without being attached
 * to it, and are reused through a ViewHolder stored in the view tag. The photo goes into a
 * RoundAngleImageView through the same default, error and URL calls as a Volley NetworkImageView,
 * using the application's shared ImageLoader.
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
import com.cn.welbelor.village.tourism.db.entity.GroupListModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

public class TribeListAdapter extends BaseAdapter {

	/**
	 * Backing list held by reference from the constructor; getCount reads its current size.
	 */
	private List<GroupListModel> groupListModelsPageNum;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private Context mContext;

	public TribeListAdapter(Context context,List<GroupListModel> groupListModels) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		groupListModelsPageNum = groupListModels;
		mImageLoader = VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return groupListModelsPageNum.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it, because the list adds the row itself.
			convertView = inflater.inflate(R.layout.tribe_list_itme_group,
					parent, false);
			vHolder = new ViewHolder();
			vHolder.village_recuper_img = (RoundAngleImageView) convertView.findViewById(R.id.village_recuper_img);
			vHolder.village_recuper_content = (TextView) convertView.findViewById(R.id.village_recuper_content);
			vHolder.village_recuper_title = (TextView) convertView.findViewById(R.id.village_recuper_title);
			vHolder.village_recuper_tag = (TextView) convertView.findViewById(R.id.village_recuper_tag);
			vHolder.village_recuper_num = (TextView) convertView.findViewById(R.id.village_recuper_num);
			vHolder.village_recuper_city = (TextView) convertView.findViewById(R.id.village_recuper_city);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		vHolder.village_recuper_content.setText(groupListModelsPageNum.get(position).getGroupInformation());
		vHolder.village_recuper_title.setText(groupListModelsPageNum.get(position).getGroupName());
		// The default and error images are reset on every bind, so a recycled row never keeps the
		// previous group's picture while loading or after a failure.
		vHolder.village_recuper_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		vHolder.village_recuper_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
		vHolder.village_recuper_img.setImageUrl(groupListModelsPageNum.get(position).getGroupPhotoUrl(),mImageLoader);
		vHolder.village_recuper_tag.setText(groupListModelsPageNum.get(position).getGroupTag());
		// Concatenation writes the count before a fixed "/200", e.g. 37 registered shows as
		// 37/200; the 200 is not read from the model.
		vHolder.village_recuper_num.setText(groupListModelsPageNum.get(position).getRegisterNum()+"/200");
		vHolder.village_recuper_city.setText(groupListModelsPageNum.get(position).getCityName());
		return convertView;
	}

	/**
	 * Holds the six child views of a row, looked up once at inflation.
	 */
	private final class ViewHolder {
		private RoundAngleImageView village_recuper_img;
		private TextView village_recuper_content;
		private TextView village_recuper_title;
		private TextView village_recuper_tag;
		private TextView village_recuper_num;
		private TextView village_recuper_city;
	}

}
