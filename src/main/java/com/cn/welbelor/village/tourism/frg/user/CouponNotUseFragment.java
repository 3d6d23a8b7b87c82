/*
 * Loads the current user's coupons with couponStatus "0" into a pull-to-refresh list and reloads
 * them when the refresh gesture, a retry tap or an event reaches the fragment. onCreateView builds
 * the view once, fills the shared params map and sends the first request with this fragment as the
 * callback. onRespnse binds a new adapter or asks the base fragment for a no-data state. onFailure
 * asks it for an error state with a retry handler. Each path ends by stopping the refresh
 * indicator. Every reload, including notifyEvent, resends the same params map with request code 1.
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
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;
import java.util.List;

public class CouponNotUseFragment extends BaseFragment implements D_NetWorkNew.CallBack{

	private PullToRefreshRecyclerView coupon_notuse_list_view;
	private CouponNotUseListAdapter couponNotUseListAdapter;
	/**
	 * A single map shared by the first request, pull to refresh, retry taps and notifyEvent. It is
	 * filled only once, in onCreateView.
	 */
	private HashMap<String, String> params;
	/**
	 * Cached so that later calls to onCreateView return the same view instead of inflating it
	 * again.
	 */
	private View rootView;
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
        // Inflation, listener setup and the first request happen only while rootView is still
        // null. After that the cached view is reused and no request is sent from here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.d_coupon_notuse, container, false);
            coupon_notuse_list_view = (PullToRefreshRecyclerView) rootView.findViewById(R.id.coupon_notuse_list_view);
            coupon_notuse_list_view.setSwipeEnable(true);
            DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), coupon_notuse_list_view.getRecyclerView());
            loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
            loadMoreView.setLoadMorePadding(100);
            coupon_notuse_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
            coupon_notuse_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {

                }
            });

            coupon_notuse_list_view.setOnRefreshListener(new com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Uses the params field as it is when the user pulls, which is after
                    // onCreateView has filled it below.
                    LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponNotUseFragment.this);
                }
            });

            coupon_notuse_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            coupon_notuse_list_view.setLoadMoreFooter(loadMoreView);
            coupon_notuse_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
                @Override
                public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                    Log.i("onDrawLoadMore", "draw load more");
                    return false;
                }
            });
			// Called before the first response arrives, with the flags false and false.
			coupon_notuse_list_view.onFinishLoading(false, false);
            params = new HashMap<>();
			// The user id is copied into the map once, so every later reload sends the id read at
			// this point.
			params.put("userid",XXKApplication.getInstance().getUserId_2());
			params.put("couponStatus","0");//0未使用   2已过期
			// Request code 1 with this fragment as the callback; the result arrives in onRespnse
			// or onFailure.
			LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, this);
        }
		// A View may have only one parent. The cached root could still sit in the previous
		// container, so it is removed before being returned, or adding it again would throw
		// IllegalStateException.
		ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
		if (rootViewParent != null) {
			rootViewParent.removeView(rootView);
		}
        return rootView;
    }

	@Override
	public void onFailure(String error_msg, int requestCode, String error_no) {
			// Shows the error message with the fail image and the code 102. A retry tap resends
			// the request and calls setLoadingDataVISIBLE on the root.
			setNoNetworkOrNoData(rootView, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponNotUseFragment.this);
					setLoadingDataVISIBLE(rootView);
				}
			}, error_msg, R.mipmap.fail_img, 102);
		// Stops the refresh indicator on failure too, so the pull gesture finishes either way.
		coupon_notuse_list_view.setOnRefreshComplete();
		coupon_notuse_list_view.onFinishLoading(false, false);
	}

	@Override
	public void onRespnse(Object response, int requestCode) {
		// The requestCode is ignored. Any non-null response goes through an unchecked cast to a
		// list of CouponListModel.
		if (response!=null){
				List<CouponListModel> couponListModels = (List<CouponListModel>)response;
				if (couponListModels.size() > 0) {
					// A new adapter is built for every non-empty result, with the same 0 that was
					// sent as couponStatus. Its count equals the list size, so 5 coupons give
					// setCount(5).
					couponNotUseListAdapter = new CouponNotUseListAdapter(getActivity(), couponListModels, 0);
					couponNotUseListAdapter.setCount(couponListModels.size());
					coupon_notuse_list_view.setAdapter(couponNotUseListAdapter);
					setHideALL(rootView);
				} else {
					// An empty list and a null response both lead to this no-data state with code
					// 101. Unlike the failure retry, these taps do not call setLoadingDataVISIBLE.
					setNoNetworkOrNoData(rootView, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponNotUseFragment.this);
						}
					}, "暂无数据", R.mipmap.no_data, 101);
				}
		}else {
			setNoNetworkOrNoData(rootView, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponNotUseFragment.this);
				}
			}, "暂无数据", R.mipmap.no_data, 101);
		}
		coupon_notuse_list_view.setOnRefreshComplete();
		coupon_notuse_list_view.onFinishLoading(false, false);
	}

	@Override
	public void onCache(Object response, boolean isCache, int requestCode) {

	}

	@Override
	protected boolean isBindEventBus() {
		// Returns true to the base fragment's event-bus switch, which goes together with the
		// notifyEvent override below.
		return true;
	}

	@Override
	protected void notifyEvent(String kind, Bundle data) {
		// After the base handling runs, any event reloads the list with the same params, whatever
		// kind and data hold.
		super.notifyEvent(kind, data);
		//待使用
		LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, this);
	}
}
