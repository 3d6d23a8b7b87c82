/*
 * A fragment that shows one city's activity entries as a paged list inside a pull-to-refresh list
 * view, fetched through BasicWork. A pull-down asks for page 1 and replaces the rows, while a
 * pull-up asks for the next page and appends to them. Only one request runs at a time: getData
 * sets isLoad until the reply arrives, and a reply is ignored when basicWork no longer points at
 * the request that produced it. onRefreshByType swaps in a new city and sort, makes any running
 * request stale, and starts again from page 1.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.ActivityPageListAdapter;
import com.cn.welbelor.village.tourism.entity.HotActivityListModel;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PartyListFragment extends Fragment {

	private View mainView;

	@ViewInject(R.id.invitation_information_page_scrollview)
	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;
	private ActivityPageListAdapter mAdpter;
	private List<HotActivityModel> listData;
	/**
	 * Set from the start of a request until its reply is handled, or until onRefreshByType clears
	 * it; getData returns at once while it is set.
	 */
	private boolean isLoad = false;
	/**
	 * The page most recently asked for, and 1 means changeView replaces the rows; e.g. after page
	 * 2 a pull-up asks for 3, and a failed network reply lowers it back to 2.
	 */
	private int pageNum;

	private String sortType = "0";
	/**
	 * When true, the next result that reaches an existing adapter scrolls the list to the top, and
	 * then the flag is cleared.
	 */
	private boolean isSelection = false;

	private int isSuggest = 0;

	private String cityId;

	private Context mContext;

	public PartyListFragment(String cityId) {
		super();
		this.cityId = cityId;
	}

	public PartyListFragment(String cityId, String sortType, int isSuggest) {
		super();
		this.cityId = cityId;
		this.sortType = sortType;
		this.isSuggest = isSuggest;
	}

	/**
	 * With this constructor cityId stays null until getData replaces it with a single space.
	 */
	public PartyListFragment() {
		super();
	}

	private BDLocation bdLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so injection and init run once. On
		// later calls, all children of the old parent are removed so the view can be attached
		// again.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.invitation_list_layout,
					container, false);
			ViewUtils.inject(this, mainView);
			init();
		} else {
			ViewGroup viewGroup = (ViewGroup) mainView.getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViewsInLayout();
			}
		}
		return mainView;
	}

	private void init() {
		// The location is read once here, and every later request sends this same snapshot.
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.setVerticalScrollBarEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setPullLoadEnabled(true);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		// Starts the first refresh; the listener registered next is what turns a refresh into a
		// getData call.
		mPullToRefreshListView.doPullRefreshing(true, 100);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum = 1;
						getData(pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum++;
						getData(pageNum);
					}
				});
		mContext = getActivity();
		initListener();
	}

	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}

	private BasicWork<HotActivityListModel> basicWork;

	private void getData(int page) {
		// Only one request is used at a time. A pull made while a request is loading is dropped;
		// a change of city or sort discards the running request's result instead.
		if (isLoad) {
			return;
		} else {
			isLoad = true;
		}

		// The blank value is written back into the field, so later requests keep sending it until
		// onRefreshByType sets a city.
		if (null == cityId) {
			cityId = " ";
		}
		basicWork = new BasicWork<HotActivityListModel>(mContext,
				HotActivityListModel.class);
		// Captured so the callback can tell whether a newer request or onRefreshByType has
		// replaced this one since it was started.
		final BasicWork<HotActivityListModel> currentWork = basicWork;
		basicWork.getActivity(18, cityId, isSuggest,
				sortType, page, VillageInfoUtil.getLngString(bdLocation));
		// The listener is attached before start(1), which is the last step of the request.
		basicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A stale reply returns without touching isLoad or the indicators; onRefreshByType
				// has already reset both.
				if (currentWork != basicWork) {
					return;
				}
				if (cls != null) {
					HotActivityListModel hotActivityListModel = (HotActivityListModel) cls;
					changeView(hotActivityListModel.getLst(), isSelection);
				} else {
					// A failed reply from the cache leaves pageNum alone; only a failed network
					// reply steps it back.
					if (!isCache) {
						// 数据错误，将页号限制为发生错误的页号
						if (pageNum > 1) {
							pageNum--;
						}
					}
				}
				// Every reply that is still current ends up here, so the loading flag is cleared
				// and both indicators are closed, whichever pull started the request.
				isLoad = false;
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}
		});
		basicWork.start(1);
	}

	private void changeView(List<HotActivityModel> list, boolean istop) {
		if (null == listData) {
			listData = new ArrayList<HotActivityModel>();
		}
		// The adapter holds this same list object, so clearing and appending here become visible
		// through notifyDataSetChanged.
		if (pageNum == 1 && listData.size() > 0) {
			listData.clear();
		}
		listData.addAll(list);

		// The first result creates the adapter, and the list starts at the top; isSelection is
		// only read and cleared on later results.
		if (null == mAdpter) {
			mAdpter = new ActivityPageListAdapter(mContext, listData);
			mListView.setAdapter(mAdpter);
		} else {
			mAdpter.notifyDataSetChanged();
			if (istop) {
				mListView.setSelection(0);
			}
			isSelection = false;
		}
	}

	/**
	 * Setting basicWork to null marks any running request as stale, and clearing isLoad lets the
	 * new refresh go through.
	 */
	public void onRefreshByType(String cityId, String sortType,
			boolean isSelection) {
		pageNum = 1;
		this.cityId = cityId;
		this.sortType = sortType;
		this.isSelection = isSelection;
		basicWork = null;
		isLoad = false;
		// A pull still shown as running would make doPullRefreshing do nothing, and the discarded
		// reply would never close it, so both indicators are closed first.
		mPullToRefreshListView.onPullDownRefreshComplete();
		mPullToRefreshListView.onPullUpRefreshComplete();
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}
}
