/*
 * Lists the clubs the signed-in user has joined, shown first from a local cache when one exists
 * and then refreshed from the network, with pull-up paging. Network loads run on a worker thread
 * that stores the result in mClubModelList and posts SUCCESS or ERROR to mHandler, which updates
 * the list on the main thread. The isLoad flag, set before each request, tells the handler whether
 * to replace the list or append a page. Tapping a club opens CreateClubActivity, and result code
 * 10 from it triggers a full reload.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.ClubMySelfAdapter;
import com.cn.welbelor.village.tourism.entity.ClubModel;
import com.cn.welbelor.village.tourism.entity.ClubModelList;
import com.cn.welbelor.village.tourism.net.ClientForClubCache;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我加入的俱乐部列表
 */
public class ClubMySelfActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These views are filled by ViewUtils.inject in onCreate, which must run before initView reads
	 * them.
	 */
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.club_add_info_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private LinearLayoutForListView club_my_self_list;
	private ClubModelList mClubModelList;
	/**
	 * mClubModels first aliases the displayed list, then holds only the latest fetched page;
	 * mClubModelsPageNum is the adapter's list and serves item clicks.
	 */
	private List<ClubModel> mClubModels;
	private List<ClubModel> mClubModelsPageNum;

	private String userId;
	/**
	 * True until the first SUCCESS in replace mode, which then starts one extra network fetch and
	 * clears it.
	 */
	private boolean isCache = true;
	/**
	 * True for a replace (initial load or pull-down), false for an appended page (pull-up).
	 */
	private boolean isLoad = true;
	private ScrollView mScrollView;
	private ClubMySelfAdapter clubMySelfAdapter;
	private int pageNum = 1;

	private static final int ERROR = 0;
	private static final int SUCCESS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_my_self_layout);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		ViewUtils.inject(this);
		initView();
	}
	@SuppressLint("NewApi")
	private void initView() {
		sub_btn.setVisibility(View.GONE);
		title_text.setText("获取中....");
		back_btn_layout.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.club_my_self_layout_scroll, null);
		club_my_self_list = (LinearLayoutForListView) view
				.findViewById(R.id.club_my_self_list);
		club_my_self_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent mIntent = new Intent();
						mIntent.setClass(ClubMySelfActivity.this,
								CreateClubActivity.class);
						mIntent.putExtra("club_by_id",
								mClubModelsPageNum.get(position).getClubID());
						startActivityForResult(mIntent, 97);
					}
				});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		mScrollView.setVisibility(View.GONE);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						isLoad = true;
						pageNum = 1;
						getClubListByuserId();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						isLoad = false;
						pageNum++;
						getClubListByuserId();
					}
				});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// Reads page 1 from the cache synchronously; a cached list is posted as SUCCESS so it
		// shows before any network result, otherwise a pull-down refresh loads it.
		getClubListByUserIdCache();
		if (mClubModelList == null) {
			mPullToRefreshScrollView.doPullRefreshing(true, 500);
		} else {
			mHandler.sendEmptyMessage(SUCCESS);
		}
	}

	@Override
	public void onClick(View v) {
		// Gives the caller result code 10 before closing.
		setResult(10);
		onDestroy();
		finish();
	}

	/**
	 * In replace mode the fetched list becomes the adapter's list; in append mode the page is
	 * added to it, so 10 clubs plus a page of 8 gives 18. Both refresh indicators close whatever
	 * the outcome.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				title_text.setText("我加入的俱乐部");
				if (isLoad) {
					mClubModels = mClubModelsPageNum = mClubModelList.getClubList();
					clubMySelfAdapter = new ClubMySelfAdapter(
							ClubMySelfActivity.this, mClubModelsPageNum);
					club_my_self_list.setAdapter(clubMySelfAdapter);
					if (isCache) {
						isCache = false;
						getClubListByuserId();
					}
				} else {
					if (mClubModels != null) {
						mClubModels = mClubModelList.getClubList();
						mClubModelsPageNum.addAll(mClubModels);
					}
					clubMySelfAdapter.notifyDataSetChanged();
				}
				mScrollView.setVisibility(View.VISIBLE);
				break;
			case ERROR:
				title_text.setText("我加入的俱乐部");
				// A failed pull-up rolls the page back: if page 3 fails, pageNum returns to 2 and
				// the next pull-up asks for page 3 again.
				if (!isLoad) {
					pageNum--;
				}
				break;
			default:
				break;
			}
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		};
	};

	/**
	 * pageNum is read when the thread runs; a null result and an exception both post ERROR, so the
	 * handler still closes the indicators.
	 */
	protected void getClubListByuserId() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mClubModelList = ClientForClubCache
							.getInstance(ClubMySelfActivity.this)
							.getClubListByuserId(userId, String.valueOf(pageNum),
									"");
					mHandler.sendEmptyMessage(mClubModelList == null ? ERROR : SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}

	protected void getClubListByUserIdCache() {
		try {
			mClubModelList = ClientForClubCache.getInstance(this)
					.getClubListByUserIdCache(userId,
							String.valueOf(pageNum), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hides the list and reloads from page 1 when a launched screen returns code 10.
		if (10 == resultCode) {
			mScrollView.setVisibility(View.GONE);
			mPullToRefreshScrollView.doPullRefreshing(true, 500);
		}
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
}
