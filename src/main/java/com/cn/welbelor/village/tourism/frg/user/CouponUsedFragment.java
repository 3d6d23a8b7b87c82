/*
 * Shows the signed-in user's coupons that match couponStatus "3" in a pull-to-refresh list. If the
 * request fails or returns nothing, a retry overlay is shown instead. onCreateView builds the view
 * tree once, fills params and sends the first request. The network layer then calls onRespnse or
 * onFailure on this fragment, which either installs a new adapter or shows an overlay, and in
 * every case stops the refresh and load-more indicators. The params map built on first creation is
 * reused by every later refresh and retry.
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
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.user.CouponNotUseListAdapter;
import com.cn.welbelor.village.tourism.entity.user.CouponListModel;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;
import java.util.List;

public class CouponUsedFragment extends BaseFragment implements D_NetWorkNew.CallBack{
    private View rootView;
    private PullToRefreshRecyclerView coupon_use_list_view;
    private CouponNotUseListAdapter couponNotUseListAdapter;
    /**
     * Request parameters, filled once in onCreateView. Every refresh and retry sends this same
     * map, so the user id is the one read when the view was first created.
     */
    private HashMap<String, String> params;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // rootView is kept for the life of the fragment instance, so the layout, listeners and
        // first request are set up only on the first call. Later calls return the cached tree
        // without requesting again.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.d_coupon_use, container, false);
            coupon_use_list_view=(PullToRefreshRecyclerView)rootView.findViewById(R.id.coupon_use_list_view);
            coupon_use_list_view.setSwipeEnable(true);
            DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(getActivity(), coupon_use_list_view.getRecyclerView());
            demoLoadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
            demoLoadMoreView.setLoadMorePadding(100);
            coupon_use_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Load-more does nothing here. The request carries no page index, so the whole list
            // arrives in one reply.
            coupon_use_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {

                }
            });
            coupon_use_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh repeats the request with the params map assigned below. This
                    // listener only runs on a later pull gesture, by which time that assignment
                    // has happened.
                    LoginOrRegistApi.getCouponByUser(params, CouponUsedFragment.this.getActivity(), 1,CouponUsedFragment.this);
                }
            });
            coupon_use_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            coupon_use_list_view.setLoadMoreFooter(demoLoadMoreView);
            coupon_use_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
            coupon_use_list_view.onFinishLoading(false, false);
            params = new HashMap<String, String>();
            params.put("userid", XXKApplication.getInstance().getUserId_2());
            // couponStatus "3" selects which coupons the server returns. The same 3 is passed to
            // the adapter in onRespnse.
            params.put("couponStatus", "3");
            LoginOrRegistApi.getCouponByUser(params, this.getActivity(), 1,this);
        }
        // The cached rootView may still be attached to the container from an earlier view
        // creation. Android throws when a view that already has a parent is added again, so the
        // view is detached before it is returned.
        ViewGroup parent=(ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView );
        }
        return rootView;
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // The failure overlay shows the server's error text. Its retry repeats the request and
        // switches to the loading state until the next callback replaces it with the list or
        // another overlay.
        setNoNetworkOrNoData(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginOrRegistApi.getCouponByUser(CouponUsedFragment.this.params, CouponUsedFragment.this.getActivity(), 1, CouponUsedFragment.this);
                CouponUsedFragment.this.setLoadingDataVISIBLE(rootView);
            }
        }, err, R.mipmap.fail_img, 102);
        // Both indicators are stopped whether the failure followed the first load or a
        // pull-to-refresh.
        coupon_use_list_view.setOnRefreshComplete();
        coupon_use_list_view.onFinishLoading(false, false);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        if(response!=null) {
            // Each non-empty reply replaces the adapter outright. A refresh therefore rebuilds the
            // list from scratch rather than merging into it.
            List<CouponListModel> couponListModels =(List<CouponListModel>)response;
            if (couponListModels.size() > 0) {
                couponNotUseListAdapter=new  CouponNotUseListAdapter(getActivity(), couponListModels,3);
                // The count is the size of the list this adapter was just built from, so the two
                // always match.
                couponNotUseListAdapter.setCount(couponListModels.size());
                coupon_use_list_view.setAdapter(couponNotUseListAdapter);
                setHideALL(rootView);
            } else {
                // An empty list and a null response show the same no-data overlay. Its retry
                // resends the request without switching to the loading state.
                setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginOrRegistApi.getCouponByUser(CouponUsedFragment.this.params, CouponUsedFragment.this.getActivity(), 1, CouponUsedFragment.this);
                    }
                }, "暂无数据", R.mipmap.no_data, 101);
            }
        }else {
            setNoNetworkOrNoData(rootView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginOrRegistApi.getCouponByUser(CouponUsedFragment.this.params, CouponUsedFragment.this.getActivity(), 1, CouponUsedFragment.this);
                }
            }, "暂无数据", R.mipmap.no_data, 101);
        }
        // Runs for every reply, so the refresh spinner stops whether data, an empty list or null
        // arrived.
        coupon_use_list_view.setOnRefreshComplete();
        coupon_use_list_view.onFinishLoading(false, false);

    }
}
