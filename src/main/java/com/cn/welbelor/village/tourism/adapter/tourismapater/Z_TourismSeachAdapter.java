/*
 * Lists search results given as plain strings, one row of z_tourism_seach_item per string. getView
 * inflates a row only when no recycled view is offered. It stores the looked-up image and text
 * views in a Holder set as the view's tag. On each call only the title view is filled, with the
 * string at that position.
 */
package com.cn.welbelor.village.tourism.adapter.tourismapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

/**
 * 搜索结果Adapter
 */
public class Z_TourismSeachAdapter extends BaseAdapter {
	private List<String> tourismres;
	private Context context;
	private LayoutInflater mInflater;
	
	/**
	 * The list is kept by reference, so later changes to it show up after the adapter is
	 * refreshed.
	 */
	public Z_TourismSeachAdapter(Context context,List<String> ruralres){
		this.context=context;
		tourismres=ruralres;
		mInflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return tourismres.size();
	}

	@Override
	public Object getItem(int position) {
		return tourismres.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids follow list order rather than content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views looked up only when ListView has no recycled view to
		// offer.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.z_tourism_seach_item, parent,false);
			holder=new Holder();
			holder.tourism_results_img=(ImageView)convertView.findViewById(R.id.tourism_results_img);
			holder.tourism_results_title=(TextView)convertView.findViewById(R.id.tourism_results_title);
			holder.tourism_results_text=(TextView)convertView.findViewById(R.id.tourism_results_text);
			holder.tourism_results_sign=(TextView)convertView.findViewById(R.id.tourism_results_sign);
			holder.tourism_results_sign_text=(TextView)convertView.findViewById(R.id.tourism_results_sign_text);
			holder.tourism_seach_money=(TextView)convertView.findViewById(R.id.tourism_seach_money);
			convertView.setTag(holder);
		}else{
			// A recycled view already carries its Holder as its tag, so the lookups are not
			// repeated.
			holder=(Holder)convertView.getTag();
		}
		// Only the title is set per position; the other views keep whatever the layout or an
		// earlier row left in them.
		holder.tourism_results_title.setText(tourismres.get(position));
		return convertView;
	}
	class Holder{
		ImageView tourism_results_img;
		TextView tourism_results_title,tourism_results_text,tourism_results_sign,tourism_results_sign_text,
		tourism_seach_money;
	}
}
