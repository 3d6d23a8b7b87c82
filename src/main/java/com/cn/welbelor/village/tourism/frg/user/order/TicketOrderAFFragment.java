/*
 * Shows a pull-to-refresh ticket order list that is built entirely inside onCreateView, with no
 * network request. The layout is inflated first. Then the PullToRefreshRecyclerView gets swipe, a
 * linear layout manager, a divider and a load-more footer. Last, a TicketOrderListAdapter over an
 * empty list is attached, and tapping any of its items starts D_TicketOrderInforActivity.
 */
package com.cn.welbelor.village.tourism.frg.user.order;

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

public class TicketOrderAFFragment extends BaseFragment {
    /**
     * List widget from the inflated layout, holding the inner RecyclerView, swipe handling and the
     * load-more footer.
     */
    private PullToRefreshRecyclerView collect_hotel_list_view;
    /**
     * Adapter created during onCreateView over a new empty ArrayList and order type 0.
     */
    private TicketOrderListAdapter ticketOrderListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves adding the view to container to the fragment
        // framework, which does it with the returned view.
        View view = inflater.inflate(R.layout.d_collect_hotel, container, false);
        collect_hotel_list_view = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_hotel_list_view);
        collect_hotel_list_view.setSwipeEnable(true);

        // Created against the inner RecyclerView, the footer only takes part in the list after
        // setLoadMoreFooter is called below.
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);

        // A vertical linear layout, consistent with the vertical divider decoration added
        // afterwards.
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
        collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        collect_hotel_list_view.setLoadMoreFooter(loadMoreView);
        // The footer returned here is the loadMoreView just installed, and its draw listener does
        // nothing beyond logging.
        collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                //draw load more view
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        // A brand-new empty list and type 0 mean this adapter is not connected to any loaded
        // orders.
        ticketOrderListAdapter = new TicketOrderListAdapter(getActivity(), new ArrayList(), 0);
        ticketOrderListAdapter.setCount(10);
        ticketOrderListAdapter.setOnItemClickListener(new TicketOrderListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // No extras are put on the Intent and the view argument is ignored, so every row
                // opens the detail screen the same way.
                Intent mIntent = new Intent(getActivity(), D_TicketOrderInforActivity.class);
                startActivity(mIntent);
            }
        });
        collect_hotel_list_view.setAdapter(ticketOrderListAdapter);
        // Matches the call TicketOrderListFragment issues after a full page of results, made here
        // a single time once the adapter is set.
        collect_hotel_list_view.onFinishLoading(true, false);
        return view;
    }
}
