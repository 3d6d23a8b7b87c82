/*
 * Lists plain strings as rows of tourism_price_name_type, putting each string into the
 * tourism_price text view. getView inflates a row only when no recycled view is offered. It caches
 * the looked-up views in a Holder kept as the view's tag.
 */
package com.cn.welbelor.village.tourism.adapter.tourismapater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

/**
 * 优惠类型Adapter
 */
public class Z_TourismPricePeopleAdapter extends BaseAdapter {
	/**
	 * Held by reference; count and items are read from it on every call.
	 */
	private List<String> pricename;
	private Context context;
	private LayoutInflater mInflater;
	
	public Z_TourismPricePeopleAdapter(Context context,List<String> pricename){
		this.context=context;
		this.pricename=pricename;
		mInflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return pricename.size();
	}

	@Override
	public Object getItem(int position) {
		return pricename.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView=mInflater.inflate(R.layout.tourism_price_name_type,parent,false);
			holder=new Holder();
			holder.tourism_price=(TextView)convertView.findViewById(R.id.tourism_price);
			holder.tourism_price_edit = (TextView)convertView.findViewById(R.id.tourism_price_edit);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its Holder as its tag, so no lookups are repeated.
			holder = (Holder) convertView.getTag();
		}
		holder.tourism_price.setText(pricename.get(position));
		return convertView;
	}
	class Holder{
		TextView tourism_price,tourism_price_edit;
	}
}
