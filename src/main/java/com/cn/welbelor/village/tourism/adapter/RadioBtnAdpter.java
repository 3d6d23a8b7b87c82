/*
 * Shows each BasicTypeModel as a button labelled with its type name and marks the row at index
 * selectId as selected. onChangeSelectBtn updates that index and asks the list to redraw, so
 * getView re-decides the selected state and text colour for every visible row.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.BasicTypeModel;

import java.util.ArrayList;

/**
 * @category 变换rbtn
 * 
 */
public class RadioBtnAdpter extends BaseAdapter {

	private ArrayList<BasicTypeModel> date;
	private LayoutInflater inflater;
	/**
	 * This is a position in date, not a type ID. A value outside 0 to size-1 leaves no button
	 * selected.
	 */
	private int selectId = 0;// 选中变颜色
	private Resources res;

	public RadioBtnAdpter(Context context, int selectId , ArrayList<BasicTypeModel> date) {
		super();
		this.date = date;
		inflater = LayoutInflater.from(context);
		this.selectId = selectId;
		res = context.getResources();
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows, so the old button is cleared and the new one
	 * is marked in the same pass.
	 */
	public void onChangeSelectBtn(int postion) {
		this.selectId = postion;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public BasicTypeModel getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is the model's type ID, so item-click callbacks get that value as their id
		// argument.
		return date.get(position).getTypeID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_radio, parent, false);
		}
		Button btn = (Button) convertView.findViewById(R.id.rb_invite);
		// Both branches set the selected state and the colour because a reused row keeps whatever
		// its previous position left on the button.
		if (selectId == position) {
			btn.setSelected(true);
			btn.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));
		} else {
			btn.setSelected(false);
			btn.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format));
		}
		btn.setText(getItem(position).getTypeName());
		return convertView;
	}
}
