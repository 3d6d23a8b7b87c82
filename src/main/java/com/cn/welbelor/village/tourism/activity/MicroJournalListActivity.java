/*
 * Sets up a pull-to-refresh list with a load-more footer under a titled bar with a back area.
 * onCreate inflates the layout, adds the activity to AppManager and then builds the list in
 * initViews. Every view lookup in initViews depends on setContentView having already run.
 */
package com.cn.welbelor.village.tourism.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_ShowAdapter;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.AppManager;

/**
 * Describe:【 微游记列表界面 】
 */
@Deprecated
public class MicroJournalListActivity extends SwipeBackMainActivity {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;// 上拉加载更多组件
    private CustomTitleBar titleBar;
    private D_ShowAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_micro_journal_list);
        AppManager.getAppManager().addActivity(this);
        initViews();

    }

    // 【 1.初始化视图 】
    protected void initViews() {
        // Inherited from SwipeBackMainActivity. It shows the back area and the title text, so the
        // layout inflated in onCreate must contain those title-bar ids.
        setTitleByHotel("乡村");
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.micro_recyclerview);
        pullToRefreshRecyclerView.setSwipeEnable(true);

        // The footer is created against the inner RecyclerView. It is configured here and then
        // installed as the list's footer further down.
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, pullToRefreshRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载...");
        loadMoreView.setLoadMorePadding(100);
        // Vertical linear layout. The divider decoration added below uses the same VERTICAL
        // orientation to match it.
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        pullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreView);

        // getLoadMoreFooter returns the footer installed on the line above, so this listener must
        // stay after setLoadMoreFooter.
        pullToRefreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });

        pullToRefreshRecyclerView.onFinishLoading(true, false);

    }

}
