/*
 * Builds a pull-to-refresh list of ticket orders. The list is backed by a TicketOrderListAdapter
 * that starts on an empty list, and tapping any row opens the ticket order detail screen. Each
 * onCreateView call inflates and wires a new view; nothing is kept between calls.
 */
package com.cn.welbelor.village.tourism.frg.user.order;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.cn.welbelor.village.tourism.activity.user.order.D_TicketOrderInforActivity;
import com.cn.welbelor.village.tourism.adapter.user.order.TicketOrderListAdapter;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * @ClassName TicketOrderWTFragment
 * @Description 门票等待使用Fragment
 **/
public class TicketOrderWTFragment extends BaseFragment {

	/**
	 * Wraps the swipe-refresh layout and the inner RecyclerView. Dividers and the load-more footer
	 * are attached to the inner view through getRecyclerView().
	 */
	private PullToRefreshRecyclerView collect_hotel_list_view;

	private TicketOrderListAdapter ticketOrderListAdapter;


	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {

		// The view is not cached in a field, so recreating the view rebuilds the adapter and all
		// listeners.
		View v = inflater.inflate(R.layout.d_collect_hotel, container, false);
		collect_hotel_list_view = (PullToRefreshRecyclerView) v.findViewById(R.id.collect_hotel_list_view);
		//一定要设置这个否则下拉刷新永远不会调用到
		collect_hotel_list_view.setSwipeEnable(true);
		// The footer is bound to the inner RecyclerView. Its text and 100 padding are set here,
		// before setLoadMoreFooter attaches it further down.
		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view
			.getRecyclerView());

		loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
		loadMoreView.setLoadMorePadding(100);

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

		collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(
			getActivity(), LinearLayoutManager.VERTICAL));

		collect_hotel_list_view.setLoadMoreFooter(loadMoreView);
		// Only logs each footer draw, and returns false to the footer.
		collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				Log.i("onDrawLoadMore", "draw load more");
				return false;
			}
		});

		// The third constructor argument here is 0. The tourism fragments pass their order state
		// in this position.
		ticketOrderListAdapter = new TicketOrderListAdapter(getActivity(), new ArrayList<>(),
			0);
		// The count is set apart from the list, so the adapter is given 10 even though the list it
		// holds is empty.
		ticketOrderListAdapter.setCount(10);
		ticketOrderListAdapter.setOnItemClickListener(new TicketOrderListAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// The intent carries no extras, so every row opens the same detail screen with
				// nothing identifying the order.
				Intent mIntent = new Intent(getActivity(), D_TicketOrderInforActivity.class);
				startActivity(mIntent);
			}
		});
		collect_hotel_list_view.setAdapter(ticketOrderListAdapter);

		// These are the same arguments the tourism order fragments pass after a page that has
		// items.
		collect_hotel_list_view
			.onFinishLoading(true, false);

		return v;
	}
}
