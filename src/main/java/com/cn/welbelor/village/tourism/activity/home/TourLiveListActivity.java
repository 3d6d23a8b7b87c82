/*
 * Shows a two-column, pull-to-refresh grid of tourism lives, fetched one page of PAGE_SIZE entries
 * at a time through TourismLiveApi. Each request carries a type code that comes back through the
 * D_NetWorkNew callbacks: 1 for the first load, 2 for pull-to-refresh, 3 for load-more, and
 * onRespnse and onFailure branch on it. The first load or a refresh creates liveList and adapter,
 * and load-more appends to them. The view's page counter sets the next pageNum: it advances after
 * each full page and is reset after a full refresh.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourLiveAdapter;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.httpapi.TourismLiveApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 旅游直播列表页面
 */
public class TourLiveListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView ;

    private CustomTitleBar customTitleBar ;

    /**
     * A reply shorter than this is taken as the last page; setLoadMoreCount uses the same 20.
     */
    private final int PAGE_SIZE = 20 ;

    private List<TourismLiveEntity> liveList = null ;

    private TourLiveAdapter adapter = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_live_list);
        initViews();
        // The first load asks for the view's current page counter, which addPages and resetPages
        // move later.
        requestLiveList(1,pullToRefreshRecyclerView.getPages());
    }

    private void initViews() {
        setTitleByHotel("直播列表");
        setBalckBtn();
        initPullToRefreshRecyclerView();
    }

    /**
     * init ptrsview
     */
    private void initPullToRefreshRecyclerView() {
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView)findViewById(R.id.tour_refresh_recyclerview) ;
        // Two columns per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        pullToRefreshRecyclerView.setLayoutManager(mGridLayoutManager);
        pullToRefreshRecyclerView.setSwipeEnable(true); //可下拉刷新
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, pullToRefreshRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载...");
        loadMoreView.setLoadMorePadding(100);
        pullToRefreshRecyclerView.setLoadMoreCount(20);
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                requestLiveList(3, pullToRefreshRecyclerView.getPages());
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1, the first page.
                requestLiveList(2, 1);
            }
        });
        pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreView);
        pullToRefreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        // The same call is made after every full page; here it readies the footer before any data
        // arrives.
        pullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    /**
     * 请求直播列表数据
     */
    public void requestLiveList(int type,int pages) {
        // Both values are sent as strings, e.g. page 3 gives pageNum=3 and pageSize=20; type is
        // passed through unchanged and comes back as requestType.
        HashMap<String,String>paramsMap = new HashMap<String,String>() ;
        paramsMap.put("pageNum",String.valueOf(pages));
        paramsMap.put("pageSize",String.valueOf(PAGE_SIZE));
        TourismLiveApi.getTourismLiveList(this,type,paramsMap,this);
    }

    @Override
    public void onRespnse(Object response, int requestType) {
        List<TourismLiveEntity>lives = (List<TourismLiveEntity>)response ;
        if (requestType == 1) {
            if (lives != null && !lives.isEmpty()) {
                XXKApplication.showLog("liveSize:"+lives.size());
                setHideALL();
                // A new list and adapter replace any earlier ones.
                liveList = new ArrayList<TourismLiveEntity>() ;
                liveList.addAll(lives); //add live Info
                adapter = new TourLiveAdapter(liveList);
                pullToRefreshRecyclerView.setAdapter(adapter);
                // Example: 20 lives means more may exist, so the page counter advances; 13 lives
                // ends paging.
                if (lives.size() < PAGE_SIZE) {
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                } else { //可加载下页数据
                    pullToRefreshRecyclerView.addPages();
                    pullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                // An empty first load shows the no-data page, whose click listener does nothing.
                setNoNetworkOrNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "NO_DATA", R.mipmap.no_data,101);
            }

        } else if (requestType == 2) {  //刷新、下拉刷新
            pullToRefreshRecyclerView.setOnRefreshComplete();
            // The refresh spinner is stopped first; a null or empty result keeps the old items on
            // screen.
            if (lives != null && !lives.isEmpty()) {
                // Without a non-empty first load the refreshed page becomes the first one.
                if (liveList == null) {
                    setHideALL();
                    liveList = new ArrayList<TourismLiveEntity>();
                    adapter = new TourLiveAdapter(liveList);
                    pullToRefreshRecyclerView.setAdapter(adapter);
                } else if (!liveList.isEmpty()) liveList.clear();
                liveList.addAll(lives);
                adapter.notifyDataSetChanged();
                if (lives.size() < PAGE_SIZE) {
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    // After a full refreshed page 1, the next load-more must ask for page 2, so
                    // the counter is set back to 2.
                    pullToRefreshRecyclerView.resetPages(2);
                    pullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }
        } else if (requestType == 3) { //加载更多
            if (lives != null && !lives.isEmpty()) {
                // Appends to the list built by the first load or a refresh.
                liveList.addAll(lives);
                adapter.notifyDataSetChanged();
                if (lives.size() < PAGE_SIZE) {
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    pullToRefreshRecyclerView.addPages();
                    pullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                // An empty page ends paging.
                pullToRefreshRecyclerView.setOnLoadMoreComplete();
            }
        }
    }

    @Override
    public void onCache(Object response, boolean isTimeOut, int type) {

    }

    @Override
    public void onFailure(String error, int type, String errorNo) {
        if (type == 1) { //网络请求失败
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry shows the loading state and repeats the first load with the current
                    // page counter.
                    setLoadingData();
                    requestLiveList(1,pullToRefreshRecyclerView.getPages());
                }
            }, error, R.mipmap.fail_img,102);
        } else if (type == 2) {
            // A failed refresh only stops the spinner and keeps the current items.
            pullToRefreshRecyclerView.setOnRefreshComplete();
        } else if (type == 3) {
            // A failed load-more resets the footer with the same call used after a full page; the
            // page counter was not advanced, so the next load-more asks for the same page.
            pullToRefreshRecyclerView.onFinishLoading(true, false);
        }
    }
}
