/*
 * A fragment that shows a paged list of groups inside a pull-to-refresh scroll view, loaded with
 * NetWorkUtils GET requests to "/Group". The whole view is built in onCreate, so onCreateView only
 * detaches and returns it, and the list survives when the view is recreated. A pull-down requests
 * page 1 and sets a new adapter over that page's list, while a pull-up requests the next page and
 * appends to the same list. Page 1 and later pages use different request types and cache settings,
 * and a failed page is stepped back so it can be asked for again.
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
import com.cn.welbelor.village.tourism.adapter.TribeListAdapter;
import com.cn.welbelor.village.tourism.db.entity.GroupListModel;
import com.cn.welbelor.village.tourism.db.entity.GroupModelList;
import com.cn.welbelor.village.tourism.entity.VillageFoundList;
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

public class RecommendTribeFragment extends Fragment {

	@ViewInject(R.id.brands_village_scrollview)
	private PullToRefreshScrollView brands_village_scrollview;

	/**
	 * Created once and reused; each request overwrites the same two keys.
	 */
	private HashMap<String, String> parame;
	private NetWorkUtils<GroupModelList> mNetWorkUtils;

	private ScrollView mScrollView;

	private LinearLayoutForListView mLinearLayoutForListView;

	private TribeListAdapter mTribeListAdapter;

	/**
	 * The most recent page received from the server.
	 */
	private List<GroupListModel> groupListModels;

	/**
	 * The list held by the adapter, and later pages are appended to it. It stays null until the
	 * first success, so a pull-up before that asks for page 1.
	 */
	private List<GroupListModel> groupListModelsPageNum;

	private int pageNum = 1;

	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Depends on onCreate having already inflated mainView; the previous parent is emptied so
		// the cached view can be attached again.
		ViewGroup p = (ViewGroup) mainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mainView;
	}

	private View mainView;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the layout's root does not get layout parameters from a
		// container here.
		mainView = getActivity().getLayoutInflater().inflate(
				R.layout.brands_village_layout, null);
		ViewUtils.inject(this, mainView);

		mNetWorkUtils = new NetWorkUtils<GroupModelList>(getActivity(),
				GroupModelList.class);
		mNetWorkUtils.setType(1);
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName()
				+ "RecommendTribeFragment");

		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();

		mScrollView = brands_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		mScrollView.setVerticalScrollBarEnabled(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A ScrollView takes a single direct child, so all rows live inside this one layout that
		// is added below.
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView
				.setDivider(new ColorDrawable(
						getResources()
								.getColor(
										com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);
		mLinearLayoutForListView.setLayoutParams(params);
		mScrollView.addView(mLinearLayoutForListView);

		brands_village_scrollview.setPullLoadEnabled(true);
		// Scroll loading is off, so the next page loads only on an explicit pull-up.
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
						// For example, after page 2 has loaded, pageNum becomes 3. If no page has
						// loaded yet, pageNum becomes 1 instead, so the next result creates the
						// adapter.
						pageNum = groupListModelsPageNum == null ? 1 : pageNum + 1;
						getBrandsVillageByType();
					}
				});
		VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);
		// Starts the first load; the listener set above turns it into a page-1 request.
		brands_village_scrollview.doPullRefreshing(true, 500);
	}

	private void getBrandsVillageByType() {

		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("fountType", "2");
		// Later pages switch to type 2 with cache saving turned off. This code never turns saving
		// back on, so it stays off for later page-1 requests as well.
		if (pageNum != 1) {
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
		} else {
			mNetWorkUtils.setType(1);
		}
		// The field is replaced by whatever get returns.
		mRequestQueue = mNetWorkUtils.get("/Group",
				new HttpLinkInfoLister<GroupModelList>() {

					@Override
					public void onSuccess(GroupModelList response,
							boolean isCache) {
						// Page 1 sets a new adapter directly on the response's own list. Later
						// pages are added into that same list object, and the adapter is then
						// notified.
						if (1 == pageNum) {
							groupListModels = response.getGroupList();
							groupListModelsPageNum = groupListModels;
							mTribeListAdapter = new TribeListAdapter(getActivity(),
									groupListModelsPageNum);
							mLinearLayoutForListView
									.setAdapter(mTribeListAdapter);
						} else {
							groupListModels = response.getGroupList();

							groupListModelsPageNum.addAll(groupListModels);
							mTribeListAdapter.notifyDataSetChanged();
						}
						// Both indicators are closed because it does not matter which pull started
						// the request.
						brands_village_scrollview.onPullDownRefreshComplete();
						brands_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(brands_village_scrollview);
					}

					@Override
					public void onProgress(int count) {
					}

					// On failure the indicators are closed and the rows are left unchanged. A
					// later pageNum is stepped back, so the next pull-up asks for it again.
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
