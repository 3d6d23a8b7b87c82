/*
 * Lists comments other people left for the user, page by page, in a pull-to-refresh RecyclerView.
 * Pulling down resets pageNum to 1 and load-more increments it; both call loadingData, which posts
 * the user id and page number to MessageApi with request code 1. onRespnse then either rebuilds
 * the list and adapter for page 1 or appends to them for later pages. pageNum is therefore the
 * shared state that tells the callback which case it is in. Failures and empty first pages replace
 * the list with a placeholder through setNoNetworkOrNoData.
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
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.user.CommentListAdapter;
import com.cn.welbelor.village.tourism.entity.user.CommentMeModel;
import com.cn.welbelor.village.tourism.httpapi.user.MessageApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论我的
 */

public class D_CommentMessageActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_comment_message);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("评论我的");
        setBalckBtn();
        comment_message_list_view= (PullToRefreshRecyclerView) findViewById(R.id.comment_message_list_view);
        comment_message_list_view.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView=new DemoLoadMoreView(this,comment_message_list_view.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);
        comment_message_list_view.setLayoutManager(new LinearLayoutManager(this));
        comment_message_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page counter is advanced before the request is sent; onRespnse rolls it back
                // if that page comes back empty.
                pageNum++;
                loadingData(pageNum);
            }
        });
        comment_message_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                loadingData(pageNum);
            }
        });
        comment_message_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        comment_message_list_view.setLoadMoreFooter(loadMoreView);
        comment_message_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        // The first load uses pageNum's starting value of 1.
        loadingData(pageNum);
    }
    private void loadingData(int pageNum){
        // A new map is built for each call, so a request never carries over keys from an earlier
        // one.
        params=new HashMap<>();
        params.put("userid", XXKApplication.getInstance().getUserId_2());
        params.put("pageNum",String.valueOf(pageNum));
        MessageApi.getUserCommendList(params,this,1,this);
    }
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        if (response!=null){
            List<CommentMeModel> commentMeModels= (List<CommentMeModel>) response;
            // Page 1 replaces everything with a new list and a new adapter, so a refresh discards
            // all pages appended before it.
            if (pageNum==1){
                if (commentMeModels!=null && commentMeModels.size()>0){
                    commentMeModelList=new ArrayList<CommentMeModel>();
                    commentMeModelList.addAll(commentMeModels);
                    commentListAdapter=new CommentListAdapter(this,commentMeModelList);
                    // setCount is kept equal to the list size here and after every append.
                    commentListAdapter.setCount(commentMeModelList.size());
                    comment_message_list_view.setAdapter(commentListAdapter);
                    setHideALL();
                }else {
                    setNoNetworkOrNoData(null, "暂无数据", R.mipmap.no_data, 101);
                }
                // For page 1, both the refresh and loading indicators are finished whether or not
                // the page had data.
                comment_message_list_view.setOnRefreshComplete();
                comment_message_list_view.onFinishLoading(true, false);
            }else {
                // Appending needs the adapter built for an earlier page 1; without it, the result
                // is handled as if there were no more data.
                if (commentMeModels!=null&&commentMeModels.size()>0&&commentListAdapter!=null){
                    commentMeModelList.addAll(commentMeModels);
                    commentListAdapter.setCount(commentMeModelList.size());
                    commentListAdapter.notifyDataSetChanged();
                    comment_message_list_view.onFinishLoading(true, false);
                }else {
                    // Example: if page 3 returns no items, pageNum goes back to 2, so the next
                    // load-more asks for page 3 again. onFinishLoading gets false here instead of
                    // true.
                    pageNum--;
                    XXKApplication.getInstance().showToast("没有数据了");
                    comment_message_list_view.onFinishLoading(false, false);
                }
            }
            setLoadingData();
        }else {
            // A null response shows a placeholder whose click retries the current pageNum.
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingData(pageNum);
                }
            }, "暂无相关数据", R.mipmap.no_data, 101);
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // A network or server failure shows the error text with the failure image under code 102,
        // with no retry listener attached.
        setNoNetworkOrNoData(null, err, R.mipmap.fail_img, 102);
    }
    private PullToRefreshRecyclerView comment_message_list_view;
    private CommentListAdapter commentListAdapter;
    private HashMap<String,String> params;
    private int pageNum=1;
    private List<CommentMeModel> commentMeModelList;
}
