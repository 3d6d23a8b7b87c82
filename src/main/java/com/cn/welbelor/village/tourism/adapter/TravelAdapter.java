/*
 * Binds VillageTravelModel entries to list rows, inflating one layout for each row and reusing it
 * through a ViewHolder kept in the view's tag. Each bind loads the photo through the application's
 * shared Volley ImageLoader, with a placeholder for both loading and failure. It then sets the
 * content, creation time, nickname, comment count and read count straight from the model.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.VillageTravelModel;

import java.util.List;

public class TravelAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader mImageLoader;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; size and items are read from it on each call.
	 */
	private List<VillageTravelModel> listModel;

	public TravelAdapter(Context context,List<VillageTravelModel> listModel) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		this.listModel = listModel;
	}

	@Override
	public int getCount() {
		return listModel.size();
	}

	@Override
	public Object getItem(int position) {
		return listModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they follow list order rather than item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.village_travel_item, null);
			holder.travel_img = (NetworkImageView) convertView.findViewById(R.id.travel_img);
			holder.travel_name_text = (TextView) convertView.findViewById(R.id.travel_name_text);
			holder.travel_time_text = (TextView) convertView.findViewById(R.id.travel_time_text);
			holder.travel_user_text = (TextView) convertView.findViewById(R.id.travel_user_text);
			holder.look_num_text = (TextView) convertView.findViewById(R.id.look_num_text);
			holder.comment_num_text = (TextView) convertView.findViewById(R.id.comment_num_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both placeholders are set on every bind, so a recycled row does not keep showing the
		// previous photo while the new URL loads or after the load fails.
		holder.travel_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		holder.travel_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
		holder.travel_img.setImageUrl(listModel.get(position).getPhotoUrl(),mImageLoader);
		holder.travel_name_text.setText(listModel.get(position).getContents());
		holder.travel_time_text.setText(listModel.get(position).getCreateTime());
		holder.travel_user_text.setText(listModel.get(position).getNickName());
		holder.comment_num_text.setText(listModel.get(position).getCommentaryCount());
		// String concatenation turns the read count into text before the fixed suffix is appended,
		// e.g. a count of 12 becomes "12人".
		holder.look_num_text.setText(listModel.get(position).getReadNum()+"人");
		return convertView;
	}
	/**
	 * Per-row cache of child views, filled once when the row is inflated.
	 */
	class ViewHolder{
		public NetworkImageView travel_img;
		private TextView travel_name_text;
		private TextView travel_time_text;
		private TextView travel_user_text;
		private TextView look_num_text;
		private TextView comment_num_text;
	}
}
