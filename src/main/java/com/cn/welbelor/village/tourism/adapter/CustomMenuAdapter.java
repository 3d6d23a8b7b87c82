/*
 * Builds a two-level menu list in which each outer row shows a BigTag's name above a GridView of
 * that tag's TagModel entries, each drawn as a button. The outer getView creates a new
 * GridViewAdapter and GridViewListener for the row's tag list on every call. A tapped grid cell
 * hands its TagModel and the tapped view to the hosting CustomMenuActivity through addFirstView.
 * The context passed to the constructor must therefore be that activity.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.CustomMenuActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.BigTag;
import com.cn.welbelor.village.tourism.entity.TagModel;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuAdapter extends BaseAdapter {
	private LayoutInflater lly;
	private Context mContext;
	private CustomMenuActivity activity;
	private ArrayList<BigTag> myList;

	public CustomMenuAdapter(Context context, ArrayList<BigTag> allList) {
		this.lly = LayoutInflater.from(context);
		this.mContext = context;
		// This cast throws ClassCastException if the adapter is built with any other context, and
		// GridViewListener depends on this field to report clicks.
		this.activity = (CustomMenuActivity) mContext;
		// The list is stored by reference, so a caller that changes it must call
		// notifyDataSetChanged to refresh the rows.
		this.myList = allList;
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public BigTag getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lly.inflate(R.layout.custom_menu_all_item,
					parent, false);
		}
		GridView gridView = (GridView) convertView
				.findViewById(R.id.all_list_gridview); // 自定义列表 菜单项
		TextView textView = (TextView)convertView
				.findViewById(R.id.all_list_title);
		textView.setText(myList.get(position).getName());
		// Rebinding the grid on every call is what stops a recycled row from still showing the
		// previous position's tags.
		GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext,
				getItem(position).getTags());
		gridView.setAdapter(gridViewAdapter);
		gridView.setOnItemClickListener(new GridViewListener(getItem(position)
				.getTags()));
		return convertView;
	}

	/**
	 * It is an inner, non-static class, so its getView can inflate cells with the outer adapter's
	 * inflater lly.
	 */
	public class GridViewAdapter extends BaseAdapter {
		ArrayList<TagModel> menulist = null;

		public GridViewAdapter(Context mContext, ArrayList<TagModel> list) {
			this.menulist = list;
		}

		@Override
		public int getCount() {
			return menulist.size();
		}

		@Override
		public TagModel getItem(int position) {
			return menulist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, but the button label is reset on every bind, so no stale tag
			// name stays visible.
			if (convertView == null) {
				convertView = lly.inflate(R.layout.custom_menu_item,
						parent, false);
			}
			Button menu_text = (Button) convertView.findViewById(R.id.menu_text);
			menu_text.setText(getItem(position).getTagName());
			return convertView;
		}
	}

	/**
	 * It holds the same tag list as the grid's adapter, so a click position indexes the TagModel
	 * that was drawn in that cell.
	 */
	public class GridViewListener implements AdapterView.OnItemClickListener {
		private List<TagModel> mymenuList;

		public GridViewListener(final List<TagModel> list) {
			this.mymenuList = list;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TagModel data = mymenuList.get(position);
			// The view passed on is the tapped grid cell itself, sent to the activity together
			// with its tag.
			activity.addFirstView(data,view);
		}
	}
}
