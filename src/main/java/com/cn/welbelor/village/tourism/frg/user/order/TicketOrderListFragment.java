/*
 * Loads the current user's ticket orders of one order type, page by page, through TicketOrderApi
 * and shows them in a pull-to-refresh list. A LoadDataLayout covers the first load and shows its
 * empty or failed result. Every request goes through requestOrderList with a request code: 1 for
 * the initial load, 2 for pull-to-refresh and 3 for load-more. onRespnse and onFailure branch on
 * that code. The state shared across these callbacks is the list widget's page counter,
 * ticketOrderList and the adapter. setOrderType must be called before onActivityCreated, or the
 * first request sends the default type of -1.
 */
package com.cn.welbelor.village.tourism.frg.user.order;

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
import com.cn.welbelor.village.tourism.adapter.user.order.TicketOrderListAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.TicketOrderModel;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.user.TicketOrderApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门票订单列表
 */
public class TicketOrderListFragment extends BaseFragment implements D_NetWorkNew.CallBack {

    /**
     * Covers the list during request code 1. It shows the empty or failure result for that code
     * and switches back to loading when an order event arrives.
     */
    private LoadDataLayout loadDataLayout = null;

    private PullToRefreshRecyclerView orderRecyclerView;
    /**
     * Created on the first non-empty initial response and never reassigned afterwards. The adapter
     * is handed this same list, so every later update clears or appends to it in place.
     */
    private List<TicketOrderModel> ticketOrderList;
    private TicketOrderListAdapter ticketOrderListAdapter;
    /**
     * Sent as the type parameter and given to the adapter when the adapter is first built. It
     * stays -1 until setOrderType is called.
     */
    private int orderType = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        loadDataLayout = (LoadDataLayout) view.findViewById(R.id.layout_data_load);
        initRefreshRecyclerView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // request codes: 1 initial load, 2 pull-to-refresh, 3 load more
        requestOrderList(1, orderRecyclerView.getPages());
    }

    /**
     * Only requests issued after this call see the new value. An adapter that already exists keeps
     * the type it was built with.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private void initRefreshRecyclerView(View view) {
        orderRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.collect_hotel_list_view);

        orderRecyclerView.setSwipeEnable(true);

        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), orderRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
        loadMoreView.setLoadMorePadding(100);

        // Uses the same 20 as the pageSize parameter and the size checks in onRespnse.
        orderRecyclerView.setLoadMoreCount(20);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Requests whatever page the widget's counter holds. onRespnse advances that
                // counter with addPages only after a full page.
                requestOrderList(3, orderRecyclerView.getPages());
            }
        });

        orderRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads page 1. When that page is full, onRespnse sets the
                // counter to 2 so the next load-more asks for page 2.
                requestOrderList(2, 1);
            }
        });

        orderRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        orderRecyclerView.setLoadMoreFooter(loadMoreView);
        orderRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                //draw load more view
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });

        orderRecyclerView.onFinishLoading(true, false);
    }

    private void requestOrderList(int requestCode, int pageNum) {
        // The capacity of 4 fits the four parameters put below.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("type", String.valueOf(orderType));
        params.put("userid", UserInfoUtil.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 20, and any response shorter than this is treated as the last
        // page.
        params.put("pageSize", String.valueOf(20));
        TicketOrderApi.getTickListByUserid(params, getActivity(), requestCode, this);
    }

    @Override
    public void onRespnse(Object data, int RequestCode) {
        // Unchecked cast. The callback's data is read as a list of TicketOrderModel or null.
        List<TicketOrderModel> orderList = (List<TicketOrderModel>) data;
        if (RequestCode == 1) {
            if (orderList != null && !orderList.isEmpty()) {
                loadDataLayout.hideLoadData();
                orderRecyclerView.setVisibility(View.VISIBLE);

                if (ticketOrderList == null) {
                    ticketOrderList = new ArrayList<>();
                } else if (!ticketOrderList.isEmpty()) {
                    ticketOrderList.clear();
                }
                ticketOrderList.addAll(orderList);

                // The first successful initial load creates and attaches the adapter. A reload
                // after an order event reuses it and only notifies it.
                if (ticketOrderListAdapter == null) {
                    ticketOrderListAdapter = new TicketOrderListAdapter(getContext(), ticketOrderList, orderType);
                    orderRecyclerView.setAdapter(ticketOrderListAdapter);
                } else {
                    ticketOrderListAdapter.notifyDataSetChanged();
                }

                // For example, 20 rows means more may follow, so load-more is re-enabled and the
                // counter moves from 1 to 2. 7 rows ends paging through setOnLoadMoreComplete.
                if (orderList.size() < 20) {
                    orderRecyclerView.setOnLoadMoreComplete();
                } else {
                    orderRecyclerView.onFinishLoading(true, false);
                    orderRecyclerView.addPages();
                }
            } else {
                // Only the empty-state info is set here. The list's visibility and contents are
                // left untouched.
                loadDataLayout.setLoadEmptyResultInfo();
            }
        } else if (RequestCode == 2) {
            // The refresh spinner is stopped before the data is checked, so an empty refresh ends
            // the refresh and keeps the old rows.
            orderRecyclerView.setOnRefreshComplete();
            if (orderList != null && !orderList.isEmpty()) {
                // Branches 2 and 3 use ticketOrderList and the adapter directly, so they assume a
                // non-empty code 1 response has already created both.
                ticketOrderList.clear();
                ticketOrderList.addAll(orderList);
                ticketOrderListAdapter.notifyDataSetChanged();

                if (orderList.size() < 20) {
                    orderRecyclerView.setOnLoadMoreComplete();
                } else {
                    orderRecyclerView.onFinishLoading(true, false);
                    // Page 1 was just reloaded, so the counter is forced to 2 whatever value it
                    // held before.
                    orderRecyclerView.resetPages(2);
                }
            }
        } else if (RequestCode == 3) {
            if (orderList != null && !orderList.isEmpty()) {
                // Load-more appends to the existing rows instead of replacing them.
                ticketOrderList.addAll(orderList);
                ticketOrderListAdapter.notifyDataSetChanged();

                if (orderList.size() < 20) {
                    orderRecyclerView.setOnLoadMoreComplete();
                } else {
                    orderRecyclerView.onFinishLoading(true, false);
                    orderRecyclerView.addPages();
                }
            } else {
                // An empty or null page ends paging, just like a short one does.
                orderRecyclerView.setOnLoadMoreComplete();
            }
        }
    }

    @Override
    public void onCache(Object data, boolean isSucces, int RequestCode) {

    }

    @Override
    public void onFailure(String result, int RequestCode, String msg) {
        // Only the initial load offers a retry. The retry handler restores the loading state and
        // repeats request 1 with the current page counter.
        if (RequestCode == 1) {
            loadDataLayout.setLoadFailResultInfo(result, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataLayout.setLoadingData();
                    requestOrderList(1, orderRecyclerView.getPages());
                }
            });
        } else if (RequestCode == 2) {
            // Refresh and load-more failures keep the rows already shown. They only reset the
            // spinner or the footer, and the footer is put back into the same state used after a
            // full page.
            orderRecyclerView.setOnRefreshComplete();
        } else if (RequestCode == 3) {
            orderRecyclerView.onFinishLoading(true, false);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        // True opts this fragment into BaseFragment's event-bus handling, whose messages are
        // delivered to notifyEvent.
        return true;
    }

    @Override
    protected void notifyEvent(String message) {
        // After a payment or a cancellation, the list is hidden behind the loading state and its
        // counter is reset. Page 1 is then requested with code 1, so onRespnse clears and refills
        // ticketOrderList and makes the list visible again.
        if ("event_order_pay_success".equals(message) || "event_order_cancel".equals(message)) {
            loadDataLayout.setLoadingData();
            orderRecyclerView.setVisibility(View.GONE);
            orderRecyclerView.resetPages();
            requestOrderList(1, 1);
        }
    }
}
