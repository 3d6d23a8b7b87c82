/*
 * Shows a paged wealth ranking inside a pull-to-refresh scroll view, with a header row for the
 * user's own level and egg count. Each pull starts a background request, and mHandler, running on
 * the main thread, either rebuilds the rows and header values from page 1 or appends the next
 * page. The header sits at list position 0, so row taps subtract one to index the ranking list.
 * The level and coin values from the last page-1 reply are also passed on to the level screen and
 * the mall.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.MineCharmrankAdapter;
import com.cn.welbelor.village.tourism.entity.WealthRankingModel;
import com.cn.welbelor.village.tourism.entity.WealthRankingModelList;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 游侠排行
 */
public class MineCharmrankActivity extends BaseActivity{

	private static final int ERROR = 0;
	private static final int SUCCESS =1;
	@ViewInject(R.id.mine_charmrank_top_layout)
	private View mine_charmrank_top_layout;
	
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.mine_charmrank_info_scrollview)
	private PullToRefreshScrollView mine_charmrank_info_scrollview;
	private ScrollView mScrollView;
	private LinearLayoutForListView mine_charmrank_info_list;
	private TextView ranking_grade;
	private TextView ranking_riches_ega;
	private AnimationLinearLayout mylevelLayout;
	
	/**
	 * Written by the request thread and read by mHandler; holds the latest reply of either pull
	 * direction.
	 */
	private WealthRankingModelList wealthRankingModelList;
	/**
	 * The rows shown by the adapter; after a page-1 reply it is that reply's own list, and later
	 * pages are added to it in place.
	 */
	private List<WealthRankingModel> wealthrankingListPageNum;
	/**
	 * Same list as wealthrankingListPageNum after a page-1 reply, and the last appended page after
	 * a pull-up.
	 */
	private List<WealthRankingModel> wealthrankingList;
	private MineCharmrankAdapter mineCharmrankAdapter;
	private String userid;
	private boolean isLoad;  //加载标识
	/**
	 * Stays 0 until a pull-down sets it to 1; each pull-up adds 1, so page 1 followed by two
	 * pull-ups requests 2 and 3.
	 */
	private int pageNum;   //页码
	private String userlevel; //用户等级
	private String usercoins;   //用户鸡蛋数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_charmrank_layout);
		userid = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		ViewUtils.inject(this);
		sub_btn.setText("商城");
		initView();
	}
	@SuppressLint("NewApi")
	protected void initView() {
		title_text.setText("获取中...");
		// The ranking list lives in a separately inflated view that is later placed inside the
		// scroll view, with the level header as its header view.
		View view=LayoutInflater.from(this).inflate(R.layout.mine_charmrank_info_scroll, null);
		View headView = LayoutInflater.from(this).inflate(R.layout.mine_charmrank_info_list_item_head, null);
		
		ranking_grade = (TextView) headView.findViewById(R.id.ranking_grade);
		ranking_riches_ega  = (TextView) headView.findViewById(R.id.ranking_riches_ega);
		mine_charmrank_info_list=(LinearLayoutForListView) view.findViewById(R.id.mine_charmrank_info_list);
		mylevelLayout = (AnimationLinearLayout) headView.findViewById(R.id.mylevelLayout);
		mine_charmrank_info_list.addHeaderView(headView); 
		mine_charmrank_info_list.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		mine_charmrank_info_list.setDividerHeight(1);
		mine_charmrank_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header added above, so a tap on position 3 opens the user at
				// index 2.
				if (position < 1) {
					return;
				}
				startActivity(IntentUtil.getUserInfoActivity(MineCharmrankActivity.this, 
						wealthrankingListPageNum.get(position - 1).getUserID(), userid));
			}});
		// 得到下拉刷新的scrollView
		mScrollView = mine_charmrank_info_scrollview.getRefreshableView();

		// 去除拉伸时出现蓝色
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		mine_charmrank_info_scrollview.setPullLoadEnabled(true);
		mine_charmrank_info_scrollview.setPullRefreshEnabled(true);
		mine_charmrank_info_scrollview.setScrollLoadEnabled(true);
		mine_charmrank_info_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				isLoad = true; 
				pageNum =1;
				getWealthRankingModelListByUserId() ;
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				isLoad = false;
				pageNum+=1;
				getWealthRankingModelListByUserId() ;
			}
		});
		// The first request comes only through this refresh; onCreate and initView call no fetch
		// directly.
		mine_charmrank_info_scrollview.doPullRefreshing(true, 500L);

		// 设置最后更新的时间
		VillageInfoUtil.setLastUpdateTime(mine_charmrank_info_scrollview);
		mylevelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userlevel and usercoins stay null until a page-1 reply has been handled.
				Intent intent = new Intent(MineCharmrankActivity.this, MineLevelActivity.class);
				intent.putExtra("level", userlevel);
				intent.putExtra("coins", usercoins);
				startActivity(intent);
				
			}
		});
	}
	@OnClick({R.id.back_btn_layout,R.id.sub_btn})
	public void mineCharmrankOnclick(View view) {
		switch (view.getId()) {
		// 返回按钮
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			
			break;
		case R.id.sub_btn:
			//进入商城
			Intent mIntent=new Intent();
			// The egg count is attached only once a ranking reply has been stored.
			if(wealthRankingModelList != null){
				mIntent.putExtra("ega", usercoins);
			}
			mIntent.setClass(this, PhysicalMallActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				title_text.setText("游侠排行");
				// isLoad is read when the reply arrives; true replaces the rows, the header values
				// and the adapter.
				if(isLoad){
					if(wealthRankingModelList != null){
						userlevel = wealthRankingModelList.getUserlevel();
						usercoins = wealthRankingModelList.getUsercoins();
						wealthrankingListPageNum = wealthRankingModelList.getWealthrankingList();
						wealthrankingList = wealthrankingListPageNum; 
						mineCharmrankAdapter=new MineCharmrankAdapter(MineCharmrankActivity.this, wealthrankingListPageNum);
						mine_charmrank_info_list.setAdapter(mineCharmrankAdapter);
					}
				}else{
					//上拉加载
					if(wealthRankingModelList != null){
						// A pull-up leaves userlevel and usercoins unchanged, so the header keeps
						// the page-1 values.
						wealthrankingList = wealthRankingModelList.getWealthrankingList();
						if(wealthrankingListPageNum != null){
							wealthrankingListPageNum.addAll(wealthrankingList);
						}
					}
					// Called even when this page returned nothing, if an earlier first-page load
					// set an adapter.
					if(mineCharmrankAdapter != null){
						mineCharmrankAdapter.notifyDataSetChanged();
					}
				}
				ranking_grade.setText(userlevel);
				// Set on every success, e.g. a usercoins of "120" shows as 120鸡蛋.
				ranking_riches_ega.setText(usercoins+"鸡蛋");
				mScrollView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Runs after every message, so both refresh indicators end whether or not the reply
			// was used.
			mine_charmrank_info_scrollview.onPullDownRefreshComplete();
	       	mine_charmrank_info_scrollview.onPullUpRefreshComplete();
	    	VillageInfoUtil.setLastUpdateTime(mine_charmrank_info_scrollview);
		}
	};
	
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
	 * 请求财富排行榜
	 */
	protected void getWealthRankingModelListByUserId() {
		// Uses the pageNum current when the thread runs; success hands off through SUCCESS, while
		// a failure shows a toast and ends both indicators without touching the rows or header.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					wealthRankingModelList = ClientForMyInforMation.getInstance().getWealthRankingModelListByUserId(userid,String.valueOf(pageNum));
					mHandler.sendEmptyMessage(SUCCESS);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MineCharmrankActivity.this,
									R.string.error_text_hint, Toast.LENGTH_SHORT)
									.show();
							mine_charmrank_info_scrollview.onPullDownRefreshComplete();
					       	mine_charmrank_info_scrollview.onPullUpRefreshComplete();
						}
					});
				}
			}
		}).start();
	}
}
