/*
 * Shows a paged list of groups for one user and type inside a pull-to-refresh scroll view, and
 * opens a group's detail screen when a row is tapped. onCreate inflates the layout once, wires the
 * refresh listeners and starts a pull-down, which asks for page 1. Each pull-down, pull-up or
 * reFresh call goes through getCelebritVillageByType, which sends the shared parame map with the
 * current pageNum. The success callback fills groupList, which the adapter shares, replacing it
 * for page 1 and appending for later pages, then closes both refresh headers.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cn.welbelor.village.tourism.activity.GroupInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTribeFragment extends Fragment {
	/**
	 * Built once in onCreate and returned by every onCreateView, so the list and its adapter last
	 * as long as the fragment, not just one view.
	 */
	private View mainView;
	@ViewInject(R.id.celebrity_village_scrollview)
	private PullToRefreshScrollView celebrity_village_scrollview;

	/**
	 * Page of the latest request; 1 means the list is replaced, any larger value means rows are
	 * appended.
	 */
	private int pageNum = 1;

	private ScrollView mScrollView;
	private NetWorkUtils<GroupModelList> mNetWorkUtils;
	/**
	 * Reused across requests; each call writes every key again before sending.
	 */
	private HashMap<String, String> parame;
	private LinearLayoutForListView mLinearLayoutForListView;
	/**
	 * Null until the first success; the adapter holds this same list, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<GroupListModel> groupList;
	private TribeListAdapter mClubListAdapter;
	private String userId;
	private int type;

	public MyTribeFragment() {

	}

	/**
	 * userId and type go into every request, and userId also names the cache key. Both are also
	 * kept in arguments, so an instance the system rebuilds through the empty constructor gets
	 * them back in onCreate.
	 */
	public MyTribeFragment(String userId,int type) {
		this.userId = userId;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// onCreate must have run first, since mainView is inflated there. The view may still sit
		// in an earlier container, and its parent is emptied so the same view can be attached
		// again.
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
		// Arguments override the fields, so a rebuilt instance gets userId and type back; this
		// must come before setKey below, which uses userId.
		if (getArguments() != null) {
			userId = getArguments().getString("userId");
			type = getArguments().getInt("type");
		}
		mainView = getActivity().getLayoutInflater().inflate(
				R.layout.celebrity_village_layout, null);

		// Fills the @ViewInject field from mainView; celebrity_village_scrollview is null before
		// this line.
		ViewUtils.inject(this, mainView);

		mNetWorkUtils = new NetWorkUtils<GroupModelList>(getActivity(),
				GroupModelList.class);
		mNetWorkUtils.setType(1);
		// The key includes userId, so each user's list has its own cache entry.
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName()
				+ userId);// 缓存唯一标示
		mScrollView = celebrity_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(getActivity());
		mLinearLayoutForListView.setLayoutParams(params);
		mLinearLayoutForListView
				.setDivider(new ColorDrawable(
						getResources()
								.getColor(
										com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);

		mScrollView.addView(mLinearLayoutForListView);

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
						// pageNum is raised before the request and lowered again on failure, so
						// the next pull-up asks for a failed page again.
						pageNum++;
						getCelebritVillageByType();

					}
				});

		mLinearLayoutForListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The result goes to the host activity with request code 3. position
						// indexes groupList, the same list the adapter draws.
						getActivity().startActivityForResult(new Intent(getActivity(),
								GroupInfoActivity.class).putExtra("TribeId",
								groupList.get(position).getGroupListID()), 3);
					}
				});
		VillageInfoUtil.setLastUpdateTime(celebrity_village_scrollview);
		// Starts the first load as a pull-down, which runs onPullDownToRefresh and so requests
		// page 1.
		celebrity_village_scrollview.doPullRefreshing(true, 500);

	}

	private void getCelebritVillageByType() {

		if (parame == null) {
			parame = new HashMap<String, String>();
		}

		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("pageSize", "20");
		parame.put("userid", userId);
		parame.put("type", type+"");
		parame.put("groupType", "0");
		parame.put("tag", null);
		// Page 1 may be saved to the cache and later pages are not. Page 1 uses type 1 while
		// nothing has loaded and type 2 once groupList exists; later pages always use type 2.
		switch (pageNum) {
		case 1:
			mNetWorkUtils.setSaveCache(true);
			if (groupList == null) {
				mNetWorkUtils.setType(1);
			} else {
				mNetWorkUtils.setType(2);
			}
			break;
		default:
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
			break;
		}

		mNetWorkUtils.get("/Group", new HttpLinkInfoLister<GroupModelList>() {

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(GroupModelList CelebrityVillage, boolean isCache) {
				// The response can arrive after the fragment has left its activity; then nothing
				// is updated.
				if (getActivity() != null) {
					// pageNum is read when the response arrives. Example: page 1 held 20 rows, a
					// pull-up made pageNum 2, so the new rows are appended after those 20.
					if (1 == pageNum) {
						if (groupList == null) {
							groupList = new ArrayList<GroupListModel>();
						} else {
							groupList.clear();
						}

						groupList.addAll(CelebrityVillage.getGroupList());

					} else {
						if (groupList == null) {
							groupList = new ArrayList<GroupListModel>();
						}
						groupList.addAll(CelebrityVillage.getGroupList());

					}
					// The adapter is made once over groupList and afterwards only told that the
					// list changed.
					if (mClubListAdapter == null) {
						mClubListAdapter = new TribeListAdapter(getActivity(),
								groupList);
						mLinearLayoutForListView
								.setAdapter(mClubListAdapter);
					} else {
						mClubListAdapter.notifyDataSetChanged();
					}
					// Both headers are closed because this callback can't tell which gesture
					// started the request.
					celebrity_village_scrollview.onPullDownRefreshComplete();
					celebrity_village_scrollview.onPullUpRefreshComplete();
					VillageInfoUtil
							.setLastUpdateTime(celebrity_village_scrollview);
				}
			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// Example: page 3 fails, pageNum goes back to 2, and the next pull-up asks for 3
				// again; page 1 stays at 1.
				if (pageNum > 1) {
					pageNum--;
				}
				celebrity_village_scrollview.onPullDownRefreshComplete();
				celebrity_village_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(celebrity_village_scrollview);

			}
		}, parame);
	}

	/**
	 * Reloads page 1 without running the pull-down gesture; on success the whole list is replaced.
	 */
	public void reFresh() {
		pageNum = 1;
		getCelebritVillageByType();
	}

}
