/*
 * Lists villages from "/VillageFound" with fountType 1 in a pull-to-refresh scroll view. onCreate
 * inflates the layout, injects the scroll view, keys this fragment's NetWorkUtils cache by its own
 * class name and starts the first refresh. Pull-down asks for page 1, which replaces the list and
 * adapter. Pull-up asks for the next page, which is appended to the shown list.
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

public class CelebrityVillageFragment extends Fragment {
	@ViewInject(R.id.celebrity_village_scrollview)
	private PullToRefreshScrollView celebrity_village_scrollview;
	private View mainView;
	private ScrollView mScrollView;
	private LinearLayoutForListView mLinearLayoutForListView;
	private NetWorkUtils<VillageFoundList> mNetWorkUtils;
	private RequestQueue mRequestQueue;
	private int pageNum = 1;
	/**
	 * Parameter map made on first use and reused, so each request rewrites pageNum and fountType
	 * in place.
	 */
	private HashMap<String, String> parame;
	/**
	 * The page most recently returned by the server.
	 */
	private List<VillageFoundModel> villageFoundModels;
	/**
	 * Accumulated list behind the adapter; null until the first page 1 arrives, which the pull-up
	 * listener tests.
	 */
	private List<VillageFoundModel> villageFoundModelsPageNum;
	private VillageFoundAdapter mVillageFoundAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView comes from onCreate, which runs before this. Because a view can belong to one
		// parent only, the old parent's children are cleared before the view is returned again.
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
				R.layout.celebrity_village_layout, null);
		// Binds the @ViewInject field from mainView; celebrity_village_scrollview is used only
		// after this.
		ViewUtils.inject(this, mainView);
		mNetWorkUtils = new NetWorkUtils<VillageFoundList>(getActivity(),
				VillageFoundList.class);
		mNetWorkUtils.setType(1);
		// The key becomes "VillageFoundList" followed by this fragment's class name, so its cache
		// entries stay apart from BrandsVillageFragment's, which parses the same class.
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName()
				+ "CelebrityVillageFragment");
		// Later overwritten by the queue each mNetWorkUtils.get call returns.
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mScrollView = celebrity_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView.setLayoutParams(params);
		mLinearLayoutForListView.setDivider(new ColorDrawable(getResources()
				.getColor(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);
		// The list layout, full width and wrap height, becomes the scroll view's only child.
		mScrollView.addView(mLinearLayoutForListView);
		// Further pages load by pulling up at the bottom, not by scrolling.
		celebrity_village_scrollview.setPullLoadEnabled(true);
		celebrity_village_scrollview.setScrollLoadEnabled(false);
		celebrity_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum = 1;
						getCelebritVillageByType();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Example: with page 1 shown, pageNum moves from 1 to 2; if page 1 never
						// loaded it stays 1, so the response creates the adapter rather than
						// appending.
						pageNum = villageFoundModelsPageNum == null ? 1 : pageNum + 1;
						getCelebritVillageByType();
					}
				});
		VillageInfoUtil.setLastUpdateTime(celebrity_village_scrollview);
		// Triggers the first load after the listener is set.
		celebrity_village_scrollview.doPullRefreshing(true, 500);
	}

	private void getCelebritVillageByType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("fountType", "1");
		// Any page after the first switches cache saving off and uses type 2; page 1 uses type 1,
		// as set in onCreate.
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
							// Page 1 swaps in a new list and adapter, so a pull-down discards any
							// pages appended earlier.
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
						// Both refresh states end here because one callback handles both
						// directions; the last-update label is then refreshed.
						celebrity_village_scrollview
								.onPullDownRefreshComplete();
						celebrity_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(celebrity_village_scrollview);
					}

					@Override
					public void onProgress(int count) {

					}

					// Ends both refresh states and keeps the already shown items; a later pageNum
					// is stepped back, so the next pull-up asks for the failed page again.
					@Override
					public void onFailure(String err, boolean isCache) {
						if (pageNum > 1) {
							pageNum--;
						}
						celebrity_village_scrollview
								.onPullDownRefreshComplete();
						celebrity_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(celebrity_village_scrollview);
					}

				}, parame);
	}
}
