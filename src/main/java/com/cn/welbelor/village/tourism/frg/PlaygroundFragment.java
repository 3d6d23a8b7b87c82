/*
 * A fragment that lists playable places for a city as a paged pull-to-refresh list, filtered by an
 * optional tag and ordered either as hot or by a sort id. The view is inflated once and reused. A
 * pull-down loads page 1 and replaces the rows, and a pull-up appends the next page; isLoad keeps
 * requests from overlapping. The hot mode requests without a location string, and the other mode
 * sends the stored location, which it requires when sortId is "1". The two refresh methods change
 * the filters and start a new pull-down.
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
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.PlayList;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PlaygroundFragment extends Fragment {

	private View mainView;

	@ViewInject(R.id.invitation_information_page_scrollview)
	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;
	private VillageListAdapter mAdpter;
	private List<HotPlayEntity> listData;
	private NoDateHelper noDateHelper;
	private boolean isLoad = false;
	/**
	 * True sends requests without a location string; false sends the location read in init.
	 */
	private boolean ishot = true;
	private boolean isTag = false;
	private String tagId;
	private String sortId;
	private int pageNum;
	private String cityId;

	/**
	 * This constructor does not call super() explicitly, but Java inserts that call anyway, so it
	 * behaves the same as the no-argument one apart from setting cityId.
	 */
	public PlaygroundFragment(String city_id) {
		this.cityId = city_id;
	}

	public PlaygroundFragment() {
		super();
	}

	private Context mContext;
	private BDLocation bdLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating, injection and init happen only on the first call; later calls detach the
		// cached view from its previous parent so it can be returned again.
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

		// This runs on every call, after init, so changeView uses the current activity when it
		// builds the adapter; getData uses getActivity directly instead.
		mContext = getActivity();

		return mainView;
	}

	private void init() {

		bdLocation = VillageApplication.getInstance().getmBdLocation();

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setPullLoadEnabled(true);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 500);
		// Pairs the list view with the ll_no_date view, so that showMessage and hideView can
		// switch between them.
		noDateHelper = new NoDateHelper(
				mainView.findViewById(R.id.invitation_information_page_scrollview),
				mainView.findViewById(R.id.ll_no_date));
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

	private String city_name = null;
	private String tag_name = null;

	/**
	 * Each call builds a new BasicWork; the two branches differ only in whether the location
	 * string is sent and in the distance check.
	 */
	private void getData(int page) {
		if (isLoad)
			return;
		isLoad = true;

		BasicWork<PlayList> basicWork = new BasicWork<PlayList>(getActivity(),
				PlayList.class);
		// 最热处理方式
		if (ishot) {
			basicWork.setTourismSpecialParams(page, 20, cityId, null, null,
					tagId, 0, sortId);
		}
		// 排序处理方式
		else {
			// If sortId is "1" and the location string is empty, the request is abandoned before
			// it is started: the flag is cleared, a toast is shown and both indicators are closed.
			if ("1".equals(sortId)
					&& TextUtils.isEmpty(VillageInfoUtil
							.getLngString(bdLocation))) {
				isLoad = false;
				VillageApplication.showToast("定位失败！不能按距离排序，请打开定位权限。");
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				return;
			}
			basicWork.setTourismSpecialParams(page, 20, cityId,
					VillageInfoUtil.getLngString(bdLocation), null, tagId, 0,
					sortId);
		}
		basicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				if (cls != null) {
					if (cls != null) {
						PlayList response = (PlayList) cls;
						changeView(response);
					}

					// changeView has already hidden the message and cleared the rows, so an empty
					// first page ends with an empty list and this message shown.
					if (pageNum == 1 && ((PlayList) cls).getHotPlay().size() < 1) {
						noDateHelper
								.showMessage("当前城市没有数据，请选择其他城市或全省查询！");
					}
				}
				// This also runs when cls is null, so a failed reply still releases the loading
				// flag and closes the indicators.
				isLoad = false;
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}
		});
		basicWork.start(1);

	}

	private void changeView(PlayList response) {
		if (null == listData) {
			listData = new ArrayList<HotPlayEntity>();
		}
		// Every successful result hides the no-data message before the rows are updated.
		noDateHelper.hideView();
		if (pageNum == 1 && listData.size() > 0) {
			listData.clear();
		}
		listData.addAll(response.getHotPlay());
		if (null == mAdpter) {
			// The adapter is created only once and keeps a reference to listData; later pages only
			// notify it.
			mAdpter = new VillageListAdapter(mContext, null, listData,
					"tourism_tag", bdLocation);
			mListView.setAdapter(mAdpter);
		} else {
			mAdpter.notifyDataSetChanged();
		}
	}

	/**
	 * 切换是否按最热显示
	 * 
	 * @param isHot
	 */
	public void refresh(boolean isHot) {
		// The tag is cleared and the ordering mode is switched; cityId and sortId keep their
		// current values.
		this.ishot = isHot;
		tagId = null;
		tag_name = null;
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}

	public void refresh(String tagId, String myTagName, String city_id,
			String sortId) {
		noDateHelper.hideView();
		this.tag_name = myTagName;
		this.cityId = city_id;
		this.tagId = tagId;
		this.sortId = sortId;
		// sortId must not be null here. The value "1" selects the location-based branch, and any
		// other value selects hot.
		if (sortId.equals("1")) {
			ishot = false;
		} else {
			ishot = true;
		}
		// Resetting to 1 makes the next result replace the rows instead of appending to them.
		pageNum = 1;
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}
}
