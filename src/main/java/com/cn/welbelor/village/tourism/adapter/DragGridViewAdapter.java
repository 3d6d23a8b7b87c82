package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.CustomMenuEntity;

import java.util.List;

/**
 * 自定义菜单排序网格：isShake 为 true（排序中）时各项抖动
 */
public class DragGridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CustomMenuEntity> mCustomMenus;
	/** 是否处于排序（抖动）状态 **/
	public boolean isShake = false;

	public DragGridViewAdapter(Context context, List<CustomMenuEntity> customMenus) {
		this.mInflater = LayoutInflater.from(context);
		this.mCustomMenus = customMenus;
	}

	public int getCount() {
		return mCustomMenus.size();
	}

	public Object getItem(int position) {
		return mCustomMenus.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drag_grid_item, parent, false);
			nameText = (TextView) convertView.findViewById(R.id.drag_item_text);
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		nameText.setText(mCustomMenus.get(position).getName());
		if (isShake) {
			RotateAnimation shake = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			shake.setDuration(100);
			shake.setRepeatCount(Animation.INFINITE);
			shake.setRepeatMode(Animation.REVERSE);
			convertView.startAnimation(shake);
		} else {
			convertView.clearAnimation();
		}
		return convertView;
	}
}
