/*
 * Builds a pull-to-refresh list screen that holds only placeholder rows and makes no network
 * request. onCreateView inflates the layout and sets up the inner RecyclerView with a vertical
 * linear layout manager, dividers and a load-more footer. It then attaches an adapter told to show
 * 10 items. Nothing is cached, so each call to onCreateView builds a new view tree.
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
import com.cn.welbelor.village.tourism.adapter.user.CollectTicketListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;

public class CollectTicketFragment extends BaseFragment {
	private PullToRefreshRecyclerView collect_ticket_list_view;
	private CollectTicketListAdapter collectTicketListAdapter;
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d_collect_ticket, container, false);
		collect_ticket_list_view=(PullToRefreshRecyclerView)rootView.findViewById(R.id.collect_ticket_list_view);
		collect_ticket_list_view.setSwipeEnable(true);
		// The footer is built against the inner RecyclerView from getRecyclerView. It only takes
		// effect once setLoadMoreFooter installs it further down.
		DemoLoadMoreView  loadMoreView = new DemoLoadMoreView(getActivity(), collect_ticket_list_view.getRecyclerView());
		loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
		loadMoreView.setLoadMorePadding(100);
		collect_ticket_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
		collect_ticket_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {

			}
		});

		collect_ticket_list_view.setOnRefreshListener(new com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout.OnRefreshListener () {
			@Override
			public void onRefresh() {

			}
		});

		// The divider is added straight to the inner RecyclerView, and its VERTICAL orientation
		// matches the LinearLayoutManager set above.
		collect_ticket_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		collect_ticket_list_view.setLoadMoreFooter(loadMoreView);
		// The draw listener goes on the footer returned by getLoadMoreFooter, so it has to come
		// after setLoadMoreFooter.
		collect_ticket_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				// Logs every footer draw and returns false.
				Log.i("onDrawLoadMore","draw load more");
				return false;
			}
		});
		collectTicketListAdapter=new CollectTicketListAdapter(getActivity());
		// The adapter gets no data list here, only a fixed count of 10.
		collectTicketListAdapter.setCount(10);
		collect_ticket_list_view.setAdapter(collectTicketListAdapter);

		// Called once, after the adapter is attached, with the flags true and false.
		collect_ticket_list_view.onFinishLoading(true, false);
        return rootView;
    }
}
