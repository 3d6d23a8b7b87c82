package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

/**
 * 地图选点的周边地址列表，选中项打勾
 */
public class PoiResultAdpter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<PoiInfo> list;
	/** 选中的位置 **/
	private int select = -1;

	public PoiResultAdpter(Context context, List<PoiInfo> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.poi_result_item, parent, false);
			holder = new ViewHolder();
			holder.poi_name = (TextView) convertView.findViewById(R.id.poi_name);
			holder.poi_address = (TextView) convertView.findViewById(R.id.poi_address);
			holder.poi_select = (ImageView) convertView.findViewById(R.id.poi_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiInfo info = list.get(position);
		holder.poi_name.setText(info.name);
		holder.poi_address.setText(info.address);
		holder.poi_select.setVisibility(select == position ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		TextView poi_name;
		TextView poi_address;
		ImageView poi_select;
	}
}
