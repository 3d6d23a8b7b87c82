/*
 * Builds a pull-to-refresh list of collected play items, inflating a new view on every
 * onCreateView call. A linear layout, a vertical divider and a load-more footer with the
 * demo_loadmore text and padding 100 are attached before a CollectPlayListAdapter with a count of
 * 10. Because the refresh and load-more listeners have empty bodies, both gestures leave the shown
 * items unchanged.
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
import com.cn.welbelor.village.tourism.adapter.user.CollectPlayListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

public class CollectPlayFragment extends BaseFragment {
    private PullToRefreshRecyclerView collect_play_list_view;
    private CollectPlayListAdapter collectPlayListAdapter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_collect_play, container, false);
        collect_play_list_view = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_play_list_view);
        collect_play_list_view.setSwipeEnable(true);
        DemoLoadMoreView demoloadMoreView = new DemoLoadMoreView(getActivity(), collect_play_list_view.getRecyclerView());

        // Uses the string resource, so the footer text follows the app's resources.
        demoloadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        demoloadMoreView.setLoadMorePadding(100);
        collect_play_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        collect_play_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        collect_play_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The divider decorates the inner RecyclerView, not the wrapping refresh view.
        collect_play_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        collect_play_list_view.setLoadMoreFooter(demoloadMoreView);
        collect_play_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }

        });
        // The adapter is created from the activity alone and given a count of 10; nothing in this
        // fragment loads data for it.
        collectPlayListAdapter = new CollectPlayListAdapter(getActivity());
        collectPlayListAdapter.setCount(10);
        collect_play_list_view.setAdapter(collectPlayListAdapter);
        // Called after setAdapter with true, false, keeping load more enabled and the no-data view
        // hidden.
        collect_play_list_view.onFinishLoading(true, false);
        return view;
    }
}
