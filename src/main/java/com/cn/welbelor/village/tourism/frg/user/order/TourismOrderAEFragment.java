/*
 * Shows the current user's tourism orders with state 3 as a paged pull-to-refresh list, fetching
 * 20 per page through TourismOrderApi. The results arrive in the D_NetWorkNew.CallBack methods
 * this class implements. pageNum links the pieces: the refresh and load-more listeners set it
 * before each request, and onRespnse reads it to rebuild or append. When a later page comes back
 * empty, onRespnse undoes the increment. The root view is built once and reused. isBindEventBus
 * returns true, and notifyEvent reloads from page 1 for any action.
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
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.user.order.D_TourismOrderInforActivity;
import com.cn.welbelor.village.tourism.adapter.user.order.TourismOrderListAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.TourismOrderModel;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.user.TourismOrderApi;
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
 * @ClassName TourismOrderAEFragment
 * @Description 旅游已完结
 **/
public class TourismOrderAEFragment extends BaseFragment implements D_NetWorkNew.CallBack {

    private PullToRefreshRecyclerView collect_hotel_list_view;

    private TourismOrderListAdapter tourismOrderListAdapter;

    /**
     * Null until a first page arrives with orders. Later pages append to it, and item taps index
     * into it.
     */
    private List<TourismOrderModel> tourismOrderModelList;
    /**
     * Page cursor starting at 1. Refresh, load-more, empty later pages and events all change it.
     */
    private int pageNum = 1;
    /**
     * Cached across onCreateView calls and used as the container for BaseFragment's overlays.
     */
    private View rootView;
    /**
     * Kept so the failure retry can resend exactly the request that failed.
     */
    private HashMap<String, String> params;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setup and the first request run only while rootView is null, so they happen once per
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.d_collect_hotel, container, false);
            collect_hotel_list_view = (PullToRefreshRecyclerView) rootView.findViewById(R.id
                    .collect_hotel_list_view);
            //一定要设置这个否则下拉刷新永远不会调用到
            collect_hotel_list_view.setSwipeEnable(true);
            DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view
                    .getRecyclerView());

            loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
            loadMoreView.setLoadMorePadding(100);

            collect_hotel_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));

            collect_hotel_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener
                    () {
                @Override
                public void onLoadMoreItems() {
                    // The increment happens before the request, so onRespnse sees the page number
                    // being loaded.
                    pageNum++;
                    loadingData(pageNum);
                }
            });


            collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Setting page 1 makes onRespnse replace the list instead of appending to it.
                    pageNum = 1;
                    loadingData(pageNum);
                }
            });

            collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                    getActivity(), LinearLayoutManager.VERTICAL));

            collect_hotel_list_view.setLoadMoreFooter(loadMoreView);
            collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
            // Initial request for page 1.
            loadingData(pageNum);
        }

        // Detaches the reused view from any earlier parent, since Android will not add a view that
        // still has one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadingData(int pageindex) {
        params = new HashMap<String, String>();
        params.put("userid", XXKApplication.getInstance().getUserId_2());
        // State 3 selects this list's orders. The same 3 is given to the adapter and the detail
        // screen.
        params.put("state", String.valueOf(3));
        params.put("pageNum", String.valueOf(pageindex));
        params.put("pageSize", "20");
        // Uses request code 1, so replies land in onRespnse or onFailure below.
        TourismOrderApi.getMyOrderList(params, getActivity(), 1, this);
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // Retrying resends the saved params unchanged and shows the loading view. pageNum is not
        // touched, so it still matches the page that failed.
        setNoNetworkOrNoData(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourismOrderApi.getMyOrderList(params, getActivity(), 1, TourismOrderAEFragment.this);
                setLoadingDataVISIBLE(rootView);
            }
        }, err, R.mipmap.fail_img, 102);
        // Stops the refresh spinner and the load-more footer together.
        collect_hotel_list_view.setOnRefreshComplete();
        collect_hotel_list_view
                .onFinishLoading(false, false);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        // Assumes the reply to request 1 is a List of TourismOrderModel. A null reply is handled
        // by the checks below.
        List<TourismOrderModel> tourismOrderModels = (List<TourismOrderModel>) response;

        // The branch is chosen by pageNum, not by request, so the reply is matched with the page
        // set by the last request.
        if (pageNum == 1) {
            if (tourismOrderModels != null && tourismOrderModels.size() > 0) {
                // A new list and adapter on each non-empty first page, so a refresh drops all
                // earlier rows.
                tourismOrderModelList = new ArrayList<>();
                tourismOrderModelList.addAll(tourismOrderModels);
                tourismOrderListAdapter = new TourismOrderListAdapter(getActivity(), tourismOrderModelList, 3);
                tourismOrderListAdapter.setCount(tourismOrderModelList.size());
                collect_hotel_list_view.setAdapter(tourismOrderListAdapter);
                tourismOrderListAdapter.setOnItemClickListener(new TourismOrderListAdapter
                        .OnRecyclerViewItemClickListener() {

                    @Override
                    public void onItemClick(View view) {
                        // Maps the tapped row view to its adapter position, which indexes the list
                        // shared with the adapter.
                        int postion = collect_hotel_list_view.getRecyclerView().getChildAdapterPosition(view);
                        Intent mIntent = new Intent(getActivity(), D_TourismOrderInforActivity.class);
                        // Sends state 3 keyed by the detail activity's canonical name, and the
                        // order's CeID as a string keyed by its simple name.
                        mIntent.putExtra(D_TourismOrderInforActivity.class.getCanonicalName(), 3);
                        mIntent.putExtra(D_TourismOrderInforActivity.class.getSimpleName(), tourismOrderModelList
                                .get(postion).getCeID() + "");
                        startActivity(mIntent);
                    }
                });
                setHideALL(rootView);
            } else {
                // No orders on page 1 shows the no-data overlay with code 101. Its retry calls
                // loadingData with pageNum, which is 1 at that point.
                setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingData(pageNum);
                    }
                }, "暂无数据", R.mipmap.no_data, 101);
            }
            // The first page always ends the refresh, whether or not it had orders.
            collect_hotel_list_view.setOnRefreshComplete();
            collect_hotel_list_view
                    .onFinishLoading(true, false);
        } else {
            // A later page can follow a retry from the failure overlay, so the overlay is hidden
            // whether or not the page has items.
            setHideALL(rootView);
            if (tourismOrderModels != null && tourismOrderModels.size() > 0) {
                tourismOrderModelList.addAll(tourismOrderModels);
                tourismOrderListAdapter.setCount(tourismOrderModelList.size());
                tourismOrderListAdapter.notifyDataSetChanged();
                collect_hotel_list_view
                        .onFinishLoading(true, false);
            } else {
                // Example: load-more asks for page 4 and gets nothing, so pageNum returns to 3 and
                // the next load-more asks for page 4 again.
                pageNum--;
                XXKApplication.getInstance().showToast("没有更多数据了");
                collect_hotel_list_view
                        .onFinishLoading(false, false);
            }
        }
    }

    /**
     * Returns true. notifyEvent is overridden below.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String action, Bundle data) {
        super.notifyEvent(action, data);
        // Neither the action nor the data is read. Any event resets to page 1 and reloads, which
        // replaces the list when the reply has orders.
        pageNum = 1;
        loadingData(pageNum);
    }

}
