package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

/**
 * 部落标签网格：按数组顺序显示每个标签
 */
public class TagsAdapter extends BaseAdapter {
	private Context mContext;
	private String[] tags;

	public TagsAdapter(Context context, String[] tags) {
		this.mContext = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public Object getItem(int position) {
		return tags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tagText;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tags_grid_item, parent, false);
			tagText = (TextView) convertView.findViewById(R.id.tag_text);
			convertView.setTag(tagText);
		} else {
			tagText = (TextView) convertView.getTag();
		}
		tagText.setText(tags[position]);
		return convertView;
	}
}
