/*
 * Shows the current user's system notifications in a pull-to-refresh list. onCreate configures the
 * list, footer and divider, then starts the first load; each pull-to-refresh calls the same
 * loadingData. onRespnse receives the whole list, builds a new adapter for it, and tapping a row
 * opens that message's URL in WebViewActivity. Empty, null and failed results are shown through
 * the base class's no-data view, with the numeric codes 101 and 102.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.user.SystemListAdapter;
import com.cn.welbelor.village.tourism.entity.SysMessageModel;
import com.cn.welbelor.village.tourism.httpapi.user.MessageApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;
import java.util.List;

/**
 * 系统通知
 *
 */
public class D_SystemMessageActivity extends SwipeBackMainActivity implements
        D_NetWorkNew.CallBack {

    private PullToRefreshRecyclerView system_message_list_view;
    /**
     * Rebuilt on every load, so it always holds only the current user id.
     */
    private HashMap<String, String> params;
    /**
     * Replaced on every non-empty response rather than updated in place.
     */
    private SystemListAdapter systemListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_system_message);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("系统通知");
        setBalckBtn();
        system_message_list_view= (PullToRefreshRecyclerView) findViewById(R.id.system_message_list_view);
        // Enables the swipe gesture that fires the refresh listener below.
        system_message_list_view.setSwipeEnable(true);
        // load more view
        final DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, system_message_list_view.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        // Sets the footer's load-more text and a padding of 100.
        loadMoreView.setLoadMorePadding(100);

        // recyclerview
        system_message_list_view.setLayoutManager(new LinearLayoutManager
                (this));
        system_message_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
            }
        });

        system_message_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads the full list; no page offset is sent.
                loadingData();
            }
        });
        system_message_list_view.getRecyclerView().addItemDecoration(new
                DividerItemDecoration(this,
                1));

        system_message_list_view.setLoadMoreFooter(loadMoreView);
        system_message_list_view.getLoadMoreFooter().setOnDrawListener
                (new BaseLoadMoreView.OnDrawListener() {

                    @Override
                    public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                        Log.i("onDrawLoadMore", "draw load more");
                        return false;
                    }
                });

        // Called with the same arguments that are used after each successful response.
        system_message_list_view.onFinishLoading(false, false);
        loadingData();
    }

    private void loadingData(){
        // Each call builds a new map with the user id from the application and sends it with
        // request code 1; the result arrives in onRespnse or onFailure.
        params = new HashMap<>();
        params.put("userid", XXKApplication.getInstance().getUserId_2());
        MessageApi.loadSysMessage(params, this, 1, this);
    }

    @Override
    public void onRespnse(Object response, int request) {
        if(response!=null){
            // Unchecked cast: assumes MessageApi delivers a List of SysMessageModel for this
            // request.
            final List<SysMessageModel> sysMessageModels= (List<SysMessageModel>) response;
            if(sysMessageModels!=null&&sysMessageModels.size()>0){

                // The list is final and captured by the click listener, so a click indexes the
                // same list this adapter was built from.
                systemListAdapter=new SystemListAdapter(this,sysMessageModels);
                // The adapter count is set to the list size, for example 5 rows for 5 messages.
                systemListAdapter.setCount(sysMessageModels.size());
                systemListAdapter.setOnItemClickListener(new SystemListAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        // The tapped row's adapter position indexes the list; for example, the
                        // third row opens the message at index 2 with its URL and title.
                        int postion = system_message_list_view.getRecyclerView().
                                getChildAdapterPosition(view);
                        WebViewActivity.startWebViewActivity(D_SystemMessageActivity.this,
                                sysMessageModels.get(postion).getUrl(), sysMessageModels.get(postion).getTitle(), 0);
                    }
                });
               system_message_list_view.setAdapter(systemListAdapter);
                setHideALL();
            }else{
                // An empty list shows the no-data view with code 101 and no retry listener;
                // pulling down still triggers a reload.
                setNoNetworkOrNoData(null,"暂无数据", R.mipmap.no_data,
                        101);
            }
            // The refresh indicator is stopped only when the response is non-null.
            system_message_list_view.setOnRefreshComplete();
            system_message_list_view.onFinishLoading(false, false);
        }else{
            // A null response shows the no-data view with code 101 and a click listener that calls
            // loadingData again.
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingData();
                }
            },"暂无相关数据", R.mipmap.no_data,
                    101);
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // On failure, the server's message is shown with the failure image and code 102, with no
        // retry listener attached.
        setNoNetworkOrNoData(null, err, R.mipmap.fail_img, 102);
    }

    /**
     * Cached responses are ignored; the list only changes when onRespnse runs.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
