/*
 * A Fragment that lists music categories in a two-column pull-to-refresh grid, loaded page by page
 * from the /VillageMusic endpoint. onCreate builds the view once and starts a pull-down refresh,
 * and onCreateView only hands back that stored view. A pull-down resets pageNum to 1 and a pull-up
 * advances it, and both then call getVillageMusicType. Its success callback either replaces the
 * list and adapter for page 1 or appends to the existing list for later pages. Every callback ends
 * by closing both refresh indicators and updating the last-refresh time.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.adapter.VillageMuiscAdapter;
import com.cn.welbelor.village.tourism.entity.VillageMusicClassList;
import com.cn.welbelor.village.tourism.entity.VillageMusicClassModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class VillageMusicActivity extends Fragment {

	private GridView mGridView;
	private PullToRefreshGridView village_muisc_gridview;

	private HashMap<String, String> parame;

	private NetWorkUtils<VillageMusicClassList> mNetWorkUtils;
	private RequestQueue mRequestQueue;
	private View mainView;
	private List<VillageMusicClassModel> musicModelsList;
	private List<VillageMusicClassModel> musicModels;
	private int pageNum = 1;
	private VillageMuiscAdapter villageMuiscAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view built in onCreate is reused each time it is needed. Its old parent's children
		// are cleared so the view can be attached again, because a view that still has a parent
		// cannot be added to another.
		ViewGroup p = (ViewGroup) mainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated without a parent so that onCreateView can return it later.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.village_muisc_layout, null);
		} else if (mainView != null) {
			ViewGroup p = (ViewGroup) mainView.getParent();
			if (p != null) {
				p.removeView(mainView);
			}
		}
		village_muisc_gridview = (PullToRefreshGridView) mainView.findViewById(R.id.village_muisc_gridview);
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mNetWorkUtils = new NetWorkUtils<VillageMusicClassList>(getActivity(), VillageMusicClassList.class);
		mGridView = village_muisc_gridview.getRefreshableView();
		mGridView.setNumColumns(2);
		mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mGridView.setVerticalScrollBarEnabled(false);

		village_muisc_gridview.setPullLoadEnabled(true);
		village_muisc_gridview.setScrollLoadEnabled(false);

		//设置刷新监听器
		village_muisc_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				pageNum = 1;
				getVillageMusicType();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				pageNum = pageNum + 1;
				getVillageMusicType();
			}
		});
		VillageInfoUtil.setLastUpdateTime(village_muisc_gridview);
		// Starts the initial load as a pull-down refresh, so the first request asks for page 1.
		village_muisc_gridview.doPullRefreshing(true, 500);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with the hosting activity and drops the queue reference.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(getActivity());
			mRequestQueue = null;
		}
	}

	/**
	 * 获取音乐种类
	 */
	private void getVillageMusicType() {
		// The parameter map is kept between calls, and only the pageNum entry is replaced each
		// time.
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", pageNum + "");

		// Later pages are fetched with type 2 and without saving to cache. Page 1 uses type 1
		// under the cache key VillageMusicClassList1.
		if (pageNum != 1) {
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
		} else {
			mNetWorkUtils.setType(1);
			mNetWorkUtils.setKey(VillageMusicClassList.class.getSimpleName() + pageNum);
		}

		// The queue returned here replaces the stored one, and onDestroy cancels requests on
		// whichever queue was returned last.
		mRequestQueue = mNetWorkUtils.get("/VillageMusic", new HttpLinkInfoLister<VillageMusicClassList>() {

			@Override
			public void onSuccess(VillageMusicClassList response, boolean isCache) {
				// Page 1 replaces the list with the response, using an empty list if the response
				// has none. It then builds a new adapter, so later pages have a list to append to.
				if (1 == pageNum) {
					musicModelsList = null;
					musicModels = response.getClassList();
					musicModelsList = musicModels;
					if (musicModelsList == null) {
						musicModelsList = new ArrayList<VillageMusicClassModel>();
					}
					villageMuiscAdapter = new VillageMuiscAdapter(getActivity(), musicModelsList);
					mGridView.setAdapter(villageMuiscAdapter);

					village_muisc_gridview.onPullDownRefreshComplete();
					village_muisc_gridview.onPullUpRefreshComplete();
					VillageInfoUtil.setLastUpdateTime(village_muisc_gridview);
				} else {
					// On later pages a null list from the server adds nothing; the adapter must
					// already exist from an earlier page-1 load.
					musicModels = response.getClassList();
					if (musicModels != null) {
						musicModelsList.addAll(musicModels);
					}
					villageMuiscAdapter.notifyDataSetChanged();
				}

				village_muisc_gridview.onPullDownRefreshComplete();
				village_muisc_gridview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(village_muisc_gridview);

			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onFailure(String error, boolean isCache) {
				// Only the refresh indicators and the time are updated here; the shown list and
				// pageNum stay as they were.
				village_muisc_gridview.onPullDownRefreshComplete();
				village_muisc_gridview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(village_muisc_gridview);

			}
		}, parame);
	}

	private List<VillageMusicClassModel> getMuiscModels() {
		List<VillageMusicClassModel> musicModels = new ArrayList<VillageMusicClassModel>();
		for (int i = 0; i < 10; i++) {
			VillageMusicClassModel villageMusicClassModel = new VillageMusicClassModel();
			villageMusicClassModel.setClassID(i);
			villageMusicClassModel.setClassName("乡村民谣第" + i + "章");
			villageMusicClassModel.setClassDes("浓厚的淳朴乡村音乐" + i + "节");
			villageMusicClassModel.setClassPhotoUrl("http://www.baidu.com");
			musicModels.add(villageMusicClassModel);
		}
		return musicModels;
	}

}
