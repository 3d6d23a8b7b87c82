/*
 * Shows a paged list of SpecialEntity items in a pull-to-refresh recycler view, fetched through
 * SpecialApi with this activity as the callback. Each call is tagged with one of three request
 * codes (first load, pull-down refresh, load-more), and onRespnse and onFailure branch on that
 * code. entityList and adapter are shared across the branches: the first load or a refresh creates
 * them, and later responses replace or append items and then notify. The recycler's page counter
 * drives paging: a full page advances it, and a short page ends load-more.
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
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_SpecialAdapter;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.httpapi.SpecialApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class SpecialListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private D_SpecialAdapter adapter = null;
    private List<SpecialEntity> entityList = null;
    /**
     * These request codes are passed as `what` to SpecialApi and come back in onRespnse and
     * onFailure to choose the branch, so they must stay distinct.
     */
    private final int START_REQUEST = 1;
    private final int REFRESH_REQUEST = 2;
    private final int LOAD_MORE_REQUEST = 3;
    /**
     * This is the number of items per page. It is also the load-more count, and any response
     * shorter than this ends paging.
     */
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_list);
        initView();
        loadDatas();
        // The refresh and footer state is reset right after the first request is sent. The
        // response branches set it again when data arrives.
        pullToRefreshRecyclerView.setOnRefreshComplete();
        pullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    protected void initView() {
        setTitleByHotel("专题列表");
        setBalckBtn();
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.micro_recyclerview);
        initRefreshRecyclerView();
    }

    private  void  initRefreshRecyclerView(){
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setSwipeEnable(true);
        // The footer is built over the inner RecyclerView and attached further down with
        // setLoadMoreFooter.
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this,pullToRefreshRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载...");
        loadMoreView.setLoadMorePadding(100);
        pullToRefreshRecyclerView.setLoadMoreCount(pageSize);
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // getPages is the page counter that addPages advances after each full page. For
                // example, a first load of 20 items advances it, and the next scroll requests the
                // following page.
                int pages = pullToRefreshRecyclerView.getPages();
                XXKApplication.showLog("加载更多数据pages:"+pages);
                SpecialApi.getSpecialList(SpecialListActivity.this,LOAD_MORE_REQUEST , pages, pageSize , SpecialListActivity.this);
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1. Its response resets the page counter to match.
                SpecialApi.getSpecialList(SpecialListActivity.this,REFRESH_REQUEST,1,pageSize , SpecialListActivity.this);
            }
        });
        pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreView);
        pullToRefreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore","draw load more");
                return false;
            }
        });
        pullToRefreshRecyclerView.onFinishLoading(true, false);
    }
    /**
     * 加载数据
     */
    private void loadDatas() {
        // The first request uses the recycler's current page counter rather than a literal page
        // number.
        SpecialApi.getSpecialList(this,START_REQUEST,pullToRefreshRecyclerView.getPages(),
               pageSize, SpecialListActivity.this);
        XXKApplication.showLog("发送请求。。。");
    }

    @Override
    public void onRespnse(Object obj, int what) {
        // The response is cast unchecked to a list of SpecialEntity for every request code and may
        // be null.
        List <SpecialEntity> entities = (List <SpecialEntity>)obj;
        if (what == START_REQUEST) {
            setHideALL();//隐藏掉"暂无数据或者断网的layout"
            if (entities!=null&&!entities.isEmpty()){
                XXKApplication.showLog("responseSize:"+entities.size());
                // The list is created lazily, sized to the first response. Items are appended, so
                // a repeated first-load response adds to what is already held.
                if (entityList ==null)  entityList= new ArrayList<>(entities.size());

                entityList.addAll(entities);
                adapter = new D_SpecialAdapter(SpecialListActivity.this, entityList);
                adapter.setCount(entityList.size());
                pullToRefreshRecyclerView.setAdapter(adapter);
                //一页返回的条数小于加载的条数，则说明没有更多数据了
                if (entities.size()<pageSize) {
                    // With pageSize 20, a first page of 12 items stops load-more at once. A page
                    // of 20 advances the counter and keeps the footer active.
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                else {
                    pullToRefreshRecyclerView.addPages();
                    pullToRefreshRecyclerView.onFinishLoading(true, false);
                }

                pullToRefreshRecyclerView.setOnRefreshComplete();
            }else {
                // A null or empty first result shows the no-data layout with its image and tag 101
                // instead of the list.
                setNoNetworkOrNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },"暂无数据,可点击重试",R.mipmap.no_data,101);
            }
        }
        else if (what == REFRESH_REQUEST) {
            if (entities!=null&&!entities.isEmpty()){
                // On REFRESH_REQUEST entityList and adapter are created here if a first load
                // returned no items.
                if (entityList ==null)  entityList= new ArrayList<>(entities.size());
                // The list is cleared and then refilled, so a refresh replaces the items instead
                // of appending. The same list object stays the one the adapter holds.
                if (!entityList.isEmpty()) entityList.clear();
                entityList.addAll(entities);
                if (adapter == null) {
                    setHideALL();//隐藏掉"暂无数据或者断网的layout"
                    adapter = new D_SpecialAdapter(SpecialListActivity.this, entityList);
                    adapter.setCount(entityList.size());
                    pullToRefreshRecyclerView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // The counter is reset and then advanced once, matching the page 1 just loaded, so
                // the next load-more asks for the page after it.
                pullToRefreshRecyclerView.resetPages();
                pullToRefreshRecyclerView.addPages();
                pullToRefreshRecyclerView.onFinishLoading(true, false);
            }else {
                // An empty refresh leaves the current items on screen.
                pullToRefreshRecyclerView.onFinishLoading(false, false);
            }
            pullToRefreshRecyclerView.setOnRefreshComplete();

        }
        else if (what == LOAD_MORE_REQUEST){
            if (entities!=null&&!entities.isEmpty()){
                XXKApplication.showLog("LoadMoreResponseSize:"+entities.size());
                // New items are appended to the list the adapter already holds, so one notify
                // shows them.
                entityList.addAll(entities);
                adapter.notifyDataSetChanged();
                if (entities.size()<pageSize) {
                    pullToRefreshRecyclerView.setOnLoadMoreComplete();
                }else {
                    pullToRefreshRecyclerView.addPages();
                    pullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }else { pullToRefreshRecyclerView.setOnLoadMoreComplete();}

        }
    }

    @Override
    public void onCache(Object obj, boolean enforce, int what) {

    }

    @Override
    public void onFailure(String err, int what, String type) {
        XXKApplication.showLog("err:"+err);
        // Only a failed first load shows the error layout. Failed refreshes and load-mores only
        // finish their loading state.
        if (what == START_REQUEST){
            // A failed first load shows err with the failure image and tag 102, and a click on it
            // calls setLoadingData.
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  setLoadingData(); }
            },err,R.mipmap.fail_img,102);
        } else if (what == REFRESH_REQUEST) {
            pullToRefreshRecyclerView.setOnRefreshComplete();
        } else if (what == LOAD_MORE_REQUEST) {
            // A failed load-more only finishes loading. The page counter was not advanced, so the
            // next attempt requests the same page again.
            pullToRefreshRecyclerView.onFinishLoading(true, false);
        }
    }
}
