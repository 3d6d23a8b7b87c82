/*
 * Loads the current user's coupons with couponStatus "2" into a pull-to-refresh list and switches
 * between the list, a no-data state and an error state. onCreateView builds the view once, fills
 * the shared params map and sends the request with this fragment as the callback. onRespnse or
 * onFailure then either binds a new adapter or hands an error or no-data state to the base
 * fragment helpers. Both callbacks then stop the refresh indicator. A pull to refresh and every
 * retry tap resend the same params map with request code 1.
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

public class CouponExpiredFragment extends BaseFragment implements D_NetWorkNew.CallBack{
	private PullToRefreshRecyclerView coupon_expired_list_view;
	private CouponNotUseListAdapter couponNotUseListAdapter;
	/**
	 * Built once in onCreateView and reused unchanged by the initial request, pull to refresh and
	 * every retry click.
	 */
	private HashMap<String, String> params;
	/**
	 * Kept across calls to onCreateView, so later calls return the same view with its list state.
	 */
	private View rootView;
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and the first request sent only on the first call. Later calls skip
		// both and reuse the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.d_coupon_expired, container, false);
            coupon_expired_list_view=(PullToRefreshRecyclerView)rootView.findViewById(R.id.coupon_expired_list_view);
			coupon_expired_list_view.setSwipeEnable(true);
			DemoLoadMoreView loadMoreView = new DemoLoadMoreView(getActivity(), coupon_expired_list_view.getRecyclerView());
			loadMoreView.setLoadmoreString(getString(R.string.demo_loadmore));
			loadMoreView.setLoadMorePadding(100);
			coupon_expired_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
			coupon_expired_list_view.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
				@Override
				public void onLoadMoreItems() {

				}
			});

			coupon_expired_list_view.setOnRefreshListener(new com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Reads the params field when the refresh fires, not when the listener is
					// created. By then the map below has been filled.
					LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponExpiredFragment.this);
				}
			});

			coupon_expired_list_view.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			coupon_expired_list_view.setLoadMoreFooter(loadMoreView);
			coupon_expired_list_view.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
				@Override
				public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
					Log.i("onDrawLoadMore", "draw load more");
					return false;
				}
			});
			// Called before any data arrives, with the flags false and false.
			coupon_expired_list_view.onFinishLoading(false, false);
			params = new HashMap<>();
			// The user id is read once, when the view is first built, and stays in the map for
			// every later request.
			params.put("userid", XXKApplication.getInstance().getUserId_2());
			params.put("couponStatus", "2");//0未使用   2已过期
			// Sends request code 1 with this fragment as the callback, so the result comes back in
			// onRespnse or onFailure below.
			LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, this);
		}
		// A View can have only one parent. The cached root may still be attached to the container
		// from an earlier call, and adding it again would throw IllegalStateException, so it is
		// detached first.
		ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
		if (rootViewParent != null) {
			rootViewParent.removeView(rootView);
		}
        return rootView;
    }

	@Override
	public void onFailure(String error_msg, int requestCode, String erro_code) {
		// Passes the server's error message, the fail image and the code 102 to the base helper. A
		// tap resends the same request and calls setLoadingDataVISIBLE on the root.
		setNoNetworkOrNoData(rootView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponExpiredFragment.this);
				setLoadingDataVISIBLE(rootView);
			}
		}, error_msg, R.mipmap.fail_img, 102);
		// Both callbacks end by stopping the refresh indicator, so a pull to refresh that fails
		// does not leave the spinner running.
		coupon_expired_list_view.setOnRefreshComplete();
		coupon_expired_list_view.onFinishLoading(false, false);
	}

	@Override
	public void onRespnse(Object response, int requestCode) {
		// The requestCode is not checked, and any non-null response is cast unchecked to a list of
		// CouponListModel.
		if (response!=null){
				List<CouponListModel> couponListModels = (List<CouponListModel>)response;
				if (couponListModels.size() > 0) {
					// Each non-empty response creates a new adapter instead of updating the old
					// one. The 2 matches the couponStatus sent. With 3 coupons, the count is set
					// to 3.
					couponNotUseListAdapter = new CouponNotUseListAdapter(getActivity(), couponListModels, 2);
					couponNotUseListAdapter.setCount(couponListModels.size());
					coupon_expired_list_view.setAdapter(couponNotUseListAdapter);
					setHideALL(rootView);
				} else {
					// An empty list and a null response both end in the same no-data state with
					// code 101. These retry taps resend the request without calling
					// setLoadingDataVISIBLE.
					setNoNetworkOrNoData(rootView, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponExpiredFragment.this);
						}
					}, "暂无数据", R.mipmap.no_data, 101);
				}
			}else {
				setNoNetworkOrNoData(rootView, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoginOrRegistApi.getCouponByUser(params, getActivity(), 1, CouponExpiredFragment.this);
					}
				}, "暂无数据", R.mipmap.no_data, 101);
			}
		coupon_expired_list_view.setOnRefreshComplete();
		coupon_expired_list_view.onFinishLoading(false, false);
	}

	@Override
	public void onCache(Object response, boolean isCache, int requestCode) {

	}
}
