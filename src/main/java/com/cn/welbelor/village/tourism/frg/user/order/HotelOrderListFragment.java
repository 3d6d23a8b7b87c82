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
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.user.order.D_HotelOrderInforActivity;
import com.cn.welbelor.village.tourism.adapter.user.order.HotelOrderListAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderModel;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.user.HotelOrderApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 *      民宿订单列表，type 由 setOrderType 指定(0全部 1待确定 2待入住 3已完成 4退款单)
 *
 */
public class HotelOrderListFragment extends BaseFragment implements HotelOrderListAdapter.OnRecyclerViewItemClickListener, D_NetWorkNew.CallBack {
    private View rootView;
    private PullToRefreshRecyclerView collect_hotel_list_view;
    private HotelOrderListAdapter hotelOrderListAdapter;
    private List<HotelOrderModel> allHetelOrderModel;
    /**
     * Index of the last page requested; the homestay order list pages from 0.
     */
    private int pageNum = 0;
    /**
     * Sent as "type"; must be set before the first request in onActivityCreated.
     */
    private int orderType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused when the pager recreates the fragment's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotel_order_list, container, false);
            collect_hotel_list_view = (PullToRefreshRecyclerView) rootView.findViewById(R.id.collect_hotel_list_view);
            collect_hotel_list_view.setSwipeEnable(true);
            DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view.getRecyclerView());
            demoLoadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
            demoLoadMoreView.setLoadMorePadding(100);
            collect_hotel_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
            collect_hotel_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {
                    // Advanced before the request; an empty page steps it back in onRespnse.
                    pageNum++;
                    loadData(pageNum);
                }
            });
            collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Page 0 makes onRespnse rebuild the list instead of appending.
                    pageNum = 0;
                    loadData(pageNum);
                }
            });
            collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            collect_hotel_list_view.setLoadMoreFooter(demoLoadMoreView);
            collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
        }
        // A reused rootView may still hang on its old container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view rebuilt by the pager keeps the rows already loaded.
        if (allHetelOrderModel == null) {
            pageNum = 0;
            loadData(pageNum);//请求数据
        }
    }

    public void setOrderType(int type) {
        this.orderType = type;
    }

    /**
     * 请求指定页的民宿订单
     */
    private void loadData(int pageIndex) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(orderType));
        params.put("userId", XXKApplication.getInstance().getUserId_2());
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        HotelOrderApi.getPriveate_hotel_orderListByUserId(params, getActivity(), 1, this);
    }

    @Override
    public void onItemClick(View view) {
        // The adapter is built on allHetelOrderModel, so the adapter position indexes it.
        int postion = collect_hotel_list_view.getRecyclerView().getChildAdapterPosition(view);
        Intent mIntent = new Intent(getActivity(), D_HotelOrderInforActivity.class);
        mIntent.putExtra(D_HotelOrderInforActivity.ORDERID, allHetelOrderModel.get(postion).getOrderNum());
        startActivity(mIntent);
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        setNoNetworkOrNoData(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingDataVISIBLE(rootView);
                loadData(pageNum);
            }
        }, err, R.mipmap.fail_img, NO_NETWORK);
        collect_hotel_list_view.setOnRefreshComplete();
        collect_hotel_list_view.onFinishLoading(false, false);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        List<HotelOrderModel> hotelOrderModels = (List<HotelOrderModel>) response;
        if (pageNum == 0) {
            if (hotelOrderModels != null && hotelOrderModels.size() > 0) {
                allHetelOrderModel = new ArrayList<HotelOrderModel>();
                allHetelOrderModel.addAll(hotelOrderModels);
                hotelOrderListAdapter = new HotelOrderListAdapter(getActivity(), allHetelOrderModel);
                hotelOrderListAdapter.setCount(allHetelOrderModel.size());
                hotelOrderListAdapter.setOnItemClickListener(this);
                collect_hotel_list_view.setAdapter(hotelOrderListAdapter);
                collect_hotel_list_view.setVisibility(View.VISIBLE);
                setHideALL(rootView);
            } else {
                setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(pageNum);
                    }
                }, "暂无数据", R.mipmap.no_data, NO_DATA);
            }
            collect_hotel_list_view.setOnRefreshComplete();
            collect_hotel_list_view.onFinishLoading(true, false);
        } else {
            // A later page can follow a retry from the failure overlay, so the overlay is hidden
            // whether or not the page has items.
            setHideALL(rootView);
            if (hotelOrderModels != null && hotelOrderModels.size() > 0) {
                allHetelOrderModel.addAll(hotelOrderModels);
                hotelOrderListAdapter.setCount(allHetelOrderModel.size());
                hotelOrderListAdapter.notifyDataSetChanged();
                collect_hotel_list_view.onFinishLoading(true, false);
            } else {
                // The empty page is asked again on the next scroll.
                pageNum--;
                XXKApplication.getInstance().showToast("没有更多数据了");
                collect_hotel_list_view.onFinishLoading(false, false);
            }
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String action) {
        // Paying, cancelling or deleting moves orders between states, so page 0 is loaded again.
        if ("event_order_pay_success".equals(action) || "event_order_cancel".equals(action)) {
            if (rootView == null) {
                return;
            }
            // setHideALL may have hidden the whole overlay, so it is shown again around the spinner.
            rootView.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            setLoadingDataVISIBLE(rootView);
            collect_hotel_list_view.setVisibility(View.GONE);
            pageNum = 0;
            loadData(pageNum);
        }
    }
}
