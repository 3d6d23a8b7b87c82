/*
 * Shows a paged list of village entries inside a pull-to-refresh scroll view, requesting them from
 * /VillageFound with fountType 4. onCreate inflates and wires the whole view once, and
 * onCreateView only hands that same view back. A pull-down resets pageNum to 1 and a pull-up
 * advances it. getFolkwaysVillageByType then sends pageNum, and its callback either builds a new
 * adapter for page 1 or appends later pages to the list the adapter already holds. The gesture
 * handlers and the callbacks share pageNum, and a failed request steps it back.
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

public class FolkwaysVillageFragment extends Fragment {

	private View mainView;
	@ViewInject(R.id.folkways_village_scrollview)
	private PullToRefreshScrollView folkways_village_scrollview;
	private LinearLayoutForListView mLinearLayoutForListView;
	private ScrollView mScrollView;
	private VillageFoundAdapter mVillageFoundAdapter;
	private NetWorkUtils<VillageFoundList> mNetWorkUtils;
	private HashMap<String, String> parame;
	private List<VillageFoundModel> villageFoundModels;// 每一页的list
	/**
	 * Holds the rows of every loaded page; it is the same list handed to the adapter, so addAll on
	 * it plus notifyDataSetChanged extends the shown rows. It is null until page 1 first succeeds.
	 */
	private List<VillageFoundModel> villageFoundModelsPageNum;
	/**
	 * A 1-based page index, sent to the server as the pageNum parameter.
	 */
	private int pageNum = 1;
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView is built only once, in onCreate, so a recreated fragment view may still be
		// attached to the previous container. Clearing that parent first avoids adding a view that
		// already has a parent, which Android rejects with an IllegalStateException.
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
				R.layout.folkways_village_layout, null);
		// Fills the @ViewInject fields from mainView; folkways_village_scrollview is null until
		// this has run.
		ViewUtils.inject(this, mainView);
		mNetWorkUtils = new NetWorkUtils<VillageFoundList>(getActivity(),
				VillageFoundList.class);
		mNetWorkUtils.setType(1);
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName() + "FolkwaysVillageFragment");
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mScrollView = folkways_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView
				.setDivider(new ColorDrawable(
						getResources()
								.getColor(
										com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);
		mLinearLayoutForListView.setLayoutParams(layoutParams);
		// The list becomes the single child that a ScrollView allows.
		mScrollView.addView(mLinearLayoutForListView);
		// More rows load only on an explicit pull-up, not when the user scrolls to the bottom.
		folkways_village_scrollview.setPullLoadEnabled(true);
		folkways_village_scrollview.setScrollLoadEnabled(false);
		folkways_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum = 1;
						getFolkwaysVillageByType();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The page counter moves forward before the request and onFailure steps it
						// back, so a failed page is asked for again by the next pull-up.
						pageNum = villageFoundModelsPageNum == null ? 1 : pageNum + 1;
						getFolkwaysVillageByType();

					}
				});
		VillageInfoUtil.setLastUpdateTime(folkways_village_scrollview);
		// Starts a pull-down refresh right after setup, so page 1 is requested without waiting for
		// a gesture.
		folkways_village_scrollview.doPullRefreshing(true, 500);
	}

	private void getFolkwaysVillageByType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		// parame is reused across calls, so each put overwrites the previous value; for example,
		// after two successful pull-ups it carries pageNum 3.
		parame.put("pageNum", pageNum + "");
		parame.put("fountType", "4");
		// Later pages use type 2 and turn off cache saving, while page 1 goes back to the type 1
		// set in onCreate.
		if (1 != pageNum) {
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
						// pageNum is read when the response arrives, not when the request was
						// sent.
						if (1 == pageNum) {
							// Page 1 builds a fresh adapter over the response list, dropping the
							// rows of any earlier pages.
							villageFoundModels = response.getVillageFoundList();
							villageFoundModelsPageNum = villageFoundModels;
							mVillageFoundAdapter = new VillageFoundAdapter(
									getActivity(), villageFoundModelsPageNum);
							mLinearLayoutForListView
									.setAdapter(mVillageFoundAdapter);
						} else {
							villageFoundModels = response.getVillageFoundList();
							// Appends to the list the adapter already holds; until page 1 has
							// loaded a pull-up asks for page 1 again, so both exist here.
							villageFoundModelsPageNum.addAll(villageFoundModels);
							mVillageFoundAdapter.notifyDataSetChanged();
						}
						// Both completions are called because the same callback serves pull-down
						// and pull-up requests.
						folkways_village_scrollview.onPullDownRefreshComplete();
						folkways_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(folkways_village_scrollview);

					}

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// For example, a pull-up from page 2 asks for page 3, and on failure
						// pageNum returns to 2. A failing page 1 stays at 1.
						if (pageNum > 1) {
							pageNum--;
						}
						folkways_village_scrollview.onPullDownRefreshComplete();
						folkways_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(folkways_village_scrollview);

					}
				}, parame);
	}
}
