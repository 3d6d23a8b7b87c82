/*
 * Shows a paged list of featured topics inside a pull-to-refresh scroll view. init builds the
 * list, places it in the scroll view and wires pull-down to reload page 1 and pull-up to request
 * the next page. Both paths go through getDate, which sends a request for the current pageNum. The
 * result callback either replaces the list (page 1) or appends to it, and ends both refresh
 * indicators in every case. pageNum and list are shared between the listeners and the callback,
 * and the callback reads pageNum only when the result arrives.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.MainInforProjectAdapter;
import com.cn.welbelor.village.tourism.entity.HotTopicListModel;
import com.cn.welbelor.village.tourism.entity.HotTopicModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选专题列表
 */
public class SpecialListActivity extends BaseActivity {
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;
	private LinearLayoutForListView mListView;
	/**
	 * Page to request next: set to 1 by pull-down, raised by pull-up, and lowered again when a
	 * later page fails.
	 */
	private int pageNum = 1;
	/**
	 * Holds topics across pages and is emptied only when a page-1 result arrives.
	 */
	private List<HotTopicModel> list = new ArrayList<>();
	private MainInforProjectAdapter mainInforProjectAdapter;
	private BasicWork<HotTopicListModel> mBasicWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_list);
		PublicTopHelper helper = new PublicTopHelper(this);
		helper.hideRightBtn();
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		((TextView) findViewById(R.id.title_text)).setText("精选专题");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.specialList);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		// The list is created in code and added below as the refreshable ScrollView's child.
		mListView = new LinearLayoutForListView(this);
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(1);
		mListView.setSelector(new ColorDrawable(0));
		mScrollView.addView(mListView);
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);

		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);

		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 下拉刷新
						pageNum = 1;
						getDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉加载更多
						pageNum++;
						getDate();
					}
				});
		// Nothing else in init fetches data, so the first page is requested through this
		// programmatic pull refresh with a 100 delay argument.
		mPullToRefreshScrollView.doPullRefreshing(true, 100);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
	}

	private void getDate() {
		// A new BasicWork is made for every request, and its listener is set before start(1) is
		// called.
		mBasicWork = new BasicWork<HotTopicListModel>(this, HotTopicListModel.class);
		mBasicWork.getSpecialList(pageNum, null);
		mBasicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// On a null result the refresh indicators are reset, and a failed pull-up
				// steps pageNum back so the next pull-up asks for the same page again.
				if (cls != null) {
					HotTopicListModel hotTopicModel = (HotTopicListModel) cls;
					// A page-1 result is a fresh load: the list is emptied and a new adapter is
					// attached, which drops rows left from earlier paging.
					if (pageNum == 1) {
						list.clear();
						mainInforProjectAdapter = null;
						list.addAll(hotTopicModel.getLst());
						mainInforProjectAdapter = new MainInforProjectAdapter(SpecialListActivity.this, list);
						mListView.setAdapter(mainInforProjectAdapter);
					} else {
						// Later pages are appended to the rows already shown.
						list.addAll(hotTopicModel.getLst());
						mainInforProjectAdapter.notifyDataSetChanged();
					}
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
				} else {
					// Example: a failed page 3 puts pageNum back to 2, while a failed page 1
					// leaves it at 1, so it never drops below 1.
					if (pageNum > 1) {
						pageNum--;
					}
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
				}
			}
		});
		mBasicWork.start(1);
	}

}
