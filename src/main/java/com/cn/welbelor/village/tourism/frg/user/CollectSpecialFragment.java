/*
 * Builds a pull-to-refresh list of collected special items on a fresh view each time onCreateView
 * runs. The setup attaches a linear layout, a vertical divider and a load-more footer with padding
 * 100, then a CollectSpecialListAdapter configured with a count of 10 through setCount. The
 * swipe-refresh and load-more listeners are registered with empty bodies, so neither gesture
 * fetches or changes items here.
 */
package com.cn.welbelor.village.tourism.frg.user;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.user.CollectSpecialListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

public class CollectSpecialFragment extends BaseFragment {
    private PullToRefreshRecyclerView collect_special_list_view;
    private CollectSpecialListAdapter collectSpecialListAdapter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_collect_special, container, false);
        collect_special_list_view = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_special_list_view);
        collect_special_list_view.setSwipeEnable(true);
        DemoLoadMoreView demoloadMoreView = new DemoLoadMoreView(getActivity(), collect_special_list_view.getRecyclerView());

        // The load-more text is read from the demo_loadmore string resource.
        demoloadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoloadMoreView.setLoadMorePadding(100);
        collect_special_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        collect_special_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        collect_special_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The divider is added through getRecyclerView, on the inner list rather than the refresh
        // wrapper.
        collect_special_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        collect_special_list_view.setLoadMoreFooter(demoloadMoreView);
        collect_special_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }

        });
        // No network call is made; the adapter depends only on the activity and the count of 10.
        collectSpecialListAdapter = new CollectSpecialListAdapter(getActivity());
        collectSpecialListAdapter.setCount(10);
        collect_special_list_view.setAdapter(collectSpecialListAdapter);
        // Runs after the adapter is set, with true, false leaving load more on and the no-data
        // view off.
        collect_special_list_view.onFinishLoading(true, false);
        return view;
    }
}
