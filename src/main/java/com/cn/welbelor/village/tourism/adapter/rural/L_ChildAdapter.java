package com.cn.welbelor.village.tourism.adapter.rural;

import android.widget.TextView;

/**
 * 分类子列表的行：VillageCategoryAdapter 借用这里的 ViewHolder
 */
public class L_ChildAdapter {

	static class ViewHolder {
		TextView childText;
	}
}
