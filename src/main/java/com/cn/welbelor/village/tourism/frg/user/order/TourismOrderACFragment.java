/*
 * Shows the current user's tourism orders with state 2 as a paged pull-to-refresh list. It asks
 * TourismOrderApi for 20 orders per page and takes the results through the D_NetWorkNew.CallBack
 * methods. pageNum is the shared cursor: refresh sets it to 1 and load-more increments it.
 * onRespnse reads it to decide between rebuilding the adapter (page 1) and appending (later
 * pages), and it steps pageNum back when a later page is empty. The root view is cached, so setup
 * and the first fetch run once per fragment instance.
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
 * @ClassName TourismOrderACFragment
 * @Description 旅游已取消
 **/
public class TourismOrderACFragment extends BaseFragment implements D_NetWorkNew.CallBack {

	private PullToRefreshRecyclerView collect_hotel_list_view;

	private TourismOrderListAdapter tourismOrderListAdapter;

	/**
	 * Created anew only by a non-empty first page. Appending a later page and resolving a row tap
	 * both read it.
	 */
	private List<TourismOrderModel> tourismOrderModelList;
	/**
	 * One-based page cursor, read by onRespnse when the reply arrives, not by the request.
	 */
	private int pageNum = 1;
	private View rootView;
	/**
	 * Holds the last request, so the failure retry resends the same page without rebuilding it.
	 */
	private HashMap<String, String> params;

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		// Only the first call builds the view. Later calls return the same rootView with its list
		// and data intact.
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
					// Example: with page 1 shown, reaching the end sets pageNum to 2 and requests
					// page 2.
					pageNum++;
					loadingData(pageNum);
				}
			});


			collect_hotel_list_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Resetting to 1 sends the reply through the rebuild branch of onRespnse,
					// which replaces the old rows.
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

			loadingData(pageNum);
		}
		// The cached view may still be attached to the container of a previous creation. Android
		// throws IllegalStateException when a view that already has a parent is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void loadingData(int pageindex) {
		// A new map on each call, so params always matches the latest requested page.
		params = new HashMap<String, String>();
		params.put("userid", XXKApplication.getInstance().getUserId_2());
		params.put("state", String.valueOf(2));
		params.put("pageNum", String.valueOf(pageindex));
		params.put("pageSize", "20");
		// Request code 1. The reply comes back through onRespnse or onFailure on this fragment.
		TourismOrderApi.getMyOrderList(params, getActivity(), 1, this);
	}


	@Override
	public void onFailure(String err, int request, String errCode) {
		// Shows the failure overlay with code 102. The retry resends the saved params and shows
		// the loading state, and pageNum is left as it was. A failed page 3, for example, is
		// retried as page 3.
		setNoNetworkOrNoData(rootView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TourismOrderApi.getMyOrderList(params, getActivity(), 1, TourismOrderACFragment.this);
				setLoadingDataVISIBLE(rootView);
			}
		}, err, R.mipmap.fail_img, 102);
		// Ends both the refresh spinner and the load-more footer, whichever started the request.
		collect_hotel_list_view.setOnRefreshComplete();
		collect_hotel_list_view
			.onFinishLoading(false, false);
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {

	}

	@Override
	public void onRespnse(Object response, int request) {
		// Unchecked cast: the reply for request 1 is expected to be a List of TourismOrderModel.
		List<TourismOrderModel> tourismOrderModels = (List<TourismOrderModel>) response;

		if (pageNum == 1) {
			if (tourismOrderModels != null && tourismOrderModels.size() > 0) {
				tourismOrderModelList = new ArrayList<>();
				tourismOrderModelList.addAll(tourismOrderModels);
				// Passes state 2 to the adapter, the same value that is sent to the detail screen.
				tourismOrderListAdapter = new TourismOrderListAdapter(getActivity(), tourismOrderModelList, 2);
				tourismOrderListAdapter.setCount(tourismOrderModelList.size());
				collect_hotel_list_view.setAdapter(tourismOrderListAdapter);
				tourismOrderListAdapter.setOnItemClickListener(new TourismOrderListAdapter
					.OnRecyclerViewItemClickListener() {

					@Override
					public void onItemClick(View view) {
						// The position of the tapped view is used as an index into
						// tourismOrderModelList, which the adapter also holds.
						int postion = collect_hotel_list_view.getRecyclerView().getChildAdapterPosition(view);
						Intent mIntent = new Intent(getActivity(), D_TourismOrderInforActivity.class);
						mIntent.putExtra(D_TourismOrderInforActivity.class.getCanonicalName(), 2);
						// The order's CeID is sent as a string, keyed by the detail activity's
						// simple class name. The state is keyed by its canonical name.
						mIntent.putExtra(D_TourismOrderInforActivity.class.getSimpleName(), tourismOrderModelList
							.get(postion).getCeID() + "");
						startActivity(mIntent);
					}
				});
				setHideALL(rootView);
			} else {
				// An empty first page shows the no-data overlay with code 101. Its retry reloads
				// page 1.
				setNoNetworkOrNoData(rootView, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadingData(pageNum);
					}
				}, "暂无数据", R.mipmap.no_data, 101);
			}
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
				// Example: an empty page 3 puts pageNum back to 2, so the next load-more asks for
				// page 3 again.
				pageNum--;
				XXKApplication.getInstance().showToast("没有更多数据了");
				collect_hotel_list_view
					.onFinishLoading(false, false);
			}
		}
	}
}
