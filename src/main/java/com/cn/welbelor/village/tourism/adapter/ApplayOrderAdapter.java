/*
 * Adapter for a list of activity dates, each showing its date and remaining tickets, with at most
 * one row marked as selected. The selection starts at -1. The first enabled row bound in getView
 * while nothing is selected takes it, and callers can move it with setIndexId. getJoinDate returns
 * the date of the selected row, and disabled rows are drawn in a lighter grey.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TourismActivityTicketStateEntity;

import java.util.List;

public class ApplayOrderAdapter extends BaseAdapter {
	private List<TourismActivityTicketStateEntity> listapplay;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * -1 means no row is selected yet.
	 */
	private int indexId = -1;

	public ApplayOrderAdapter(Context context,   List<TourismActivityTicketStateEntity> listapplay) {
		this.context=context;
		this.listapplay=listapplay;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Only stores the index; rows keep their old frames until the list is redrawn.
	 */
	public void setIndexId(int ids){
		this.indexId = ids;
	}
	/**
	 * Requires a valid index, either set through setIndexId or picked during binding; at -1 the
	 * list lookup throws.
	 */
	public String getJoinDate(){
		return listapplay.get(indexId).getActDate();
	}
	@Override
	public int getCount() {
		return listapplay.size();
	}

	@Override
	public Object getItem(int position) {
		return listapplay.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.applay_time_item, parent, false);
			holder = new Holder();
			holder.applay_time_line=(LinearLayout)convertView.findViewById(R.id.applay_time_line);
			holder.applay_time_text=(TextView)convertView.findViewById(R.id.applay_time_text);
			holder.applay_piao_number=(TextView)convertView.findViewById(R.id.applay_piao_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TourismActivityTicketStateEntity info = listapplay.get(position);
		// Auto-selection happens only while nothing is selected, so a selection made through
		// setIndexId is kept.
		if (indexId < 0 && info.isEnable()){
			indexId = position;
		}
		holder.applay_piao_number.setText("余票"+info.getTickets()+"张");
		holder.applay_time_text.setText(info.getActDate());
		// Both branches set a background because recycled row views keep the frame of the row they
		// showed before.
		if (indexId == position){
			holder.applay_time_line.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.tab_tour_frame_blue));
		} else {
			holder.applay_time_line.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.tab_tour_frame_white));
		}
		if (info.isEnable()){
			holder.applay_piao_number.setTextColor(context.getResources().getColor(R.color.home_gray_text));
			holder.applay_time_text.setTextColor(context.getResources().getColor(R.color.home_gray_text));
		} else {
			holder.applay_piao_number.setTextColor(context.getResources().getColor(R.color.home_gray8));
			holder.applay_time_text.setTextColor(context.getResources().getColor(R.color.home_gray8));
		}
		return convertView;
	}
	class Holder{
		LinearLayout  applay_time_line;
		TextView  applay_time_text;
		TextView  applay_piao_number;
	}
}
