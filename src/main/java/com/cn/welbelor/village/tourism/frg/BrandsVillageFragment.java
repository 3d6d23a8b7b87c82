/*
 * Shows villages from "/VillageFound" with fountType 2 in a list placed inside a pull-to-refresh
 * scroll view. onCreate inflates the layout, injects the scroll view, gives its NetWorkUtils its
 * own cache key and starts the first refresh. Pull-down requests page 1 and pull-up requests the
 * next page. Page 1 replaces the shown list and adapter, and later pages are appended to it.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.VillageFoundAdapter;
import com.cn.welbelor.village.tourism.entity.VillageFoundList;
import com.cn.welbelor.village.tourism.entity.VillageFoundModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class BrandsVillageFragment extends Fragment {
	@ViewInject(R.id.brands_village_scrollview)
	private PullToRefreshScrollView brands_village_scrollview;
	private View mainView;
	private ScrollView mScrollView;
	private LinearLayoutForListView mLinearLayoutForListView;
	private NetWorkUtils<VillageFoundList> mNetWorkUtils;
	private RequestQueue mRequestQueue;
	private int pageNum = 1;
	/**
	 * Request parameters, created on first use and reused, so each request overwrites pageNum and
	 * fountType in the same map.
	 */
	private HashMap<String, String> parame;
	/**
	 * Latest page returned by the server.
	 */
	private List<VillageFoundModel> villageFoundModels;
	/**
	 * Accumulated list the adapter shows; it stays null until page 1 first loads, which is what
	 * the pull-up listener checks.
	 */
	private List<VillageFoundModel> villageFoundModelsPageNum;
	private VillageFoundAdapter mVillageFoundAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView is built in onCreate, which runs first. A view can have only one parent, so the
		// old parent's children are removed before the view is returned again.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = getActivity().getLayoutInflater().inflate(
				R.layout.brands_village_layout, null);
		// Fills the @ViewInject field from mainView; this must come before any use of
		// brands_village_scrollview.
		ViewUtils.inject(this, mainView);
		mNetWorkUtils = new NetWorkUtils<VillageFoundList>(getActivity(),
				VillageFoundList.class);
		mNetWorkUtils.setType(1);
		// The key is "VillageFoundList" plus this fragment's class name, which keeps its cache
		// entries apart from CelebrityVillageFragment's, although both use the same response
		// class.
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName()
				+ "BrandsVillageFragment");
		// Later replaced by the queue that each mNetWorkUtils.get call returns.
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mScrollView = brands_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView.setDivider(new ColorDrawable(getResources()
				.getColor(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);
		mLinearLayoutForListView.setLayoutParams(params);
		// The list layout, at full width and wrapped height, becomes the scroll view's single
		// child.
		mScrollView.addView(mLinearLayoutForListView);
		// More items are loaded by pulling up at the end, not by scrolling.
		brands_village_scrollview.setPullLoadEnabled(true);
		brands_village_scrollview.setScrollLoadEnabled(false);
		brands_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum = 1;
						getBrandsVillageByType();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Example: with page 1 loaded, pageNum goes from 1 to 2; with nothing
						// loaded yet it stays at 1, so the response builds the adapter instead of
						// appending.
						pageNum = villageFoundModelsPageNum == null ? 1 : pageNum + 1;
						getBrandsVillageByType();
					}
				});
		VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);
		// Starts the first load once the listener is in place.
		brands_village_scrollview.doPullRefreshing(true, 500);
	}

	private void getBrandsVillageByType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("fountType", "2");
		// Later pages turn off cache saving and use type 2; page 1 uses type 1, the type set in
		// onCreate.
		if (pageNum != 1) {
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
		} else {
			mNetWorkUtils.setType(1);
		}

		mRequestQueue = mNetWorkUtils.get("/VillageFound",
				new HttpLinkInfoLister<VillageFoundList>() {

					@Override
					public void onSuccess(VillageFoundList response,
							boolean isCache) {
						if (1 == pageNum) {
							// Page 1 replaces the list and builds a new adapter, so a pull-down
							// drops any pages appended before it.
							villageFoundModels = response.getVillageFoundList();
							villageFoundModelsPageNum = villageFoundModels;
							mVillageFoundAdapter = new VillageFoundAdapter(
									getActivity(), villageFoundModelsPageNum);
							mLinearLayoutForListView
									.setAdapter(mVillageFoundAdapter);
						} else {
							villageFoundModels = response.getVillageFoundList();
							// Only reached once page 1 has loaded: until then a pull-up asks for
							// page 1 again, so the list and adapter exist here.
							villageFoundModelsPageNum.addAll(villageFoundModels);
							mVillageFoundAdapter.notifyDataSetChanged();
						}
						// Both refresh states are ended because one callback serves pull-down and
						// pull-up; the update time label is then refreshed.
						brands_village_scrollview.onPullDownRefreshComplete();
						brands_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(brands_village_scrollview);
					}

					@Override
					public void onProgress(int count) {

					}

					// On failure a later pageNum is stepped back, so the next scroll-up asks for
					// the failed page again.
					@Override
					public void onFailure(String err, boolean isCache) {
						if (pageNum > 1) {
							pageNum--;
						}
						brands_village_scrollview.onPullDownRefreshComplete();
						brands_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(brands_village_scrollview);
					}

				}, parame);
	}

}
