/*
 * Lists the users who visited the signed-in user, with total and today counts, in a
 * pull-to-refresh list that loads further pages on scroll. A background thread fetches the page in
 * pageNum into the shared field mVisitorModel and then signals mHandler. On the main thread,
 * mHandler either replaces the list after a pull-down or appends to it after a scroll load, as
 * isLoad decides. Tapping a row opens that visitor's profile, and a failed request shows a toast
 * and closes the refresh indicators.
 */
package com.cn.welbelor.village.tourism.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.adapter.FansListAdapter;
import com.cn.welbelor.village.tourism.entity.VisitorEntity;
import com.cn.welbelor.village.tourism.entity.VisitorModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineRecentvisitorsActivity extends BaseActivity {
	
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.mine_recentvisitors_top_layout)
	private View mine_recentvisitors_top_layout;
	@ViewInject(R.id.mine_recentvisitors_page_info_list)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	private ListView mListView;
	private 	String userId;
	/**
	 * Page to request next; reset to 1 by pull-down and incremented before each scroll load.
	 */
	private int pageNum =1;
	/**
	 * Holds the list size from before a page is appended, so mHandler can tell whether the page
	 * added any rows.
	 */
	private int isUpRefresh = 0; 
	/**
	 * Written by the fetch thread and read by mHandler after the message arrives; it holds the
	 * most recent successful reply.
	 */
	private VisitorModel mVisitorModel;
	private List<VisitorEntity> mVisitorEntities;
	private List<VisitorEntity> mVisitorEntitiesPageNum;
	private TextView sumCount_num,todayCount_num;
	/**
	 * true for a pull-down refresh (replace) and false for a scroll load (append); it is read when
	 * the reply is handled, not when the request starts.
	 */
	private boolean isLoad=true;
	private FansListAdapter fansListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_recentvisitors_layout);
		ViewUtils.inject(this);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		sumCount_num = (TextView) findViewById(R.id.sumCount_num);
		todayCount_num = (TextView) findViewById(R.id.todayCount_num);
		title_text.setText("我的访客");
		sub_btn.setVisibility(View.GONE);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.infor_menu_line_color)));
		mListView.setDividerHeight(1);
		mListView.setCacheColorHint(0);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoad=true;
				pageNum=1;
				getMyVisitorInforModelByUserId();
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoad=false;
				pageNum+=1;
				getMyVisitorInforModelByUserId();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Looks up the visitor in the list the adapter shows and opens their profile by
				// user id.
				UserInfoAcitivity.go(MineRecentvisitorsActivity.this, mVisitorEntitiesPageNum.get(position).getUserid());
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}
	@OnClick(R.id.back_btn_layout)
	public void mineRecentvisitorsOnclick(View v){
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



	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
					mVisitorEntities = mVisitorModel.getVisitorList();
					// The counts are updated on every reply, scroll loads included.
					sumCount_num.setText(mVisitorModel.getSumCount());
					todayCount_num.setText(mVisitorModel.getTodayCount());
				if (isLoad) {
						if (mVisitorEntitiesPageNum != null) {
							mVisitorEntitiesPageNum.clear();
						}
						// The new page becomes the backing list, and the adapter is built on it
						// together with a fresh empty list and the "visitors_tag" string.
						mVisitorEntitiesPageNum = mVisitorEntities;
						fansListAdapter = new FansListAdapter(MineRecentvisitorsActivity.this, new ArrayList<>(), "visitors_tag", mVisitorEntitiesPageNum, null);
						mListView.setAdapter(fansListAdapter);
						// After a refresh isUpRefresh is 0, so an empty first page also turns
						// scroll loading off.
						isUpRefresh = 0;
						mPullToRefreshListView.setHasMoreData(true);
					} else {
						// Example: 20 rows are shown and the next page returns 0, so the size
						// stays 20, equals isUpRefresh, and loading stops; if it returns 10, the
						// size becomes 30 and loading continues.
						isUpRefresh = mVisitorEntitiesPageNum.size();
						mVisitorEntitiesPageNum.addAll(mVisitorEntities);
						fansListAdapter.notifyDataSetChanged();
					}
					mPullToRefreshListView.onPullDownRefreshComplete();
					mPullToRefreshListView.onPullUpRefreshComplete();
					// An empty page means the server has no more visitors, so scroll loading is
					// turned off. A pull-down refresh turns it back on above.
					if (isUpRefresh == mVisitorEntitiesPageNum.size()) {
						mPullToRefreshListView.setHasMoreData(false);
					}
					VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
					break;
			}
		};
	};


	private void getMyVisitorInforModelByUserId() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// pageNum is read here, on the worker thread, at the moment the request is
					// made.
					mVisitorModel = ClientForMyInforMation.getInstance().getMyVisitorInforModelByUserId(userId,String.valueOf(pageNum));
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// The toast and the closing of both indicators must run on the main thread,
					// hence runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(MineRecentvisitorsActivity.this,R.string.error_text_hint, Toast.LENGTH_SHORT).show();
							mPullToRefreshListView.onPullDownRefreshComplete();
							mPullToRefreshListView.onPullUpRefreshComplete();
						}
					});
				}
			}
		}).start();
	}
}
