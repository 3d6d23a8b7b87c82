/*
 * Sets up a pull-to-refresh list that shows a fixed number of placeholder rows and fetches
 * nothing. onCreateView inflates the layout and gives the inner RecyclerView a vertical linear
 * layout manager, dividers and a load-more footer with text and padding. It then binds an adapter
 * whose count is set to 10. The root view is not kept in a field, so each call to onCreateView
 * inflates a new one.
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
import com.cn.welbelor.village.tourism.adapter.user.CollectTourismListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;

public class CollectTourismFragment extends BaseFragment {

	private PullToRefreshRecyclerView collect_tourism_list_view;
	private CollectTourismListAdapter collectTourismListAdapter;
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d_collect_tourism, container, false);
        collect_tourism_list_view=(PullToRefreshRecyclerView)rootView.findViewById(R.id.collect_tourism_list_view);
        collect_tourism_list_view.setSwipeEnable(true);
		// The footer is tied to the inner RecyclerView. It only shows in the list after
		// setLoadMoreFooter below.
		DemoLoadMoreView  loadMoreView = new DemoLoadMoreView(getActivity(), collect_tourism_list_view.getRecyclerView());
		loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
		loadMoreView.setLoadMorePadding(100);
		collect_tourism_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
		collect_tourism_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {

			}
		});

		collect_tourism_list_view.setOnRefreshListener(new com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout.OnRefreshListener () {
			@Override
			public void onRefresh() {

			}
		});

		// Uses VERTICAL dividers to match the vertical LinearLayoutManager set on the list.
		collect_tourism_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		collect_tourism_list_view.setLoadMoreFooter(loadMoreView);
		// This must come after setLoadMoreFooter, because getLoadMoreFooter returns the footer
		// that was installed there.
		collect_tourism_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				// Only logs each draw and returns false.
				Log.i("onDrawLoadMore","draw load more");
				return false;
			}
		});
		collectTourismListAdapter=new CollectTourismListAdapter(getActivity());
		// The count is a fixed 10, and no list of items is passed to the adapter.
		collectTourismListAdapter.setCount(10);
		collect_tourism_list_view.setAdapter(collectTourismListAdapter);

		// Runs after setAdapter, with the flags true and false.
		collect_tourism_list_view.onFinishLoading(true, false);
        return rootView;
    }
}
