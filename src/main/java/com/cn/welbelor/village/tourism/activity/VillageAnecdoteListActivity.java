/*
 * Shows the anecdote entries of one category, paged from /VillageFound with pageNum and fountType,
 * in a pull-to-refresh list. The title and category come from the intent extras set by the
 * anecdote category fragment. A pull-down reloads from page 1, and a pull-up asks for the next
 * page. On success, getData either rebuilds the list and adapter or appends to them; on failure it
 * rolls the page counter back.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.VillageFoundAdapter;
import com.cn.welbelor.village.tourism.entity.VillageFoundList;
import com.cn.welbelor.village.tourism.entity.VillageFoundModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VillageAnecdoteListActivity extends BaseActivity {
	private String title;
	private String fountType;
	private ListView listView;
	private List<VillageFoundModel> listModel = new ArrayList<VillageFoundModel>();
	private VillageFoundAdapter adapter;
	private NetWorkUtils<VillageFoundList> mNetWorkUtils;
	private PullToRefreshListView mPullListView;
	/**
	 * The page number sent as pageNum, starting at 1. Example: on page 2 a pull-up sends 3, and if
	 * that request fails the counter returns to 2, so the next pull-up retries page 3.
	 */
	private int pageSize = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_anecdote_list);
		title = getIntent().getStringExtra("title");
		fountType = getIntent().getStringExtra("fountType");
		init();
	}
	
	private void init(){
		mNetWorkUtils = new NetWorkUtils<VillageFoundList>(this,VillageFoundList.class);
		TextView titleText=(TextView) findViewById(R.id.title_text);
		titleText.setText(title);
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.mPullToRefresh);
		listView = mPullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize = 1;
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize +=1;
				getData();
			}
		});
		// Starts the refresh state from code; loading then runs through the listener above.
		mPullListView.doPullRefreshing(true, 500);
	}
	
	private void getData(){
		HashMap<String, String> param=new HashMap<String, String>();
		// The page number as a decimal string, such as "3".
		param.put("pageNum", new StringBuilder(String.valueOf(pageSize)).toString());
		param.put("fountType", fountType);
		// mRequestQueue is not declared in this class, so it comes from BaseActivity. The param
		// map goes in as the last argument.
		mRequestQueue = mNetWorkUtils.get("/VillageFound",new HttpLinkInfoLister<VillageFoundList>() {
			@Override
			public void onSuccess(VillageFoundList response, boolean isCache) {
				// Page 1, or any page arriving before an adapter exists, clears the list and sets
				// a new adapter. Later pages append to the same list and reuse the adapter.
				if(pageSize == 1 || adapter == null){
					listModel.clear();
					listModel.addAll(response.getVillageFoundList());
					adapter=new VillageFoundAdapter(VillageAnecdoteListActivity.this, listModel);
					listView.setAdapter(adapter);
				}else{
					listModel.addAll(response.getVillageFoundList());
					adapter.notifyDataSetChanged();
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				// The last-updated time is stamped only on success; a failure stops the spinners
				// and steps a later page back.
				VillageInfoUtil.setLastUpdateTime(mPullListView);
			}
			@Override
			public void onProgress(int count) {
			}
			@Override
			public void onFailure(String err, boolean isCache) {
				// The counter never drops below 1, so a failed pull-down leaves it at page 1.
				if(pageSize > 1){
					pageSize--;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		},param);
	}
}
