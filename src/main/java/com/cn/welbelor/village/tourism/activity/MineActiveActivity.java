/*
 * Shows the signed-in user's activities in a paged pull-to-refresh list, and opens an activity's
 * detail screen when a row is tapped. A pull-down sets the page back to 1 and first asks for a
 * location fix. The location listener then fetches that page. A pull-up raises the page number and
 * fetches it directly. Each fetch result is matched against the shared pageNum: page 1 replaces
 * the list and its adapter, and later pages are appended to the same list. onCreate ends by asking
 * the list to run a pull-down refresh, which starts the first load.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.MyActiviteAdapter;
import com.cn.welbelor.village.tourism.entity.HotActivityListModel;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description 我的活动Activity
 */
public class MineActiveActivity extends BaseActivity {

	@ViewInject(R.id.mine_active_top_layout)
	private View mine_active_top_layout;

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.not_date_layout)
	private LinearLayout not_date_layout;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.mine_active_page_info_list)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	/**
	 * The page to request next; 1 means the result replaces the list, and anything higher means it
	 * is appended. After two pull-ups from a fresh load it is 3.
	 */
	private int pageNum = 1;

	/**
	 * The rows shown by the adapter; the item-click handler indexes into it by row position.
	 */
	private List<HotActivityModel> mActivieEntitiesPageNum;
	private MyActiviteAdapter mActivityPageListAdapter;
	private BasicWork<HotActivityListModel> basicWork;

	private BDLocation bdLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_active_layout);
		ViewUtils.inject(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent();
				mIntent.setClass(MineActiveActivity.this,
						ActivityPageInfoActivity.class);
				// The row's vid is turned into a String by appending "" because the detail screen
				// receives it as the "activity_id" extra.
				mIntent.putExtra("activity_id", mActivieEntitiesPageNum.get(
						arg2).getVid()
						+ "");
				startActivity(mIntent);
			}
		});
		// Further pages load only on an explicit pull-up, not automatically when the list is
		// scrolled to its end.
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is reset before the location request, so the fetch that the
						// location listener later starts replaces the list instead of appending to
						// it.
						pageNum = 1;
						BaiDuLBSUtil.getInstance().startLBSLocation(
								getApplicationContext(), mBdLocationListener);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The counter is raised before the request, so onResult sees pageNum > 1
						// and appends.
						pageNum++;
						getMyActiveModelByUserId();
					}

				});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 100);
		title_text.setText("我的活动");
		sub_btn.setVisibility(View.GONE);
	}

	@OnClick(R.id.back_btn_layout)
	public void mineActiveOnclick(View view) {
		onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	} 

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	} 
	
	/**
	 * Builds a new BasicWork for every request, passes it the user id from shared preferences and
	 * the current pageNum, registers the result listener, and only then calls start.
	 */
	private void getMyActiveModelByUserId() {
		basicWork = new BasicWork<HotActivityListModel>(this,
				HotActivityListModel.class);
		basicWork.getMyActiveModelByUserId(
				VillageInfoUtil.getValueBySharedPreferences("user_id", this),
				pageNum);
		basicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				if (cls != null) {
					HotActivityListModel mActivityListModel = (HotActivityListModel) cls;
					// Page 1 swaps in a fresh list and a new adapter, dropping every earlier row.
					if (pageNum == 1) {
						mActivieEntitiesPageNum = mActivityListModel.getLst();
						mActivityPageListAdapter = new MyActiviteAdapter(
								MineActiveActivity.this,
								mActivieEntitiesPageNum);
						mListView.setAdapter(mActivityPageListAdapter);
					} else {
						// Appending relies on the list kept from an earlier page-1 result still
						// being present.
						mActivieEntitiesPageNum.addAll(mActivityListModel
								.getLst());
						mActivityPageListAdapter.notifyDataSetChanged();
					}
				} else if (pageNum == 1) {
					// A null result for the first page hides the whole list and shows the
					// empty-data layout.
					not_date_layout.setVisibility(View.VISIBLE);
					mPullToRefreshListView.setVisibility(View.GONE);
				}
				// Both completion calls run whichever gesture started the request, so the spinner
				// stops on both a result and a null.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				VillageInfoUtil
						.setLastUpdateTime(mPullToRefreshListView);
			}
		});
		basicWork.start(1);
	}
	/**
	 * Receives the fix requested on pull-down and always triggers the page fetch. Only a non-null
	 * fix is stored in the application and ends location updates. It is written to preferences
	 * only when neither coordinate equals DEFAULT_BAIDDU.
	 */
	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			bdLocation = location;
			// The fetch runs before the null check, so the list still loads when no fix arrives.
			getMyActiveModelByUserId();
			if (location != null) {
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location, MineActiveActivity.this);
				}

				VillageApplication.getInstance().setmBdLocation(bdLocation);
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}

	};
}
