/*
 * Shows one club's details and its activities in a pull-to-refresh scroll view, loading them page
 * by page from the network. onCreate reads the club id from the intent, builds a header holding
 * the club fields and the activity list, and wires pull-down to reload page 1 and pull-up to fetch
 * the next page. getClubInfo sends each request, and its callback passes any non-null result to
 * bingDate, which refills the header, replaces or appends activities and closes both refresh
 * indicators. The shared pageNum field decides whether a response replaces or extends the list.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.MyActiviteAdapter;
import com.cn.welbelor.village.tourism.entity.BusinessClubModel;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.meg7.widget.CircleBorderImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClubBusinessInfoActivity extends BaseActivity {

	/**
	 * Club id from the intent extra "clubID", or 0 when the extra is absent; it is sent with every
	 * page request.
	 */
	private int clubID;

	private PublicTopHelper helper;
	
	private PullToRefreshScrollView activity_club_info_scrollview;

	private BasicWork<BusinessClubModel> businessBasicWork;

	private View headView;

	private LinearLayoutForListView club_activity_list;

	/**
	 * Set to 1 on pull-down and incremented on pull-up; bingDate reads it to choose between
	 * replacing and appending activities.
	 */
	private int pageNum;

	private BusinessClubModel businessClubModel;

	private MyActiviteAdapter myActiviteAdapter;

	/**
	 * Backing list shared with myActiviteAdapter, so appended pages appear after
	 * notifyDataSetChanged; item clicks index into it by position.
	 */
	private List<HotActivityModel> hotActivityModels = new ArrayList<HotActivityModel>();

	private ImageLoader mImageLoader;

	private CircleBorderImageView iv_user_head;

	private TextView tv_user_name,tv_desc,club_activity_num;
	private ScrollView mScrollView;

	private RatingBar club_bar;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_business_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		clubID = getIntent().getIntExtra("clubID", 0);
		helper = new PublicTopHelper(this);
		helper.setTitle("俱乐部详情");
		helper.hideRightBtn();
		helper.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activity_club_info_scrollview = (PullToRefreshScrollView) findViewById(R.id.activity_club_info_scrollview);
		// The header holds every detail view and the activity list; it is added to the scroll view
		// at the end of onCreate.
		headView = LinearLayout.inflate(this, R.layout.profile_head_view, null);
		club_activity_list = (LinearLayoutForListView) headView
				.findViewById(R.id.club_activity_list);
		club_activity_list.setDividerHeight(0);
		club_activity_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent mIntent = new Intent();
						mIntent.setClass(ClubBusinessInfoActivity.this,
								ActivityPageInfoActivity.class);
						// The activity's vid is turned into a String by concatenation before being
						// passed on.
						mIntent.putExtra("activity_id",
								hotActivityModels.get(position).getVid()
										+ "");
						startActivity(mIntent);
					}
				});
		iv_user_head = (CircleBorderImageView) headView.findViewById(R.id.iv_user_head);
		tv_user_name = (TextView) headView.findViewById(R.id.tv_user_name);
		tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
		club_bar = (RatingBar) headView.findViewById(R.id.club_bar);
		club_activity_num = (TextView) headView.findViewById(R.id.club_activity_num);
		// Requests the initial pull-down refresh; the listener that loads page 1 is registered a
		// few lines below, still within onCreate.
		activity_club_info_scrollview.doPullRefreshing(true, 300);
		activity_club_info_scrollview.setPullLoadEnabled(true);
		activity_club_info_scrollview.setScrollLoadEnabled(false);
		activity_club_info_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum = 1;
						getClubInfo(clubID, pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum++;
						getClubInfo(clubID, pageNum);
					}
				});
		// The content stays hidden until bingDate makes it visible after the first successful
		// result.
		mScrollView = activity_club_info_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setVisibility(View.GONE);
		mScrollView.addView(headView);
	}

	/**
	 * Header fields are rebound from the latest response on every page. Example: page 1 returns 10
	 * activities, so the list is cleared, refilled with 10 and given a new adapter; page 2 returns
	 * 10 more, which are appended (now 20) and the existing adapter is notified. The else branch
	 * relies on the adapter from an earlier page-1 load.
	 */
	private void bingDate() {
		
		tv_desc.setText(businessClubModel.getClubModel().getClubDes());
		tv_user_name.setText(businessClubModel.getClubModel().getClubName());
		iv_user_head.setDefaultImageResId(R.drawable.default_village_touriesm);
		iv_user_head.setErrorImageResId(R.drawable.default_village_touriesm);
		iv_user_head.setImageUrl(businessClubModel.getClubModel().getPhotoUrl(), mImageLoader);
		club_activity_num.setText(businessClubModel.getClubModel().getActNum()+
				"个活动");
		club_bar.setRating(businessClubModel.getClubModel().getClubStar());
		if (pageNum == 1) {
			hotActivityModels.clear();
			hotActivityModels.addAll(businessClubModel.getLstActivity());
			myActiviteAdapter = new MyActiviteAdapter(this,
					hotActivityModels);
			club_activity_list.setAdapter(myActiviteAdapter);
		} else {
			hotActivityModels.addAll(businessClubModel.getLstActivity());
			myActiviteAdapter.notifyDataSetChanged();
		}
		// Both indicators are closed because bingDate cannot tell whether a pull-down or a pull-up
		// started the request.
		VillageInfoUtil.setLastUpdateTime(activity_club_info_scrollview);
		activity_club_info_scrollview.onPullDownRefreshComplete();
		activity_club_info_scrollview.onPullUpRefreshComplete();
		mScrollView.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds a fresh BasicWork for each request; the parameters shadow the fields of the same
	 * names, and the listener is attached before start(1) is called.
	 */
	private void getClubInfo(int clubID, int pageNum) {
		businessBasicWork = new BasicWork<BusinessClubModel>(this,
				BusinessClubModel.class);
		businessBasicWork.getClubInfor(clubID + "", pageNum);
		businessBasicWork
				.setLister(new com.cn.welbelor.village.tourism.network.BasicWork.ResultFragement() {

					@Override
					public void onResult(Object object, boolean isCache,
							String str) {
						// A null result closes the spinners and leaves the view as it was.
						if (object != null) {
							businessClubModel = (BusinessClubModel) object;
							bingDate();
						} else {
							activity_club_info_scrollview.onPullDownRefreshComplete();
							activity_club_info_scrollview.onPullUpRefreshComplete();
						}
					}
				});
		businessBasicWork.start(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume and pause to Umeng analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
