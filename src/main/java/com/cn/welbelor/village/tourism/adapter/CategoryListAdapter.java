/*
 * Lists categories from maps keyed by "name", with an entry named "全部分类" inserted at the front.
 * Each row's icon is chosen by matching the category name. itemList and selectFlag are static, so
 * every instance shares the list from the most recent constructor and one selection state. The
 * constructor clears the selection. selectFlag(int) must be called afterwards to highlight a row,
 * and until then no row is highlighted.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Static, so selectFlag(int) sizes its flags against the list from the last constructed
	 * adapter.
	 */
	private static ArrayList<HashMap<String, Object>> itemList;
	public static List<Boolean> selectFlag = new ArrayList<Boolean>();

	public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> item) {
		this.context = context;
		itemList = item;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "全部分类");
		// Inserted into the caller's own list at index 0, shifting every passed item down by one
		// position.
		itemList.add(0, map);
		// With the flags empty, getView skips highlighting until selectFlag(int) fills them.
		selectFlag.clear(); 
	}

	public int getCount() {
		return itemList.size();
	}
	
	/**
	 * Rebuilds one flag per item, all false, then marks one true. With 6 items and position 2 the
	 * flags become [f, f, t, f, f, f]. A position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public static void selectFlag(int position){
		selectFlag.clear();
		for (int i = 0; i < itemList.size(); i++) {
			selectFlag.add(false);//初始化
		}
		selectFlag.set(position, true);
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Datalist data = new Datalist();
		// A fresh row is inflated on every call and convertView is ignored, so no state carries
		// over from recycled rows.
		View view = LayoutInflater.from(context).inflate(R.layout.category_item, null);
		data.mNameTextView = (TextView) view.findViewById(R.id.name);
		data.mImage = (ImageView) view.findViewById(R.id.haschild);
		data.iv_my = (ImageView) view.findViewById(R.id.iv_my);
		// Each map needs a non-null "name", or toString throws NullPointerException.
		String name = itemList.get(position).get("name").toString();
		data.mNameTextView.setText(name);
		data.mImage.setVisibility(View.VISIBLE);

		// 设置图标
		if (name.equals("全部分类")) {
			// A name matching none of these branches keeps the icon defined in category_item.
			data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed);
		} else if (name.equals("休闲")) {
			data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
		} else if (name.equals("运动")) {
			data.iv_my.setImageResource(R.drawable.icon_yundong);
		} else if (name.equals("古迹")) {
			data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj);
		} else if (name.equals("其他")) {
			data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
		}

		// Empty flags mean no selection yet.
		if (selectFlag.size() > 0) {

			// The selected row gets its own text colour and layout background from resources.
			if (selectFlag.get(position)) {

				data.mNameTextView.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));// 设置字体颜色

				view.findViewById(R.id.layout).setBackgroundColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_avoid_trafficjam_error));// 设置背景颜色

				// The selected icon is chosen by position, not by name: only positions 0 to 4 get
				// a replacement, and a selected row at 5 or above keeps the icon set from its
				// name.
				switch (position) {
				case 0:
					data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_pressed_night);
					
					break;
				case 1:
					data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night);

					break;
				case 2:
					data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal);
					
					break;
				case 3:
					data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
					
					break;
				case 4:
					data.iv_my.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal_night);
					
					break;
				}

			}
		}

		return view;
	}

	private class Datalist {
		public TextView mNameTextView;
		public ImageView mImage;
		public ImageView iv_my;
	}

}
