/*
 * Shows a paged list of fine-play entries fetched through FinePlayApi for the city id stored in
 * shared preferences. onCreate builds the pull-to-refresh list, hides it, reads the city id and
 * sends the first request, and the list appears only after a first response with items.
 * requestFinePlayList takes a page and a code: 1 for the first load, 2 for pull-to-refresh from
 * page 1, and 3 for the next page. onRespnse and onFailure branch on that code, and playList backs
 * the adapter, which codes 1 and 2 replace and code 3 appends to.
 */
package com.cn.welbelor.village.tourism.activity.rural;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.rural.Z_RuralSelectPlayAdapter;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.httpapi.FinePlayApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Z_RuralSelectPlayActivity extends
		SwipeBackMainActivity implements D_NetWorkNew.CallBack{
    private PullToRefreshRecyclerView refreshRecyclerView;
    private LoadDataLayout loadDataLayout=null;
    private Z_RuralSelectPlayAdapter adapter;
    private List<FinePlayEntity> playList =null;
    private String cityId = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_rural_select_play);
		initViews ();
		initRefreshRecyclerView();
		refreshRecyclerView.setVisibility(View.GONE);
		// Read before the first request, which sends it as cityId; no default is applied here,
		// unlike the village list.
		cityId=D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
		requestFinePlayList(refreshRecyclerView.getPages(),1);
		
	}
	private void initViews() {
		setBalckBtn();
		setTitleByHotel("精选玩法");
		
	}
	
	private void initRefreshRecyclerView() {
		loadDataLayout=(LoadDataLayout) findViewById(R.id.layout_data_load);
		refreshRecyclerView = (PullToRefreshRecyclerView)findViewById(R.id.rural_select_pulltorefresh);
	
		refreshRecyclerView.setSwipeEnable(true);

		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView.getRecyclerView());
		loadMoreView.setLoadmoreString("正在加载...");
		loadMoreView.setLoadMorePadding(100);
		// 20 matches pzStr and the size checks in onRespnse.
		refreshRecyclerView.setLoadMoreCount(20);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {
				// Code 3 requests the page the widget holds, which addPages advances after each
				// full page.
				requestFinePlayList(refreshRecyclerView.getPages(),3);
			}
		});
		refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestFinePlayList(1,2);

			}
		});
		
		refreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
	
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
	
	//request
	private void requestFinePlayList(int pages,int requestCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		// pnStr carries the page number and pzStr the page size.
		params.put("pnStr", String.valueOf(pages));
		params.put("pzStr", String.valueOf(20));
		FinePlayApi.getFinePalyList(this, requestCode, params, this);
		
	}

	//CallBack
	@SuppressWarnings("unchecked")
	@Override
	public void onRespnse(Object response, int request) {
		List<FinePlayEntity>datas=null;
		datas=(List<FinePlayEntity>) response;
		// Code 1 refills playList and creates the adapter on first use; for example, 20 items call
		// addPages so the next load-more asks for the following page, while fewer end paging.
		if(request==1){
			if(datas!=null&& !datas.isEmpty()){
				loadDataLayout.hideLoadData();
				refreshRecyclerView.setVisibility(View.VISIBLE);
				if(playList==null)playList=new ArrayList<FinePlayEntity>();
				else{
					if(!playList.isEmpty()) playList.clear();
				}
				playList.addAll(datas);
				if(adapter==null){
					adapter=new Z_RuralSelectPlayAdapter(this,playList);
					refreshRecyclerView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				if (datas.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
	            } else {
	            	refreshRecyclerView.addPages();
	            	refreshRecyclerView.onFinishLoading(true, false);
				}
			}else{
				// An empty first load shows the empty notice and leaves the list hidden.
				loadDataLayout.setLoadEmptyResultInfo();
			}
			
		}else if(request==2){
			refreshRecyclerView.setOnRefreshComplete();
			// An empty refresh keeps the items already shown.
			if(datas!=null && !datas.isEmpty()){
				playList.clear();
				playList.addAll(datas);
				adapter.notifyDataSetChanged();
				if (datas.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
				} else {
					// After a full refresh, paging is reset and then advanced to page 2, as in the
					// village list.
					refreshRecyclerView.resetPages();
					refreshRecyclerView.addPages();
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}
		}else if(request==3){
			if(datas!=null&& !datas.isEmpty()){
				// Appends so earlier pages stay in place.
				playList.addAll(datas);
				adapter.notifyDataSetChanged();
				if (datas.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
				} else {
					refreshRecyclerView.addPages();
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}else{
				refreshRecyclerView.setOnLoadMoreComplete();
			}
		}
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {
		
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		if(request==1){
			loadDataLayout.setLoadFailResultInfo(err,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDataLayout.setLoadingData();
					// Retry keeps code 1 but asks for the widget's current page rather than page
					// 1.
					requestFinePlayList(refreshRecyclerView.getPages(),1);
				}
			});
		}else if(request==2){
			 // Stops the refresh indicator; the items shown stay.
			 refreshRecyclerView.setOnRefreshComplete();
		}else if(request==3){
			// Re-arms the footer so the same page can be requested again on the next scroll.
			refreshRecyclerView.onFinishLoading(true, false);
		}
	}
	
}
