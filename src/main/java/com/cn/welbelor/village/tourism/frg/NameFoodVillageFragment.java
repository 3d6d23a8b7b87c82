/*
 * Shows a paged list of village entries of one fixed found type in a pull-to-refresh scroll view.
 * onCreate inflates the layout once, sets up a NetWorkUtils with a fixed cache key and starts a
 * pull-down. Both refresh gestures set pageNum and call getNameFoodVillageByType, which sends the
 * shared parame map. The success callback shows page 1 through a new adapter and appends later
 * pages to the list that adapter holds, while the failure callback steps pageNum back.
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

public class NameFoodVillageFragment extends Fragment {
	private View mainView;
	@ViewInject(R.id.name_fond_village_scrollview)
	private PullToRefreshScrollView name_fond_village_scrollview;

	/**
	 * Page of the latest request; the callbacks read it when the response arrives.
	 */
	private int pageNum = 1;

	private ScrollView mScrollView;
	private NetWorkUtils<VillageFoundList> mNetWorkUtils;
	private HashMap<String, String> parame;
	private LinearLayoutForListView mLinearLayoutForListView;
	private VillageFoundAdapter mVillageFoundAdapter; 
	private  List<VillageFoundModel> villageFoundModels;
	/**
	 * The list the current adapter draws; null until page 1 succeeds, and onPullUpToRefresh relies
	 * on that null.
	 */
	private List<VillageFoundModel> villageFoundModelsPageNum;
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView comes from onCreate; it is detached from any earlier parent so the same view
		// can be returned again.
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
				R.layout.name_fond_village_layout, null);
		ViewUtils.inject(this, mainView);

		mNetWorkUtils = new NetWorkUtils<VillageFoundList>(getActivity(), VillageFoundList.class);
		mNetWorkUtils.setType(1);
		// The key is a fixed string, so every instance of this screen uses the same cache entry.
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName()
				+ "NameFoodVillageFragment");// 村信息唯一标示
		// Replaced by the value each get call returns in getNameFoodVillageByType.
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mScrollView = name_fond_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView.setDivider(new ColorDrawable(getResources()
				.getColor(
						com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));

		mLinearLayoutForListView.setDividerHeight(1);
		mLinearLayoutForListView.setLayoutParams(params);
		mScrollView.addView(mLinearLayoutForListView);

		name_fond_village_scrollview.setPullLoadEnabled(true);
		name_fond_village_scrollview.setScrollLoadEnabled(false);
		name_fond_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum = 1;
						getNameFoodVillageByType();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// onFailure steps a failed later page back, so the next pull-up asks for it
						// again. Before any page has loaded, a pull-up asks for page 1.
						pageNum = villageFoundModelsPageNum == null ? 1 : pageNum + 1;
						getNameFoodVillageByType();

					}
				});


		VillageInfoUtil.setLastUpdateTime(name_fond_village_scrollview);
		name_fond_village_scrollview.doPullRefreshing(true, 500);


	}



	private void getNameFoodVillageByType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", String.valueOf(pageNum));
		// Every request on this screen sends fountType 3 and only pageNum changes.
		parame.put("fountType", "3");
		// Page 1 uses type 1 and keeps the current save-cache setting; later pages use type 2 and
		// set cache saving off.
		switch (pageNum) {
		case 1:
			mNetWorkUtils.setType(1);
			break;
		default:
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
			break;
		}

		mRequestQueue = mNetWorkUtils.get("/VillageFound", new HttpLinkInfoLister<VillageFoundList>() {

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(VillageFoundList villageFoundLists, boolean isCache) {
				// Page 1 takes the returned list as the backing list and builds a fresh adapter on
				// it; later pages append into that same list, so notifyDataSetChanged shows the
				// new rows. Example: page 1 gives 10 rows, page 2 gives 10 more, and the adapter
				// then draws 20.
				if (1 == pageNum) {
					villageFoundModels = villageFoundLists.getVillageFoundList();
					villageFoundModelsPageNum = villageFoundModels;
						mVillageFoundAdapter = new VillageFoundAdapter(getActivity(), villageFoundModelsPageNum);
						mLinearLayoutForListView.setAdapter(mVillageFoundAdapter);
				} else {
					villageFoundModels = villageFoundLists.getVillageFoundList() ;
					villageFoundModelsPageNum.addAll(villageFoundModels);
					mVillageFoundAdapter.notifyDataSetChanged();
				}
				// Both headers are closed since either gesture may have started this request.
				name_fond_village_scrollview.onPullDownRefreshComplete();
				name_fond_village_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(name_fond_village_scrollview);
			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// Example: page 2 fails, pageNum returns to 1, and the next pull-up asks for page
				// 2 again.
				if (pageNum > 1) {
					pageNum--;
				}
				name_fond_village_scrollview.onPullDownRefreshComplete();
				name_fond_village_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(name_fond_village_scrollview);
			}
		}, parame);
	}
}
