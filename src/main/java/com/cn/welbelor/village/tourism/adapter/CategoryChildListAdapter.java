package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类弹窗右侧的子分类列表，每项显示 "name"
 */
public class CategoryChildListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> itemList;

	public CategoryChildListAdapter(Context context, ArrayList<HashMap<String, Object>> item) {
		this.context = context;
		this.itemList = item;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_child_item, parent, false);
			nameText = (TextView) convertView.findViewById(R.id.child_name);
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		nameText.setText(itemList.get(position).get("name").toString());
		return convertView;
	}
}
