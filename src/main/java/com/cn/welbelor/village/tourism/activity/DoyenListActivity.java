/*
 * Lists recommended experts in pages of 20, fetched from /MasterSuggest through pull-down refresh
 * and scroll loading. The refresh callbacks set pageNum and call getData. onNetWorkResult passes
 * each page to changeView, which restarts doyenList on page 1 and appends on later pages. Tapping
 * a row opens DoyenInfoActivity with that row's model.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.DoyenListAdapter;
import com.cn.welbelor.village.tourism.entity.MasterSuggestList;
import com.cn.welbelor.village.tourism.entity.MasterSuggestModel;
import com.cn.welbelor.village.tourism.network.NetWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 能人列表页面
 */
public class DoyenListActivity extends BaseActivity {

	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	// 分页参数
	private int pageNum;
	private DoyenListAdapter mAdapter;
	private ArrayList<MasterSuggestModel> doyenList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_travel);
		PublicTopHelper helper = new PublicTopHelper(this);
		helper.hideRightBtn();
		helper.setTitle("达人推荐");
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.travelList);
		listView = mRefreshListView.getRefreshableView();
		mRefreshListView.setPullLoadEnabled(false);
		mRefreshListView.setScrollLoadEnabled(true);
		mRefreshListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mRefreshListView);
		
		mRefreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1, so changeView replaces the list instead of
				// appending to it.
				pageNum = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Scroll loading asks for the next page; onNetWorkResult undoes this increment if
				// that page brings no list.
				pageNum++;
			
				getData();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DoyenListActivity.this,
						DoyenInfoActivity.class);
				// The clicked row's position indexes doyenList directly, the same list the adapter
				// shows.
				intent.putExtra("Doyen", (Serializable) doyenList.get(position));
				startActivity(intent);
			}
		});
		
	}

	private void getData(){
		NetWork<MasterSuggestList> work = null;
		work = new NetWork<MasterSuggestList>(this) {

			@Override
			protected String getUrl() {
				return "/MasterSuggest";
			}

			@Override
			protected int getType() {
				return GET;
			}

			@Override
			protected Class<MasterSuggestList> getCls() {
				return MasterSuggestList.class;
			}

			@Override
			protected boolean setSuccess(Context context,
					MasterSuggestList date) {
				// A reply counts as success only with a non-empty list.
				return date != null && date.getLst() != null
						&& date.getLst().size() != 0;
			}
		};
		work.setParame(setParame(pageNum, 20, ""));
		startNetWork(work, 1);
	}
	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
		if (data != null) {
			List<MasterSuggestModel> list = ((MasterSuggestList) data).getLst();
			if (list != null) {
				changeView(list);
				VillageInfoUtil.setLastUpdateTime(mRefreshListView);
			} else {
				// A missing list on a non-cached later page steps pageNum back, so the next scroll
				// asks for the same page again.
				if (!isCache && pageNum > 1)
					pageNum--;
			}
		} else {
			// With no data, page 1 means there is nothing to show, and a later page means the end
			// was reached.
			if (pageNum == 1)
				showToast("还没有数据");
			else
				showToast("已经没有数据了");
		}
		// Both refresh indicators are closed whatever the outcome.
		mRefreshListView.onPullDownRefreshComplete();
		mRefreshListView.onPullUpRefreshComplete();
	}

	private void changeView(List<MasterSuggestModel> list) {
		// Page 1 replaces the list and later pages append; the adapter is created once around
		// doyenList and is then only notified.
		if (doyenList == null)
			doyenList = new ArrayList<MasterSuggestModel>();
		else if (pageNum == 1)
			doyenList.clear();
		doyenList.addAll(list);
		if (mAdapter == null) {
			mAdapter = new DoyenListAdapter(this,doyenList);
			listView.setAdapter(mAdapter);
		} else
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置参数
	 * @param pageNum
	 * @param pageSize
	 * @param villageid
	 * @return
	 */
	public HashMap<String, String> setParame(int pageNum, int pageSize,
			String villageid) {
		// Values are sent as strings; for example, the third scroll load sends pageNum=3 and
		// pageSize=20 along with the villageid key.
		HashMap<String, String> parame = new HashMap<String, String>();
		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("pageSize", String.valueOf(pageSize));
		parame.put("villageid", villageid);
		return parame;

	}

}
