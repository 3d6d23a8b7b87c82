/*
 * Shows the detail page of one activity, with its comments, inside a pull-to-refresh scroll view.
 * onCreate sets up the title bar, reads the activity id from the intent and the user id from
 * preferences, then loadView inflates the content and starts a pull-down refresh. A pull-down
 * resets pageNum to 1 and calls getDate, which fetches the activity through BasicWork and hands
 * the result to bindDate to fill, show or hide each section. A pull-up increments pageNum and
 * calls getCommend, which appends one comment page to the commentaryEntities list that the comment
 * adapter also reads. onClick routes taps, and a result code of 1 from the comment screen triggers
 * another refresh.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.ContentImageAndTextAdpeter;
import com.cn.welbelor.village.tourism.adapter.TourismInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.ActivieInforModel;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.meg7.widget.CircleBorderImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityPageInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout baoming_btn, comment_btn;

	private NetworkImageView a_img;
	private TextView a_name_txt, club_name, club_info, play_num, a_time_text,
			a_day_text, a_place_text, baoming_text, a_place_text_2, a_tiaokuan_text,
			a_other_text, a_address_text, a_call_text;
	private View club_line;

	/**
	 * Taken from the "activity_id" intent extra and passed unchanged to getActivityInfo on every
	 * pull-down.
	 */
	private String activieId;
	/**
	 * Read from shared preferences in onCreate and read again at the start of onClick, so a click
	 * uses the stored value at tap time.
	 */
	private String userId;

	private RelativeLayout a_club_layout, a_address_layout, a_call_layout;

	private CircleBorderImageView club_img;

	private BasicWork<ActivieInforModel> basicWork;
	
	/**
	 * Stays null until the first non-null detail result; getCommend checks for null, while the
	 * share and click handlers use it directly.
	 */
	private ActivieInforModel activieInforModel;

	private LinearLayoutForListView a_infor_list, a_comment_list;
	private TourismInfoCommentListAdapter tourismInfoCommentListAdapter;
	private ContentImageAndTextAdpeter contentImageAndTextAdpeter;

	private ImageLoader mImageLoader;

	private LinearLayout bottonLayout;

	private ScrollView mScrollView;

	private View a_other_line;
	private LinearLayout a_comment_layout;
	private View a_comment_line;

	private View a_tiaokuan_line;
	private LinearLayout a_tiaokuan_layout;

	private View a_place2_line;
	private LinearLayout a_place2_layout;

	private View a_list_line;
	private LinearLayout a_list_layout;
	private PublicTopHelper helper;
	private LinearLayout a_other_layout;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * Comment page counter: set to 1 by pull-down and incremented by pull-up, so after a load and
	 * two pull-ups page 3 is requested.
	 */
	private int pageNum;
	private NetWorkUtils<CommentaryListModel> commentUtils;
	/**
	 * One list shared with the comment adapter; bindDate clears and refills it and getCommend
	 * appends to it, so the adapter sees both changes.
	 */
	private List<CommentaryEntity> commentaryEntities = new ArrayList<CommentaryEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		setContentView(R.layout.activity_page_info_layout_scroll);
		commentUtils = new NetWorkUtils<CommentaryListModel>(this,
				CommentaryListModel.class);

		helper = new PublicTopHelper(this);
		helper.setTitle("活动详情");
		helper.setLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The share button starts hidden; getDate calls showRightBtn only after a non-null result,
		// when activieInforModel is set.
		helper.hideRightText();
		helper.setRightOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share link is built from the activity's vid and the current userId and is
				// passed three times, and the message text twice.
				VillageInfoUtil.showShare(ActivityPageInfoActivity.this, 
				"http://m.village-share.example/index.php/mobile/ShareV4/Activedetail?id="+activieInforModel.getVid()+"&userid="+userId, 
				"我在下乡客参加"+activieInforModel.getTitle()+"活动！活动很好玩，马上戳一下", 
				activieInforModel.getImageUrl(),
				"http://m.village-share.example/index.php/mobile/ShareV4/Activedetail?id="+activieInforModel.getVid()+"&userid="+userId, 
				"我在下乡客参加"+activieInforModel.getTitle()+"活动！活动很好玩，马上戳一下", 
				"http://m.village-share.example/index.php/mobile/ShareV4/Activedetail?id="+activieInforModel.getVid()+"&userid="+userId,
				activieInforModel.getTitle()
				);
			}
		});
		ViewUtils.inject(this);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		activieId = getIntent().getStringExtra("activity_id");

		// loadView must run first because it assigns mPullToRefreshScrollView, which the next call
		// uses.
		loadView();

		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);

	}

	/**
	 * The bottom bar views come from the activity's own layout; the detail content is inflated
	 * separately and added to the refreshable ScrollView at the end.
	 */
	private void loadView() {
		baoming_btn = (LinearLayout) findViewById(R.id.baoming_btn);
		comment_btn = (LinearLayout) findViewById(R.id.comment_btn);
		bottonLayout = (LinearLayout) findViewById(R.id.bottonLayout);
		baoming_btn.setOnClickListener(this);
		comment_btn.setOnClickListener(this);
		baoming_text = (TextView) findViewById(R.id.baoming_text);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.activity_page_info_scrollview);

		// Inflated without a parent, so every view inside is looked up through view.findViewById
		// rather than the activity.
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_page_info_layout, null);

		club_line = view.findViewById(R.id.club_line);

		a_list_line = view.findViewById(R.id.a_list_line);
		a_place2_line = view.findViewById(R.id.a_place2_line);
		a_tiaokuan_line = view.findViewById(R.id.a_tiaokuan_line);
		a_comment_line = view.findViewById(R.id.a_comment_line);
		a_other_line = view.findViewById(R.id.a_other_line);

		a_list_layout = (LinearLayout) view.findViewById(R.id.a_list_layout);
		a_place2_layout = (LinearLayout) view
				.findViewById(R.id.a_place2_layout);
		a_tiaokuan_layout = (LinearLayout) view
				.findViewById(R.id.a_tiaokuan_layout);
		a_comment_layout = (LinearLayout) view
				.findViewById(R.id.a_comment_layout);
		a_other_layout = (LinearLayout) view.findViewById(R.id.a_other_layout);

		a_address_layout = (RelativeLayout) view
				.findViewById(R.id.a_address_layout);
		a_call_layout = (RelativeLayout) view.findViewById(R.id.a_call_layout);
		a_call_layout.setOnClickListener(this);
		a_address_layout.setOnClickListener(this);

		a_img = (NetworkImageView) view.findViewById(R.id.a_img);
		a_name_txt = (TextView) view.findViewById(R.id.a_name_txt);
		a_club_layout = (RelativeLayout) view.findViewById(R.id.a_club_layout);
		a_club_layout.setOnClickListener(this);
		club_img = (CircleBorderImageView) view.findViewById(R.id.club_img);
		club_name = (TextView) view.findViewById(R.id.club_name);
		club_info = (TextView) view.findViewById(R.id.club_info);
		play_num = (TextView) view.findViewById(R.id.play_num);

		a_time_text = (TextView) view.findViewById(R.id.a_time_text);

		a_day_text = (TextView) view.findViewById(R.id.a_day_text);
		a_infor_list = (LinearLayoutForListView) view
				.findViewById(R.id.a_infor_list);
		a_infor_list.setDividerHeight(0);

		a_place_text_2 = (TextView) view.findViewById(R.id.a_place_text_2);
		a_tiaokuan_text = (TextView) view.findViewById(R.id.a_tiaokuan_text);

		a_other_text = (TextView) view.findViewById(R.id.a_other_text);

		a_comment_list = (LinearLayoutForListView) view
				.findViewById(R.id.a_comment_list);

		a_place_text = (TextView) view.findViewById(R.id.a_place_text);

		a_address_text = (TextView) view.findViewById(R.id.a_address_text);
		a_call_text = (TextView) view.findViewById(R.id.a_call_text);

		// Pull-up is enabled for comment paging; loading on scroll to the bottom is disabled, so
		// paging only happens on an explicit pull.
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		// Starts the first pull-down refresh; the page's initial data depends on this reaching
		// onPullDownToRefresh below.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull-down reloads the whole detail, and bindDate then replaces the
						// comment list with the first comments from that response.
						pageNum = 1;
						getDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageNum++;
						getCommend();
					}

				});

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		// Kept hidden until bindDate succeeds, so an unfilled layout is never shown.
		mScrollView.setVisibility(View.GONE);
		mScrollView.addView(view);
	}

	/**
	 * Builds a new BasicWork on each call; the listener is registered before start(1) launches the
	 * request.
	 */
	private void getDate() {
		basicWork = new BasicWork<ActivieInforModel>(this,
				ActivieInforModel.class);
		basicWork.getActivityInfo(activieId, userId);
		basicWork.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object bubean, boolean bool, String msgInfo) {
				// On a null result nothing is bound, but the refresh indicator is still completed.
				if (bubean != null) {
					// Storing the model enables sharing, the click handlers and comment paging.
					activieInforModel = (ActivieInforModel) bubean;
					helper.showRightBtn(R.drawable.share_btn);
					bindDate();
				} else {
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
				}
			}
		});

		basicWork.start(1);
	}

	/**
	 * Fills every section from activieInforModel, hides the sections that have no data, sets the
	 * signup button state, then reveals the page and closes both refresh indicators.
	 */
	private void bindDate() {
		a_img.setDefaultImageResId(R.drawable.default_village_touriesm);
		a_img.setErrorImageResId(R.drawable.default_village_touriesm);
		a_img.setImageUrl(activieInforModel.getImageUrl(), mImageLoader);
		a_name_txt.setText(activieInforModel.getTitle());

		// A club id of 0 means no club, so the club row and its divider line are hidden.
		if (activieInforModel.getClubModel().getClubID() != 0) {
			a_club_layout.setVisibility(View.VISIBLE);

			club_img.setDefaultImageResId(R.drawable.default_village_touriesm);
			club_img.setErrorImageResId(R.drawable.default_village_touriesm);
			club_img.setImageUrl(activieInforModel.getClubModel()
					.getPhotoUrl(), mImageLoader);

			club_name.setText(activieInforModel.getClubModel().getClubName());
			club_info.setText(activieInforModel.getClubModel().getClubDes());
		} else {
			club_line.setVisibility(View.GONE);
			a_club_layout.setVisibility(View.GONE);
		}

		play_num.setText("已有" + activieInforModel.getRegistrationCount()
				+ "人报名");

		// The time range runs from getActiveBeginTime to getDateTime, each formatted by
		// PublicMethodUtil.getDateTime.
		a_time_text
				.setText("活动时间："
						+ PublicMethodUtil
								.getDateTime(activieInforModel.getActiveBeginTime())
						+ "至"
						+ PublicMethodUtil.getDateTime(activieInforModel
								.getDateTime()));

		a_day_text.setText("报名截止时间："
				+ PublicMethodUtil.getDateTime(activieInforModel
						.getRegisterEndDate()));

		a_place_text.setText(activieInforModel.getCosts());

		a_address_text.setText(activieInforModel.getAddress());
		a_call_text.setText(activieInforModel.getPhoneNumber());

		// An adapter is created only for a non-empty description list; otherwise the header,
		// divider and list are all hidden.
		if (activieInforModel.getLstDesc().size() > 0) {
			contentImageAndTextAdpeter = new ContentImageAndTextAdpeter(this,
					activieInforModel.getLstDesc());
			a_infor_list.setAdapter(contentImageAndTextAdpeter);
		}else {
			a_list_layout.setVisibility(View.GONE);
			a_list_line.setVisibility(View.GONE);
			a_infor_list.setVisibility(View.GONE);
		}

		// TextUtils.isEmpty is true for both null and "", so a missing cost explanation also hides
		// its layout, line and text.
		if (!TextUtils.isEmpty(activieInforModel.getCostExplain())) {
			a_place_text_2.setText(activieInforModel.getCostExplain());
		}else {
			a_place2_layout.setVisibility(View.GONE);
			a_place2_line.setVisibility(View.GONE);
			a_place_text_2.setVisibility(View.GONE);
		}
		
		
		// Same rule for the cancellation clause: empty or null hides all three views.
		if (!TextUtils.isEmpty(activieInforModel.getCancelClause())) {
			a_tiaokuan_text.setText(activieInforModel.getCancelClause());
		}else {
			a_tiaokuan_layout.setVisibility(View.GONE);
			a_tiaokuan_line.setVisibility(View.GONE);
			a_tiaokuan_text.setVisibility(View.GONE);
		}
		
		// Same rule for the remarks section.
		if (!TextUtils.isEmpty(activieInforModel.getRemarks())) {
			a_other_text.setText(activieInforModel.getRemarks());
		}else {
			a_other_layout.setVisibility(View.GONE);
			a_other_line.setVisibility(View.GONE);
			a_other_text.setVisibility(View.GONE);
		}
		
		// The else branch clears the shared list and refills it with the comments carried in the
		// detail response, so a pull-down discards pages added by getCommend; a new adapter is set
		// each time and the section is made visible.
		if (activieInforModel.getCommentaryModel().size()<0) {
			a_comment_layout.setVisibility(View.GONE);
			a_comment_line.setVisibility(View.GONE);
			a_comment_list.setVisibility(View.GONE);
		}else {
			commentaryEntities.clear();
			commentaryEntities.addAll(activieInforModel.getCommentaryModel());
			tourismInfoCommentListAdapter = new TourismInfoCommentListAdapter(this, commentaryEntities);
			a_comment_list.setAdapter(tourismInfoCommentListAdapter);
			a_comment_layout.setVisibility(View.VISIBLE);
			a_comment_line.setVisibility(View.VISIBLE);
			a_comment_list.setVisibility(View.VISIBLE);
		}
		
		// State 0 disables booking only when the act type is also 0; states 1 and 2 always gray
		// out the button and make it unclickable; any other state leaves it as it is.
		switch (activieInforModel.getState()) {
		case 0:
			// 当0 为不支持预定
			if (activieInforModel.getActType()==0) {
				baoming_text.setText("暂不支持预定");
				baoming_btn.setBackgroundColor(getResources().getColor(R.color.activity_gray_color));// 按钮颜色灰色
				baoming_btn.setClickable(false);
			}
			break;
		case 1: // 报名满
			// 按钮颜色灰色
			baoming_text.setText("报名已满");
			baoming_btn.setBackgroundColor(getResources().getColor(
					R.color.activity_gray_color));
			baoming_btn.setClickable(false);
			break;
		case 2:// 报名结束
			// 按钮颜色灰色
			baoming_text.setText("报名结束");
			baoming_btn.setBackgroundColor(getResources().getColor(
					R.color.activity_gray_color));

			baoming_btn.setClickable(false);
			break;

		default:
			break;
		}

		// Revealed only after all fields are bound, then both pull indicators are completed so a
		// pull-up started before the load also closes.
		bottonLayout.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.VISIBLE);

		// Scrolls to y = 20 after binding.
		mScrollView.smoothScrollTo(0, 20);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.onPullUpRefreshComplete();
	}

	/**
	 * The comment screen is started with request code 1; only resultCode is checked here, and 1
	 * triggers a refresh after 300 ms that reloads the detail and comments.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1){
			mPullToRefreshScrollView.doPullRefreshing(true, 300);
		}
	
	}

	/**
	 * Appends one page of comments with commendType 2, keyed by the activity's vid. A pull-up
	 * before the first successful load only closes the pull indicators.
	 */
	private void getCommend() {
		if (activieInforModel == null) {
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			return;
		}
		// All values are sent as strings, for example VillageID "15", commendType "2" and pageNum
		// "2" after the first pull-up.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("VillageID", new StringBuilder(String
				.valueOf(activieInforModel.getVid())).toString());
		param.put("commendType", "2");
		param.put("pageNum", new StringBuilder(String.valueOf(pageNum))
				.toString());
		mRequestQueue = commentUtils.get("/Commend", new HttpLinkInfoLister<CommentaryListModel>() {
					@Override
					public void onSuccess(CommentaryListModel response,
							boolean isCache) {
						// New comments are appended after the ones already shown; an adapter is
						// created if none exists, otherwise the existing one is notified.
						commentaryEntities.addAll(response.getCommentaryList());
						if (tourismInfoCommentListAdapter == null) {
							tourismInfoCommentListAdapter = new TourismInfoCommentListAdapter(
									ActivityPageInfoActivity.this,
									commentaryEntities);
							a_comment_list
									.setAdapter(tourismInfoCommentListAdapter);
						} else {
							tourismInfoCommentListAdapter
									.notifyDataSetChanged();
						}

						VillageInfoUtil
								.setLastUpdateTime(mPullToRefreshScrollView);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
					}

					@Override
					public void onProgress(int progress) {
					}

					// On failure the list is left as it is and only the indicators are closed;
					// pageNum keeps its incremented value.
					@Override
					public void onFailure(String errMsg, boolean isCache) {
						VillageInfoUtil
								.setLastUpdateTime(mPullToRefreshScrollView);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
					}
				}, param);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These analytics calls are paired with onPause to measure time on the page.
		MobclickAgent.onResume(this);//统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * userId is read again first, so the login checks below use the current stored value.
	 */
	@Override
	public void onClick(View v) {
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		switch (v.getId()) {
		case R.id.a_club_layout:
			// 俱乐部信息页面
			Intent c_Intent = new Intent(this, ClubBusinessInfoActivity.class);
			c_Intent.putExtra("clubID", activieInforModel.getClubModel()
					.getClubID());
			startActivity(c_Intent);
			break;

		case R.id.a_address_layout:
			// 地址
			Intent intent = new Intent(this, MapViewActivity.class);
			intent.putExtra("mapview_activty_by", "map_by_infor");
			// The location string is split on commas into an array, for example "120.1,30.2"
			// becomes ["120.1", "30.2"].
			intent.putExtra("location_tag", activieInforModel.getLocation()
					.split(","));
			intent.putExtra("activity_name", activieInforModel.getTitle());
			startActivity(intent);
			break;

		case R.id.a_call_layout:
			// 拨打电话
			Intent mIntent = new Intent("android.intent.action.CALL", Uri
					.parse("tel:" + activieInforModel.getPhoneNumber()));
			startActivity(mIntent);
			break;

		case R.id.comment_btn:
			// 发表评论
			if (userId != null && !userId.equals("")) {
				
				Intent intent_com = new Intent(this,
						PublicCommentActivity.class);
				intent_com.putExtra("user_id", userId);
				intent_com.putExtra("typeId", "2");
				intent_com.putExtra("vid",
						new StringBuilder(String
								.valueOf(activieInforModel.getVid())).toString());
				// Request code 1 makes the comment screen's result reach onActivityResult, where
				// result code 1 refreshes this page.
				startActivityForResult(intent_com, 1);
			} else {
				// 跳转到登录页面
				startActivity(new Intent(this, MyLoginUserActivity.class));
			}

			break;

		case R.id.baoming_btn:
			if (userId != null && !userId.equals("")) {
				Intent intent_s = new Intent(this, MessageSubmitActivity.class);
				Bundle bundle = new Bundle();
				// The whole model is passed as a Serializable extra, and this page finishes after
				// launching signup, so it is not returned to.
				bundle.putSerializable("activieInforModel", activieInforModel);
				intent_s.putExtras(bundle);
				startActivity(intent_s);
				finish();
			} else {
				// 跳转到登录页面
				startActivity(new Intent(this, MyLoginUserActivity.class));

			}
			break;

		default:
			break;
		}

	}

}
