/*
 * Shows the user's orders with state 4 in a pull-to-refresh list that loads 20 orders per page.
 * onCreateView builds and wires the list only once and keeps rootView, so later calls only detach
 * the saved view from its old parent. The refresh and load-more listeners set pageNum and call
 * loadingData, which sends the query to TourismOrderApi with this fragment as the callback.
 * onRespnse and onFailure read the shared pageNum to decide whether a reply replaces the list,
 * extends it, or shows an overlay, so pageNum must still hold the requested page when the reply
 * arrives. Tapping a row opens the order detail screen with state 4 and that order's id.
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
 *
 *           订单列表 state=4
 *
 */

public class TourismOrderAFFragment extends BaseFragment implements D_NetWorkNew.CallBack{

    /**
     * Saved across view re-creation and null only before the first onCreateView, so the list setup
     * below runs once per fragment instance.
     */
    private View rootView;
    private PullToRefreshRecyclerView collect_hotel_list_view;
    /**
     * Page last requested, starting at 1. Refresh resets it to 1 and load-more raises it.
     * onRespnse lowers it again when a later page comes back empty, and reads it to choose between
     * replacing and appending.
     */
    private int pageNum=1;

    /**
     * Every order shown so far. It is created anew on each non-empty first page and appended to by
     * later pages, and the adapter is built on this same list.
     */
    private List<TourismOrderModel> tourismOrderModelList;
    private TourismOrderListAdapter tourismOrderListAdapter;

    /**
     * Query of the last request, rebuilt by each loadingData call; the failure retry resends this
     * map unchanged.
     */
    private HashMap<String, String> params;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and listener wiring happen only on the first call; later calls reuse the saved
        // view with its adapter and scroll state.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.d_collect_hotel, container, false);
            collect_hotel_list_view=(PullToRefreshRecyclerView)rootView.findViewById(R.id.collect_hotel_list_view);

            collect_hotel_list_view.setSwipeEnable(true);

            DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), collect_hotel_list_view.getRecyclerView());
            loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
            loadMoreView.setLoadMorePadding(100);

            collect_hotel_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Load-more raises the page before requesting: after the first 20 orders it asks for
            // page 2, and if that page is empty onRespnse steps back to 1, so the next attempt
            // asks for page 2 again.
            collect_hotel_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {
                    pageNum++;
                    loadingData(pageNum);
                }
            });

            // Refresh restarts at page 1, so the reply rebuilds the list and adapter instead of
            // appending to them.
            collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNum = 1;
                    loadingData(pageNum);
                }
            });
            collect_hotel_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            collect_hotel_list_view.setLoadMoreFooter(loadMoreView);

            collect_hotel_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    // Only logs each draw of the footer and returns false.
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
            loadingData(pageNum);//请求数据
        }
        // A reused rootView may still be attached to the container of an earlier view, and Android
        // lets a view have only one parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Requests state 4 with 20 orders per page again only while on page 1; after later pages
        // the kept list stays as it is, so no page is appended twice.
        if(pageNum==1){
            params=new HashMap<>();
            params.put("userid", XXKApplication.getInstance().getUserId_2());
            params.put("state",String.valueOf(4));
            params.put("pageNum",String.valueOf(pageNum));
            params.put("pageSize","20");
            TourismOrderApi.getMyOrderList(params,getActivity(),1,this);//请求数据
        }

        return rootView;
    }


    /**
     * 请求指定页的数据
     */
    private void loadingData(int pageindex) {
        // A fresh map is built on each call, so params always describes the page last asked for:
        // state 4, the given page, 20 per page, and the user id from the application. Request code
        // 1 is passed through, and the reply comes back in onRespnse or onFailure.
        params=new HashMap<>();
        params.put("userid", XXKApplication.getInstance().getUserId_2());
        params.put("state",String.valueOf(4));
        params.put("pageNum",String.valueOf(pageindex));
        params.put("pageSize","20");
        TourismOrderApi.getMyOrderList(params,getActivity(),1,this);
    }


    /**
     * Cached replies are ignored, so the list changes only through onRespnse.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onFailure(String err, int request,String errCode) {
        // Shows the failure overlay with the error text and code 102. Tapping it resends the
        // stored params, which name the page that failed, and switches the overlay to the loading
        // state.
        setNoNetworkOrNoData(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourismOrderApi.getMyOrderList(params,getActivity(),1,TourismOrderAFFragment.this);
                setLoadingDataVISIBLE(rootView);
            }
        },err, R.mipmap.fail_img,102);

        // Both the refresh spinner and the load-more footer are stopped, because the failure may
        // answer either kind of request.
        collect_hotel_list_view.setOnRefreshComplete();
        collect_hotel_list_view.onFinishLoading(false,false);
    }

    @Override
    public void onRespnse(Object response, int request) {
        // The reply is cast to a list of orders, and pageNum decides whether it replaces or
        // extends the shown list.
        List<TourismOrderModel> tourismOrderModels=(List<TourismOrderModel>) response;
        if(pageNum==1){
            if(tourismOrderModels!=null&&tourismOrderModels.size()>0){
                // A new list and adapter are made for each non-empty first page, so a refresh
                // drops earlier pages. For example, after pages 1 and 2 (40 orders), a refresh
                // that returns 20 orders shows only those 20.
                tourismOrderModelList=new ArrayList<TourismOrderModel>();
                tourismOrderModelList.addAll(tourismOrderModels);

                tourismOrderListAdapter=new TourismOrderListAdapter(getActivity(),tourismOrderModelList,4);
                tourismOrderListAdapter.setCount(tourismOrderModelList.size());
                collect_hotel_list_view.setAdapter(tourismOrderListAdapter);

                tourismOrderListAdapter.setOnItemClickListener(new TourismOrderListAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        // The tapped row's adapter position indexes tourismOrderModelList
                        // directly, which lines up because the adapter was built on that same
                        // list.
                        int postion = collect_hotel_list_view.getRecyclerView().getChildAdapterPosition(view);

                        Intent mIntent=new Intent(getActivity(), D_TourismOrderInforActivity.class);
                        // The detail activity's canonical name keys the state (4), and its simple
                        // name keys the order id as a string.
                        mIntent.putExtra(D_TourismOrderInforActivity.class.getCanonicalName(),4);
                        mIntent.putExtra(D_TourismOrderInforActivity.class.getSimpleName(),tourismOrderModelList.get(postion).getCeID()+"");
                        startActivity(mIntent);
                    }
                });
                setHideALL(rootView);
            }else {
                // A null or empty first page shows the no-data overlay with code 101, and tapping
                // it requests pageNum again.
                setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingData(pageNum);//请求数据
                    }
                }, "暂无数据", R.mipmap.no_data, 101);
            }
            // These run for both outcomes of the first page, so the refresh indicator also stops
            // when there is no data.
            collect_hotel_list_view.setOnRefreshComplete();
            collect_hotel_list_view.onFinishLoading(true,false);

        }else {
            // A later page can follow a retry from the failure overlay, so the overlay is hidden
            // whether or not the page has items.
            setHideALL(rootView);
            if(tourismOrderModels!=null&&tourismOrderModels.size()>0){
                tourismOrderModelList.addAll(tourismOrderModels);
                // The adapter's count is set by hand, so it is updated from the grown list before
                // the adapter is notified.
                tourismOrderListAdapter.setCount(tourismOrderModelList.size());
                tourismOrderListAdapter.notifyDataSetChanged();
                collect_hotel_list_view.onFinishLoading(true,false);
            }else {
                // An empty later page steps pageNum back, for example from 3 to 2, so the next
                // load-more asks for page 3 again instead of skipping it.
                pageNum--;
                XXKApplication.getInstance().showToast("没有更多数据了");
                collect_hotel_list_view.onFinishLoading(false,false);
            }
        }
    }
}
