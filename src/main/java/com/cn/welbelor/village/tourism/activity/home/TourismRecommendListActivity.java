/*
 * Shows a paged list of suggested tourism activities, fetched 20 at a time. onCreate builds the
 * views and starts the first load, and the pull-to-refresh and scroll-to-end listeners start the
 * other two kinds of request through requestTourismList. Each reply reaches onRespnse or onFailure
 * with a request code: 1 is the first load, 2 a refresh and 3 a load-more. Each branch updates the
 * shared tourismList, the adapter that wraps it and the pager state. A page shorter than 20 items
 * ends paging, and a full page keeps load-more armed.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.tourismapater.TourismAdapter;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.httpapi.TourismActivityApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @descrberption	推荐旅游
 */
public class TourismRecommendListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{
	/**
	 * Pager widget. Its page count sets the pageNum of each load-more, and it stays hidden until a
	 * first load or refresh returns data.
	 */
	private PullToRefreshRecyclerView refreshRecyclerView = null;//pull 刷新控件
	private CustomTitleBar titleBar;
	/**
	 * Backing list of the adapter. It is created on the first non-empty result and later cleared
	 * and refilled in place, so the adapter keeps pointing at the same list object.
	 */
	private List<TourismActivityEntity> tourismList = null;
	private TourismAdapter adapter = null;
	private LoadDataLayout loadDataLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tourism_recommend_list);
		initViews();
		requestTourismList(1, refreshRecyclerView.getPages());
	}

	private void initViews(){
		setBalckBtn();
		setTitleByHotel("旅游列表");
		loadDataLayout = (LoadDataLayout)findViewById(R.id.layout_data_load);
		refreshRecyclerView = (PullToRefreshRecyclerView)findViewById(R.id.pull_recyclerview);
		initRefreshRecyclerView();
	}
	private void initRefreshRecyclerView() {
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		refreshRecyclerView.setSwipeEnable(true);
		// Hidden until data arrives, so that only the loading layout shows at first.
		refreshRecyclerView.setVisibility(View.GONE);

		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView.getRecyclerView());

		loadMoreView.setLoadmoreString("正在加载...");
		loadMoreView.setLoadMorePadding(100);

		// Set to 20, the same page size that requestTourismList sends.
		refreshRecyclerView.setLoadMoreCount(20);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		//加载更多与下拉刷新
		refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {
				// Load-more asks for the pager's current page number, which the response handlers
				// move on after each full page.
				requestTourismList(3, refreshRecyclerView.getPages());
			}
		});
		refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				// A refresh always starts again from page 1.
				requestTourismList(2, 1);
			}
		});
		refreshRecyclerView.setLoadMoreFooter(loadMoreView);
		refreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				Log.i("onDrawLoadMore", "draw load more");
				return false;
			}
		});
		refreshRecyclerView.onFinishLoading(true, false);
		
	}

	/**
	 * @param type  1、 第一次加载；2、下拉刷新；3、加载更多
	 * @param pages
	 */
	private void requestTourismList(int type, int pages){
		// Every request asks for suggested items (isSuggest=1) in pages of 20. The type is handed
		// to the API call together with this activity as callback, and onRespnse and onFailure
		// branch on the same values 1, 2 and 3.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("isSuggest", String.valueOf(1));
		params.put("pageSize", String.valueOf(20));
		params.put("pageNum", String.valueOf(pages));
		TourismActivityApi.getTourismActivityList(this, type, params, this);
	}

	@Override
	public void onRespnse(Object response, int request) {
		// Unchecked cast of the reply. In every branch a null list is handled the same way as an
		// empty one.
		List<TourismActivityEntity> tourisms = (List<TourismActivityEntity>)response;
		if(request == 1){
			XXKApplication.showLog("sizev...:" + (tourisms == null ? 0 : tourisms.size()));
			if(tourisms != null && !tourisms.isEmpty()){
				XXKApplication.showLog("size:" + tourisms.size());
				loadDataLayout.hideLoadData();
				refreshRecyclerView.setVisibility(View.VISIBLE);
				// Reuses the existing list object when there is one, so an adapter that already
				// exists sees the new items after notifyDataSetChanged.
				if(tourismList == null){
					tourismList = new ArrayList<TourismActivityEntity>();
				}else if(!tourismList.isEmpty()) {
					tourismList.clear();
				}
				tourismList.addAll(tourisms);
				if(adapter == null){
					adapter = new TourismAdapter(this, tourismList);
					refreshRecyclerView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// Fewer than 20 items means this was the last page. For example, 7 items end
				// load-more, while exactly 20 advance the page count and re-arm the footer.
				if(tourisms.size() < 20){
					refreshRecyclerView.setOnLoadMoreComplete();
				}else {
					refreshRecyclerView.addPages();
					refreshRecyclerView.onFinishLoading(true,false);
				}
			}else{
				// An empty or null first result shows the empty-result screen instead of the list.
				if(loadDataLayout != null){
					loadDataLayout.setLoadEmptyResultInfo();
				}
			}
		}else if(request == 2){
			// The refresh spinner stops whatever comes back. An empty refresh leaves the current
			// list as it is.
			refreshRecyclerView.setOnRefreshComplete();
			if(tourisms != null && !tourisms.isEmpty()){
				// Without a non-empty first load the refreshed page becomes the first one.
				if(tourismList == null){
					loadDataLayout.hideLoadData();
					refreshRecyclerView.setVisibility(View.VISIBLE);
					tourismList = new ArrayList<TourismActivityEntity>();
					adapter = new TourismAdapter(this, tourismList);
					refreshRecyclerView.setAdapter(adapter);
				}else if(!tourismList.isEmpty()){
					tourismList.clear();
				}
				tourismList.addAll(tourisms);
				adapter.notifyDataSetChanged();
				if(tourisms.size() < 20){
					refreshRecyclerView.setOnLoadMoreComplete();
				}else {
					// Page 1 has just come back full, so the next load-more must ask for page 2.
					// That is why the count is reset here instead of incremented.
					refreshRecyclerView.resetPages(2);
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}
		}else if(request == 3){
			if(tourisms != null && !tourisms.isEmpty()){
				// Load-more appends to the list that a first load or refresh built.
				tourismList.addAll(tourisms);
				adapter.notifyDataSetChanged();
				if(tourisms.size() < 20){
					refreshRecyclerView.setOnLoadMoreComplete();
				}else {
					refreshRecyclerView.addPages();
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}else{
				// An empty page also ends load-more.
				refreshRecyclerView.setOnLoadMoreComplete();
			}
		}
		
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {}

	@Override
	public void onFailure(String err, int request, String errCode) {
		// Only the first load shows an error screen; a failed refresh just stops the spinner and a
		// failed load-more re-arms the footer.
		if(request == 1){
			loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}else if(request == 2){
			refreshRecyclerView.setOnRefreshComplete();
		}else if(request == 3){
			refreshRecyclerView.onFinishLoading(true, false);
		}
		
	}
}
