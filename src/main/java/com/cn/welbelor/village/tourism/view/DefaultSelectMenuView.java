package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.SearchSortEntity;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.httpapi.TagApi;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单中的单选列表（排序方式、门票主题），选中一项后回调其位置、id和名称
 */
public class DefaultSelectMenuView extends LinearLayout implements D_NetWorkNew.CallBack {

	/**
	 * 门票主题的频道ID
	 */
	private static final int TICKET_CHANNEL_ID = 5;

	public interface OnSelectMenuItemListener {
		void onSelectMenuItem(int position, String id, String name);
	}

	private ListView listView;
	private MenuAdapter adapter;
	private List<SearchSortEntity> menuList = new ArrayList<SearchSortEntity>();
	private int selectedPosition = 0;
	private OnSelectMenuItemListener onSelectMenuItemListener;

	private int selectedColor = Color.parseColor("#49C6D8");
	private int normalColor = Color.parseColor("#333333");

	public DefaultSelectMenuView(Context context) {
		super(context);
		initViews(context);
	}

	public DefaultSelectMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.white);
		setClickable(true);
		listView = new ListView(context);
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				if (onSelectMenuItemListener != null) {
					SearchSortEntity item = menuList.get(position);
					onSelectMenuItemListener.onSelectMenuItem(position, item.getTagId(), item.getTagName());
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectMenuItemListener(OnSelectMenuItemListener onSelectMenuItemListener) {
		this.onSelectMenuItemListener = onSelectMenuItemListener;
	}

	/**
	 * 默认的排序方式（民宿列表）
	 */
	public void setDefaultData() {
		List<SearchSortEntity> datas = new ArrayList<SearchSortEntity>(4);
		datas.add(newItem("0", "默认排序"));
		datas.add(newItem("1", "价格从低到高"));
		datas.add(newItem("2", "价格从高到低"));
		datas.add(newItem("3", "距离优先"));
		setMenuListData(datas);
	}

	/**
	 * 设置菜单项，默认选中第一项
	 */
	public void setMenuListData(List<SearchSortEntity> datas) {
		menuList.clear();
		if (datas != null) {
			menuList.addAll(datas);
		}
		selectedPosition = 0;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载门票主题，第一项为"全部"
	 */
	public void loadTicketTheme() {
		List<SearchSortEntity> datas = new ArrayList<SearchSortEntity>();
		datas.add(newItem("全部", "全部"));
		setMenuListData(datas);
		TagApi.getTagList(getContext(), 1, TICKET_CHANNEL_ID, this);
	}

	private SearchSortEntity newItem(String id, String name) {
		SearchSortEntity entity = new SearchSortEntity();
		entity.setTagId(id);
		entity.setTagName(name);
		return entity;
	}

	@Override
	public void onRespnse(Object response, int request) {
		if (request == 1) {
			List<TagEntity> tags = (List<TagEntity>) response;
			if (tags != null && !tags.isEmpty()) {
				List<SearchSortEntity> datas = new ArrayList<SearchSortEntity>(tags.size() + 1);
				datas.add(newItem("全部", "全部"));
				for (TagEntity tag : tags) {
					// 主题按名称筛选，id即名称
					datas.add(newItem(tag.getTagName(), tag.getTagName()));
				}
				setMenuListData(datas);
			}
		}
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		XXKApplication.showLog("loadTicketTheme fail:" + err);
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {

	}

	private class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(parent.getContext());
				int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
				textView.setPadding(padding, padding, padding, padding);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			textView.setText(menuList.get(position).getTagName());
			textView.setTextColor(position == selectedPosition ? selectedColor : normalColor);
			return textView;
		}
	}
}
