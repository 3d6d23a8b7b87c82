/*
 * Builds a pull-to-refresh list of collected spots, inflating a new view on each onCreateView
 * call. It sets a linear layout, a vertical divider and a load-more footer with the demo_loadmore
 * text and padding 100, then attaches a CollectSpotListAdapter given a count of 10. The refresh
 * and load-more listeners have empty bodies, so swiping or scrolling to the end leaves the items
 * as they are.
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
import com.cn.welbelor.village.tourism.adapter.user.CollectSpotListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

public class CollectSpotFragment extends BaseFragment {
    private PullToRefreshRecyclerView collect_spot_list_view;
    private CollectSpotListAdapter collectSpotListAdapter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_collect_spot, container, false);
        collect_spot_list_view = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_spot_list_view);
        collect_spot_list_view.setSwipeEnable(true);
        DemoLoadMoreView demoloadMoreView = new DemoLoadMoreView(getActivity(), collect_spot_list_view.getRecyclerView());

        // The footer label comes from the demo_loadmore string resource.
        demoloadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoloadMoreView.setLoadMorePadding(100);
        collect_spot_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        collect_spot_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        collect_spot_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The divider is added to the inner RecyclerView from getRecyclerView.
        collect_spot_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        collect_spot_list_view.setLoadMoreFooter(demoloadMoreView);
        collect_spot_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }

        });
        // The adapter is built from the activity and a count of 10 only; this fragment fetches no
        // data for it.
        collectSpotListAdapter = new CollectSpotListAdapter(getActivity());
        collectSpotListAdapter.setCount(10);
        collect_spot_list_view.setAdapter(collectSpotListAdapter);
        // After setAdapter, true, false keeps load more enabled and the no-data view hidden.
        collect_spot_list_view.onFinishLoading(true, false);
        return view;
    }
}
