/*
 * Shows the signed-in user's hotel orders of type "3" in pages of twenty. Pull-to-refresh restarts
 * at page 0, and the load-more footer requests the following page. The pageNum field is shared
 * state: the listeners change it before calling loadData, and onRespnse uses its current value to
 * either rebuild the list and adapter or append to allHetelOrderModel. A row tap turns the row's
 * adapter position into an index into allHetelOrderModel and opens that order's detail screen.
 * Request failures and an empty first page replace the list with a retry overlay.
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

public class HotelOrderAFFragment extends BaseFragment implements HotelOrderListAdapter.OnRecyclerViewItemClickListener, D_NetWorkNew.CallBack {
    private View rootView;
    private PullToRefreshRecyclerView collect_hotel_list_view;
    private HotelOrderListAdapter hotelOrderListAdapter;
    private HashMap<String, String> params;
    /**
     * Page index of the latest request, starting at 0. It rises before each load-more request and
     * falls back by one when a later page returns no orders.
     */
    private int pageNum = 0;
    /**
     * Orders accumulated since the last non-empty page 0, in server order. onItemClick indexes
     * into this list.
     */
    private List<HotelOrderModel> allHetelOrderModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout, listeners and first request are set up only for a new fragment instance.
        // Recreated views reuse the cached tree without requesting again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.d_collect_hotel, container, false);
            collect_hotel_list_view = (PullToRefreshRecyclerView) rootView.findViewById(R.id.collect_hotel_list_view);
            collect_hotel_list_view.setSwipeEnable(true);
            DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(this
                    .getActivity(), collect_hotel_list_view.getRecyclerView());
            demoLoadMoreView.setLoadmoreString(this.getString(R.string.demo_loadmore));
            demoLoadMoreView.setLoadMorePadding(100);
            collect_hotel_list_view.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            collect_hotel_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {
                    // Example: with page 0 loaded, reaching the footer moves pageNum to 1 and
                    // requests pageIndex 1.
                    pageNum = pageNum + 1;
                    loadData(pageNum);
                }
            });
            collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pageNum of 0 tells onRespnse to discard the previous orders and build a
                    // new adapter.
                    pageNum = 0;
                    loadData(pageNum);
                }
            });
            collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(this.getActivity(), LinearLayoutManager.VERTICAL));
            collect_hotel_list_view.setLoadMoreFooter(demoLoadMoreView);
            collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
            loadData(pageNum);
        }
        // Detaching from any earlier container avoids the exception Android raises when a view
        // with a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Every caller passes the pageNum field to this parameter of the same name. Each call builds a
     * new params map, where type "3" selects the order set and pageSize is fixed at 20.
     */
    private void loadData(int pageNum) {
        params = new HashMap<String, String>();
        params.put("type", "3");
        params.put("userId", XXKApplication.getInstance().getUserId_2());
        params.put("pageIndex", String.valueOf(pageNum));
        params.put("pageSize", "20");
        HotelOrderApi.getPriveate_hotel_orderListByUserId(params, this.getActivity(), 1, this);
    }

    @Override
    public void onItemClick(View view) {
        // The row's adapter position doubles as an index into allHetelOrderModel. This works
        // because the adapter was built from that list and setCount keeps its count equal to the
        // list's size.
        int postion = collect_hotel_list_view.getRecyclerView().getChildAdapterPosition(view);
        Intent mIntent = new Intent(this.getActivity(), D_HotelOrderInforActivity.class);
        mIntent.putExtra("orderid", allHetelOrderModel.get(postion).getOrderNum());
        startActivity(mIntent);
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // The retry reloads whatever pageNum now holds. After a failed load-more, that is the
        // failed page, since this method leaves pageNum unchanged.
        setNoNetworkOrNoData(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(pageNum);
                setLoadingDataVISIBLE(rootView);
            }
        }, err, R.mipmap.fail_img, 102);
        collect_hotel_list_view.setOnRefreshComplete();
        collect_hotel_list_view.onFinishLoading(false, false);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        List<HotelOrderModel> hotelOrderModels = (List<HotelOrderModel>) response;
        // The value checked is pageNum at the time the reply arrives, and it picks between
        // rebuilding the list and appending to it.
        if (pageNum == 0) {
            if (null != hotelOrderModels && hotelOrderModels.size() > 0) {
                // Replacing the list and adapter on page 0 means a refresh starts clean instead of
                // adding duplicate rows.
                allHetelOrderModel = new ArrayList<>();
                allHetelOrderModel.addAll(hotelOrderModels);
                hotelOrderListAdapter = new HotelOrderListAdapter(HotelOrderAFFragment.this.getActivity(), allHetelOrderModel);
                hotelOrderListAdapter.setCount(allHetelOrderModel.size());
                hotelOrderListAdapter.setOnItemClickListener(HotelOrderAFFragment.this);
                collect_hotel_list_view.setAdapter(hotelOrderListAdapter);
                setHideALL(rootView);
            } else {
                setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(pageNum);
                    }
                }, "暂无数据", R.mipmap.no_data, 101);
            }
            collect_hotel_list_view.setOnRefreshComplete();
            // Page 0 reports true whether or not it had orders. Only an empty later page reports
            // false.
            collect_hotel_list_view.onFinishLoading(true, false);
        } else {
            // A later page can follow a retry from the failure overlay, so the overlay is hidden
            // whether or not the page has items.
            setHideALL(rootView);
            if (null != hotelOrderModels && hotelOrderModels.size() > 0) {
                allHetelOrderModel.addAll(hotelOrderModels);
                // Example: 20 orders on page 0 and 7 on page 1 give a count of 27 before the rows
                // are redrawn.
                hotelOrderListAdapter.setCount(allHetelOrderModel.size());
                hotelOrderListAdapter.notifyDataSetChanged();
                collect_hotel_list_view.onFinishLoading(true, false);
            } else {
                // Lowering pageNum means the next load-more requests this same page again. For
                // example, if page 3 is empty, pageNum returns to 2 and the next footer reach asks
                // for page 3 once more.
                pageNum = pageNum - 1;
                XXKApplication.getInstance().showToast("没有更多数据了");
                collect_hotel_list_view.onFinishLoading(false, false);
            }

        }
    }
}
