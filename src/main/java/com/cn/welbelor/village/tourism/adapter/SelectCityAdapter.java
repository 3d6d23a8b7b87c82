/*
 * Lists CityModel names as text rows and highlights the row whose name equals selectStr with
 * another text colour and a rounded background. Every getView call inflates a new row and ignores
 * the recycled view.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.CityModel;
import com.cn.welbelor.village.tourism.util.Logger;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {

	private Context context;
	private List<CityModel> cityModels;
	private String selectStr;

	public SelectCityAdapter(Context context, List<CityModel> cityModels, String selectStr) {
		this.cityModels = cityModels;
		this.context = context;
		this.selectStr = selectStr;
	}

	@Override
	public int getCount() {
		return cityModels.size();
	}

	@Override
	public CityModel getItem(int position) {
		return cityModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view starts from the layout defaults, which is why only the matching branch below
		// needs to set the colour and background.
		convertView = LayoutInflater.from(context).inflate(R.layout.select_city_adapter, null);
		TextView textView = (TextView) convertView.findViewById(R.id.cityText);

		textView.setText(cityModels.get(position).getCityName());
		// A null city name throws here, while a null selectStr simply matches no row.
		if (cityModels.get(position).getCityName().equals(selectStr)) {
			textView.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));
			textView.setBackgroundResource(R.drawable.radius_blue_tras);
		}
		// The match result is logged through Logger at error level for every row bound.
		Logger.e(cityModels.get(position).getCityName().equals(selectStr)+"");
		return convertView;

	}

}
