/*
 * Builds a pull-to-refresh list of collected hotels on a new view each time onCreateView runs,
 * unlike the tourism list, which caches its root view. The list gets a linear layout, a vertical
 * divider, a load-more footer with padding 100, and a CollectHotelListAdapter given a count of 10
 * through setCount. The refresh and load-more callbacks have empty bodies, so neither gesture
 * changes what the adapter shows.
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
import com.cn.welbelor.village.tourism.adapter.user.CollectHotelListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

public class CollectHotelFragment extends BaseFragment {
    private PullToRefreshRecyclerView collect_hotel_list_view;
    private CollectHotelListAdapter collectHotelListAdapter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_collect_hotel, container, false);
        collect_hotel_list_view = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_hotel_list_view);
        collect_hotel_list_view.setSwipeEnable(true);
        DemoLoadMoreView demoloadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view.getRecyclerView());

        // The footer text comes from the demo_loadmore string resource rather than a literal.
        demoloadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoloadMoreView.setLoadMorePadding(100);
        collect_hotel_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        collect_hotel_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The divider is added to the inner RecyclerView obtained from getRecyclerView.
        collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        collect_hotel_list_view.setLoadMoreFooter(demoloadMoreView);
        collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }

        });
        // No request is made here; the adapter is built only from the activity and the count of
        // 10.
        collectHotelListAdapter = new CollectHotelListAdapter(getActivity());
        collectHotelListAdapter.setCount(10);
        collect_hotel_list_view.setAdapter(collectHotelListAdapter);
        // Leaves load more enabled and the no-data view off once the adapter is attached.
        collect_hotel_list_view.onFinishLoading(true, false);
        return view;
    }
}
