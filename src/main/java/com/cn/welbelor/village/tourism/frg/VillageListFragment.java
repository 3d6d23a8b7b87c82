/*
 * Shows a paged, pull-to-refresh list of villages for a city. Pull-down resets pageNum to 1 and
 * pull-up advances it. getData sends one BasicWork request at a time with 20 rows per page, and
 * ishot decides whether the device location goes with the request. Results pass through
 * changeView, which replaces the list on page 1 and appends on later pages; an empty first page
 * shows a no-data message instead. The two refresh methods let the host change the tag, city or
 * sort before a new pull-down refresh.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.adapter.VillageListAdapter;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.VillageListViewModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class VillageListFragment extends Fragment {
	private Context mContext;
	private ListView mListView;
	private int pageNum;

	private VillageListAdapter mAdpter;
	private List<HotVillageEntity> listData;
	private PullToRefreshListView mPullToRefreshListView;
	private NoDateHelper noDateHelper;

	private String city_name;
	private String tagId;
	private String sortId;
	private String tag_name;
	private View mainView;
	/**
	 * Guards getData so that only one request is in flight. It is reset in the result callback and
	 * on the early return for a missing location.
	 */
	private boolean isLoad = false;
	/**
	 * True sends the query without a location string. It starts true and becomes false only
	 * through refresh(false) or a refresh whose sortId is "1".
	 */
	private boolean ishot = true;
	private boolean isTag = false;
	private BDLocation bdLocation;

	/**
	 * Sent unchanged with every request; it is 0 unless a constructor sets it.
	 */
	private int datetype = 0;

	private String cityId;

	public VillageListFragment() {

	}

	/**
	 * The cityId, datetype and tagId set by these constructors are kept only in fields and sent
	 * with every request.
	 */
	public VillageListFragment(String cityId) {
		this.cityId = cityId;
	}

	public VillageListFragment(String cityId, int datetype) {
		this.datetype = datetype;
		this.cityId = cityId;
	}

	public VillageListFragment(String cityId, int datetype, String tagId) {
		this(cityId, datetype);
		this.tagId = tagId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is kept across view re-creation. On a later call it is taken out of
		// its old parent with removeAllViewsInLayout, which clears every child of that parent,
		// because a view can have only one parent.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.invitation_list_layout, container, false);
			init(mainView);
		} else {
			ViewGroup p = (ViewGroup) mainView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
		}
		// mContext is set on every call, after init. getData hands it to BasicWork, and the result
		// callback does nothing while it is null.
		mContext = getActivity();
		return mainView;
	}

	private void init(View view) {
		// The location is read once here from the application and reused for every request and by
		// the adapter.
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.invitation_information_page_scrollview);
		noDateHelper = new NoDateHelper(mPullToRefreshListView, mainView.findViewById(R.id.ll_no_date));
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.doPullRefreshing(true, 500);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				getData(pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances even if the request is then skipped by isLoad, so a later pull-up can
				// skip a page; a failed request steps it back.
				pageNum += 1;
				getData(pageNum);
			}
		});
		initListener();
	}

	/**
	 * 设置点击事件
	 */
	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData(int page) {
		// A call made while a request is running is dropped, not queued.
		if (!isLoad) {
			isLoad = true;
			BasicWork<VillageListViewModel> work = new BasicWork<VillageListViewModel>(mContext,
					VillageListViewModel.class);
			if (ishot) {
				work.setVillageListParame(page, 20, cityId, null, null, tagId, datetype, sortId);
			} else {
				// Sorting by distance ("1") needs a location string. Without one, the request is
				// skipped, both refresh indicators are closed and a toast is shown instead.
				if ("1".equals(sortId) && TextUtils.isEmpty(VillageInfoUtil.getLngString(bdLocation))) {
					isLoad = false;
					VillageApplication.showToast("定位失败！不能按距离排序，请打开定位权限。");
					mPullToRefreshListView.onPullDownRefreshComplete();
					mPullToRefreshListView.onPullUpRefreshComplete();
					return;
				}
				work.setVillageListParame(page, 20, cityId, null, VillageInfoUtil.getLngString(bdLocation), tagId,
						datetype, sortId);
			}
			// Data type 1 is used until changeView has created listData, then type 2. A first load
			// that returned no rows therefore keeps type 1.
			if (listData == null) {
				work.setDataType(1);
			} else {
				work.setDataType(2);
			}
			work.setLister(new BasicWork.ResultFragement() {

				@Override
				public void onResult(Object cls, boolean isCache, String msgInfo) {
					if (mContext != null) {
						// A null result (a failed request) steps a later page back, so the next
						// pull-up asks for it again.
						if (cls != null) {
							VillageListViewModel list = (VillageListViewModel) cls;
							// An empty or missing list shows the no-data message only on page 1.
							// On later pages nothing changes, so the earlier rows stay.
							if (list.getHotVillage() != null && list.getHotVillage().size() > 0) {
								VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
								changeView(list.getHotVillage());
							} else {
								if (pageNum == 1) {
									noDateHelper.showMessage("当前城市没有数据，请选择其他城市或全省查询！");
								}
							}
						} else if (pageNum > 1) {
							pageNum--;
						}
						isLoad = false;
						mPullToRefreshListView.onPullDownRefreshComplete();
						mPullToRefreshListView.onPullUpRefreshComplete();
					}
				}
			});
			work.start(1);
		}
	}

	/**
	 * 填充页面数据
	 * 
	 * @param response
	 */
	private void changeView(ArrayList<HotVillageEntity> response) {
		// Example: page 1 with 20 rows gives 20 entries, and a pull-up returning 20 more gives 40.
		// The next pull-down clears the list back to the 20 rows of page 1.
		if (listData == null) {
			listData = new ArrayList<HotVillageEntity>();
		}
		if (pageNum == 1) {
			listData.clear();
		}
		noDateHelper.hideView();
		listData.addAll(response);

		// The adapter is built once over listData itself, so later pages only need
		// notifyDataSetChanged.
		if (mAdpter == null) {
			mAdpter = new VillageListAdapter(mContext, listData, null, "village_tag", bdLocation);
			mListView.setAdapter(mAdpter);
		} else {
			mAdpter.notifyDataSetChanged();
		}
		noDateHelper.hideView();
	}

	/**
	 * Clears the tag and switches the query type, but keeps cityId and sortId and leaves pageNum
	 * as it is.
	 */
	public void refresh(boolean isHot) {
		ishot = isHot;
		tagId = null;
		mPullToRefreshListView.doPullRefreshing(true, 500);
		tag_name = null;
	}

	/**
	 * 获取指定标签、指定城市的列表
	 * 
	 * @param tagId
	 * @param tagName
	 * @param cityId
	 * @param sortId
	 */
	public void refresh(String tagId, String tagName, String cityId, String sortId) {
		this.tag_name = tagName;
		this.tagId = tagId;
		this.cityId = cityId;
		this.sortId = sortId;
		// sortId must not be null, since equals is called on it. "1" selects the location-based
		// query; any other value selects the plain one.
		if (sortId.equals("1")) {
			ishot = false;
		} else {
			ishot = true;
		}
		// With pageNum at 1, changeView clears the old rows when the new first page arrives.
		pageNum = 1;
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}
}
