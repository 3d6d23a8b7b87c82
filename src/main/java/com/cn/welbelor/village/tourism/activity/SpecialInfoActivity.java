/*
 * Shows one topic's detail page: it loads a ProjectModel for the intent's "id", then fills a
 * scrollable header, content list, village, activity and comment sections, a tip button and a
 * comment box. Pull-down reloads the whole model through getData, pull-up fetches further comment
 * pages through getCommend, and both end by resetting the refresh indicators. projectModel and the
 * commentary list are shared by every handler, so the share, tip, avatar and comment paths all
 * expect a model already loaded by getData. A posted comment comes back through onNetWorkResult
 * with request code 2 and triggers a full reload from page 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.helper.CommmentEditHelper;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.adapter.ContentImageAndTextAdpeter;
import com.cn.welbelor.village.tourism.adapter.SpecialActivityAdapter;
import com.cn.welbelor.village.tourism.adapter.SpecialVillageAdapter;
import com.cn.welbelor.village.tourism.adapter.TourismInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.HotActivityModel;
import com.cn.welbelor.village.tourism.entity.ProjectModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.BasicEntity;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.NetWorkNew;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.meg7.widget.CircleBorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题信息
 */

@SuppressLint("NewApi")
public class SpecialInfoActivity extends BaseActivity {

	/**
	 * Topic id read from the launching intent's "id" extra and sent unchanged with every getData
	 * request.
	 */
	private String id;
	/**
	 * Stays null until the first getData callback with a result; the click handlers and getCommend
	 * dereference it without checks.
	 */
	private ProjectModel projectModel;
	private TextView titleText, user_desc, enroll_Text, enrollNumberText,
			sp_desc_Text, sp_name_Text, user_name;
	private ImageView share_img;
	private LinearLayoutForListView content_list, village_list, comment_list,
			activity_list;
	private ContentImageAndTextAdpeter contentAdapter;
	private SpecialVillageAdapter villageAdapter;
	private SpecialActivityAdapter activityAdapter;
	private NetworkImageView sp_img;
	private ImageLoader mImageLoader;
	private AnimationLinearLayout sp_egg_btn, sp_larou_btn, sp_pig_btn,
			sp_img_btn;
	private View popupWindowView, village_list_line, activity_list_line;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private PopupWindow popupWindow;
	private ScrollView mScrollView;
	private LinearLayout village_list_layout, comment_list_layout,activity_list_layout;
	private RelativeLayout user_img_layout;
	private CircleBorderImageView user_img;
	private ImageView is_dv;
	private BasicWork<ProjectModel> networkUtils;
	/**
	 * One list owned by the activity and handed to each comment adapter; it is cleared before a
	 * full reload, filled by bindView with the first page and extended by getCommend with later
	 * pages.
	 */
	private List<CommentaryEntity> commentary = new ArrayList<CommentaryEntity>();
	private TourismInfoCommentListAdapter commendAdapter;

	private CommmentEditHelper commentHelper;
	private NetWorkUtils<CommentaryListModel> commentUtils;
	/**
	 * Comment page to request next: reset to 1 on pull-down or after posting, incremented on each
	 * pull-up, so two pull-ups after a refresh ask for page 3.
	 */
	private int pageNum = 1;
	/**
	 * Replaced by a new instance on every praise call rather than reused.
	 */
	private BasicWork<BasicEntity> praiseUtils;
	private LoadingDialog loadingDialog;
	private List<HotActivityModel> activieInforModels = new ArrayList<HotActivityModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before the layout is set so that praise can show it at any time; its text is the
		// tipping message.
		loadingDialog=new LoadingDialog(this, "正在打赏...");
		setContentView(R.layout.activity_special_info);
		// Read before initView, because the refresh that initView starts sends this id.
		id = getIntent().getStringExtra("id");
		initView();
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("专题详情");
		findViewById(R.id.back_btn_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VillageInfoUtil.InputMethodManager(
								SpecialInfoActivity.this, false);
						finish();
					}
				});
		// Hidden here and made visible again only in bindView, so this handler runs only once
		// projectModel has been set.
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		// The share icon is hidden until bindView shows it, so every projectModel read in the
		// handler below happens after a successful load.
		findViewById(R.id.share_img).setVisibility(View.GONE);
		findViewById(R.id.share_img).setBackgroundResource(R.drawable.share_btn);
		findViewById(R.id.share_img).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same topic-detail link, built from the project id, is passed three
						// times, together with the description, photo and project name.
						VillageInfoUtil.showShare(SpecialInfoActivity.this,
								"http://m.village-share.example/index.php/mobile/ShareV4/Topicdetail?id="+ projectModel.getProjectID(),
								projectModel.getDesc(), projectModel.getPhotoUrl(),
								"http://m.village-share.example/index.php/mobile/ShareV4/Topicdetail?id="+ projectModel.getProjectID(),
								projectModel.getDesc(),
								"http://m.village-share.example/index.php/mobile/ShareV4/Topicdetail?id="+ projectModel.getProjectID(),
								projectModel.getProjectName());
					}
				});
		// Created once and reused for every reload; each getData call replaces the listener before
		// starting the request.
		networkUtils = new BasicWork<ProjectModel>(this, ProjectModel.class);
		commentUtils = new NetWorkUtils<CommentaryListModel>(this, CommentaryListModel.class);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.special_info_scrollview);
		View view = LayoutInflater.from(this).inflate(
				R.layout.special_info_scroll, null);
		// getData is called only from the pull-down listener and from onNetWorkResult, so the
		// first load depends on the refresh that doPullRefreshing starts.
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		mPullToRefreshScrollView.doPullRefreshing(true, 100);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Clearing the comments before getData matters because bindView appends
						// the model's first comment page to this same list; without the clear,
						// each refresh would show duplicates.
						pageNum = 1;
						commentary.clear();
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Only the comment list grows here, and getCommend reads projectModel's
						// id, so a model must already be loaded.
						pageNum++;
						getCommend();
					}
				});

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 设置ScrollView滑动到头和尾都不会有波纹效果

		mScrollView.addView(view);
		// Kept hidden until bindView has data to show.
		mScrollView.setVisibility(View.GONE);
		sp_img = (NetworkImageView) view.findViewById(R.id.sp_img);
		sp_img_btn = (AnimationLinearLayout) view.findViewById(R.id.sp_img_btn);
		sp_img_btn.setOnClickListener(new ButtonOnClickListener());
		enroll_Text = (TextView) view.findViewById(R.id.enroll_Text);
		enrollNumberText = (TextView) view.findViewById(R.id.enrollNumberText);
		sp_desc_Text = (TextView) view.findViewById(R.id.sp_desc_Text);
		sp_name_Text = (TextView) view.findViewById(R.id.sp_name_Text);
		user_img_layout = (RelativeLayout) view
				.findViewById(R.id.user_img_layout);
		user_img = (CircleBorderImageView) view.findViewById(R.id.user_img);
		user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A missing or empty stored user id sends the user to login; otherwise the topic
				// master's profile opens.
				if(TextUtils.isEmpty(VillageInfoUtil.getValueBySharedPreferences(
						"user_id", SpecialInfoActivity.this))){
					Intent mIntent = new Intent(SpecialInfoActivity.this,
							MyLoginUserActivity.class);
					startActivity(mIntent);
				}else{
					UserInfoAcitivity.go(SpecialInfoActivity.this, projectModel.getMasterID()+"");
				}
			}
		});
		is_dv = (ImageView) view.findViewById(R.id.is_dv);
		user_name = (TextView) view.findViewById(R.id.user_name);
		user_desc = (TextView) view.findViewById(R.id.user_desc);
		content_list = (LinearLayoutForListView) view
				.findViewById(R.id.content_list);
		// A transparent cache hint and zero divider height make the content blocks join without
		// separators.
		content_list.setCacheColorHint(0x00);
		content_list.setDividerHeight(0);
		village_list = (LinearLayoutForListView) view
				.findViewById(R.id.village_list);
		// The village rows get a one-pixel divider in the menu line color.
		village_list.setDivider(new ColorDrawable(getResources().getColor(
				R.color.menu_line_color)));
		village_list.setDividerHeight(1);
		village_list_layout = (LinearLayout) view
				.findViewById(R.id.village_list_layout);
		comment_list = (LinearLayoutForListView) view
				.findViewById(R.id.comment_list);
		comment_list_layout = (LinearLayout) view
				.findViewById(R.id.comment_list_layout);
		activity_list = (LinearLayoutForListView) view
				.findViewById(R.id.activity_list);
		activity_list_layout = (LinearLayout) view
				.findViewById(R.id.activity_list_layout);
		activity_list_line =  view
				.findViewById(R.id.activity_list_line);
		village_list_line =  view
				.findViewById(R.id.village_list_line);
		
	}

	private void bindView() {
		findViewById(R.id.share_img).setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.VISIBLE);
		// The master id is turned into text before the emptiness test; with id 0 the text "0" is
		// not empty, but the second test still hides the author header.
		if (PublicMethodUtil.isEmpty(projectModel.getMasterID() + "")
				|| projectModel.getMasterID() == 0) {
			user_img_layout.setVisibility(View.GONE);
		} else {
			user_img
					.setDefaultImageResId(R.drawable.default_village_touriesm);
			user_img.setErrorImageResId(R.drawable.default_village_touriesm);
			user_img.setImageUrl(projectModel.getUserHeadPhoto(),
					mImageLoader);
		}
		sp_name_Text.setText(projectModel.getProjectName());
		sp_desc_Text.setText(projectModel.getDesc());
		enrollNumberText.setText(projectModel.getPraiseNum() + "");
		// isPraise 0 means the user has not tipped yet, which gives a white button with blue text;
		// any other value gives a blue button with white text, the same look praise applies after
		// a successful tip.
		if (projectModel.getIsPraise() == 0) {
			sp_img_btn.setBackgroundResource(R.drawable.white_round_bg);
			enroll_Text.setTextColor(getResources().getColor(
					R.color.blue_village));
			enrollNumberText.setTextColor(getResources().getColor(
					R.color.blue_village));
		} else {
			sp_img_btn.setBackgroundResource(R.drawable.blue_round_bg);
			enroll_Text.setTextColor(getResources().getColor(R.color.white));
			enrollNumberText.setTextColor(getResources()
					.getColor(R.color.white));
		}

		user_name.setText(projectModel.getNickname());
		user_desc.setText(projectModel.getMasterDescription());
		sp_img.setDefaultImageResId(R.drawable.default_village_touriesm);
		sp_img.setErrorImageResId(R.drawable.default_village_touriesm);
		sp_img.setImageUrl(projectModel.getPhotoUrl(), mImageLoader);
		// The content adapter is rebuilt on every bind, so a reload replaces rather than adds to
		// the content blocks.
		contentAdapter = new ContentImageAndTextAdpeter(this,
				projectModel.getLstDesc());
		content_list.setAdapter(contentAdapter);
		// Each optional section shows only when its list is non-null and non-empty; otherwise its
		// header, list and divider line are hidden.
		if (projectModel != null && projectModel.getLstVillage() != null&& projectModel.getLstVillage().size() > 0) {
			villageAdapter = new SpecialVillageAdapter(this,
					projectModel.getLstVillage());
			village_list.setAdapter(villageAdapter);
		}else{
			village_list_layout.setVisibility(View.GONE);
			village_list.setVisibility(View.GONE);
			village_list_line.setVisibility(View.GONE);
		}
		if (projectModel != null && projectModel.getLstActivity() != null && projectModel.getLstActivity().size() > 0) {
			activity_list_layout.setVisibility(View.VISIBLE);
			// Entries are appended on every bind.
			activieInforModels.addAll(projectModel.getLstActivity());
			activityAdapter = new SpecialActivityAdapter(this,projectModel.getLstActivity());
			activity_list.setAdapter(activityAdapter);
		}else{
			activity_list_line.setVisibility(View.GONE);
			activity_list_layout.setVisibility(View.GONE);
			activity_list.setVisibility(View.GONE);
		}
		if (projectModel != null && projectModel.getCommentary() != null&& projectModel.getCommentary().size() > 0) {
			comment_list_layout.setVisibility(View.VISIBLE);
			comment_list.setVisibility(View.VISIBLE);
			// The caller has already cleared commentary, so after this line the list holds exactly
			// the model's first page.
			commentary.addAll(projectModel.getCommentary());
			commendAdapter = new TourismInfoCommentListAdapter(this, commentary);
			comment_list.setAdapter(commendAdapter);
		} else {
			comment_list_layout.setVisibility(View.GONE);
			comment_list.setVisibility(View.GONE);
		}
		// The helper is recreated on each bind with the current project id, the stored user id,
		// comment type "9" and 2; posted comments are handled in onNetWorkResult under request
		// code 2.
		commentHelper = new CommmentEditHelper(SpecialInfoActivity.this,
				projectModel.getProjectID() + "",
				VillageInfoUtil.getValueBySharedPreferences("user_id",
						SpecialInfoActivity.this), "9", 2);
		commentHelper.init();
	}

	private void getData() {
		// A null stored user id is replaced by an empty string, so the request always carries a
		// user parameter.
		networkUtils.setSpecialInfoParame(
				id,
				VillageInfoUtil.getValueBySharedPreferences("user_id",
						SpecialInfoActivity.this) == null ? "" : VillageInfoUtil
						.getValueBySharedPreferences("user_id",
								SpecialInfoActivity.this));
		networkUtils.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A non-null result replaces projectModel and rebinds everything; a null result
				// keeps the old model and shows msgInfo as a toast. Both paths update the time and
				// stop both refresh indicators so the spinner never stays stuck.
				if (cls != null) {
					projectModel = (ProjectModel) cls;
					bindView();
					VillageInfoUtil
							.setLastUpdateTime(mPullToRefreshScrollView);
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
				} else {
					VillageInfoUtil
							.setLastUpdateTime(mPullToRefreshScrollView);
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
					showToast(msgInfo);
				}
			}
		});
		// The listener must be set before start, since the result is delivered to it.
		networkUtils.start(1);

	}

	/**
	 * 设置按钮的点击事件
	 */
	private class ButtonOnClickListener implements android.view.View.OnClickListener {
		/**
		 * A single handler serves the main tip button and the three gift buttons in the popup,
		 * dispatching on the clicked view's id.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The egg button tips with gift index 0, the larou button with 1 and the pig button
			// with 2, matching the labels set when the popup was built; the popup is dismissed
			// right after the request starts.
			case R.id.sp_egg_btn:
				praise(
						projectModel.getProjectID() + "",
						VillageInfoUtil.getValueBySharedPreferences("user_id", SpecialInfoActivity.this),
						projectModel.getLstTopicGift().get(0).getGiftID() + "");
				popupWindow.dismiss();
				break;
			case R.id.sp_larou_btn:
				praise(
						projectModel.getProjectID() + "",
						VillageInfoUtil.getValueBySharedPreferences("user_id", SpecialInfoActivity.this),
						projectModel.getLstTopicGift().get(1).getGiftID() + "");
				popupWindow.dismiss();
				break;
			case R.id.sp_pig_btn:
				praise(
						projectModel.getProjectID() + "",
						VillageInfoUtil.getValueBySharedPreferences("user_id",SpecialInfoActivity.this),
						projectModel.getLstTopicGift().get(2).getGiftID() + "");
				popupWindow.dismiss();
				break;
			case R.id.sp_img_btn:
				// Tipping needs a stored user id; without one the login screen opens instead of
				// the popup.
				if(TextUtils.isEmpty(VillageInfoUtil.getValueBySharedPreferences("user_id", SpecialInfoActivity.this))){
					Intent mIntent = new Intent(SpecialInfoActivity.this, MyLoginUserActivity.class);
					startActivity(mIntent);
				}else{
					// A fresh popup and fresh listeners are built on each click while the topic is
					// untipped; once tipped, only a toast is shown.
					if (projectModel.getIsPraise() == 0) {
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						popupWindowView = inflater.inflate(R.layout.popup_special_sort, null);
						// The full-screen, focusable popup covers the page.
						popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						// Tapping anywhere on the popup's root view closes it without tipping.
						popupWindowView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popupWindow.dismiss();
							}
						});
						popupWindow.setAnimationStyle(R.style.popupAnimation);
						TextView sp_pig_text = (TextView) popupWindowView.findViewById(R.id.sp_pig_text);
						TextView sp_egg_text = (TextView) popupWindowView.findViewById(R.id.sp_egg_text);
						TextView sp_larou_text = (TextView) popupWindowView.findViewById(R.id.sp_larou_text);
						// The gift list from the project must have at least three entries, because
						// indexes 0 to 2 are read here and in the gift button cases. Each button shows
						// the name of the gift its click rewards (egg 0, larou 1, pig 2).
						sp_pig_text.setText(projectModel.getLstTopicGift().get(2).getGiftName());
						sp_egg_text.setText(projectModel.getLstTopicGift().get(0).getGiftName());
						sp_larou_text.setText(projectModel.getLstTopicGift().get(1).getGiftName());
						// The three gift-button fields are reassigned to the views of the newest
						// popup each time it is built.
						sp_egg_btn = (AnimationLinearLayout) popupWindowView.findViewById(R.id.sp_egg_btn);
						sp_egg_btn.setOnClickListener(new ButtonOnClickListener());
						sp_larou_btn = (AnimationLinearLayout) popupWindowView.findViewById(R.id.sp_larou_btn);
						sp_larou_btn.setOnClickListener(new ButtonOnClickListener());
						sp_pig_btn = (AnimationLinearLayout) popupWindowView.findViewById(R.id.sp_pig_btn);
						sp_pig_btn.setOnClickListener(new ButtonOnClickListener());
						// The popup is centered on the window, anchored to the tip button's
						// window.
						popupWindow.showAtLocation(sp_img_btn, Gravity.CENTER, 0, 0);
					} else {
						showToast("您已经打赏过该达人,无法再次打赏");
					}
				}
				break;
			}
		}
	}
	private void praise(String projectID, String userID, String giftID) {
		// The dialog is shown before the request and is closed in the callback.
		loadingDialog.show();
		praiseUtils =new BasicWork<BasicEntity>(this, BasicEntity.class);
		// Reward sets the project, user and gift parameters; the listener is attached and start
		// called afterwards, so the response always reaches this callback.
		praiseUtils.Reward(projectID, userID, giftID);
		praiseUtils.setLister(new NetWorkNew.CallBack<BasicEntity>() {

			@Override
			public void onRespnse(BasicEntity response, int request,
					boolean isCache, String msgInfo) {
				if (response != null) {
					// State 200 counts as success: the model is marked as tipped locally and the
					// count on screen goes up by one without a reload; for a numeric count of 5 it
					// shows 6. The model's own count is not changed, so the next bind shows the
					// server's value again.
					if (response.getState() == 200) {
						projectModel.setIsPraise(1);
						sp_img_btn.setBackgroundResource(R.drawable.blue_round_bg);
						enroll_Text.setTextColor(getResources().getColor(R.color.white));
						enrollNumberText.setText(projectModel.getPraiseNum() + 1 + "");
						enrollNumberText.setTextColor(getResources().getColor(R.color.white));
						showToast("感谢您的打赏");
					} else {
						// Any other state shows the server's message and leaves the button as it
						// was.
						showToast(response.getMessage());
					}
				}
				// The loading dialog is dismissed whether or not a response object arrives.
				loadingDialog.dismiss();
			}
		});
		praiseUtils.start(1);
	}

	/**
	 * get comment
	 */
	private void getCommend() {
		// The page query sends the project id under the "VillageID" key, comment type "9" and the
		// current pageNum.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("VillageID", projectModel.getProjectID() + "");
		param.put("commendType", "9");
		param.put("pageNum", pageNum + "");
		// The request handle is kept in mRequestQueue.
		mRequestQueue = commentUtils.get("/Commend",
				new HttpLinkInfoLister<CommentaryListModel>() {
					@Override
					public void onSuccess(CommentaryListModel response,
							boolean isCache) {
						// The new page is appended to the shared list and a new adapter is set
						// over that same list, so earlier pages stay and the new rows follow them.
						commentary.addAll(response.getCommentaryList());
						commendAdapter = new TourismInfoCommentListAdapter(
								SpecialInfoActivity.this, commentary);
						comment_list.setAdapter(commendAdapter);
						commendAdapter.notifyDataSetChanged();
						VillageInfoUtil
								.setLastUpdateTime(mPullToRefreshScrollView);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
					}

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// On failure only the refresh indicators are reset; pageNum and the loaded
						// comments stay as they were.
						VillageInfoUtil
								.setLastUpdateTime(mPullToRefreshScrollView);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
					}
				}, param);
	}

	@Override
	public void onNetWorkResult(Object data, int request, boolean isCache) {
		super.onNetWorkResult(data, request, isCache);
		// Request code 2 is the comment post; the helper's loading flag is cleared and its input
		// hidden whether or not the post returned data.
		if (request == 2) {
			commentHelper.setIsload(false);
			commentHelper.hideAll();
			// When data comes back, the keyboard is hidden, the text cleared, and the page
			// reloaded from page 1 with an empty comment list, so the new comment appears through
			// a normal getData bind.
			if (data != null) {
				VillageInfoUtil.InputMethodManager(this, false);
				commentHelper.clearText();
				pageNum = 1;
				commentary.clear();
				getData();
			}
		}
	}

	@Override
	protected void onResume() {
		// Push-service lifecycle hooks are called in the matching resume and pause callbacks.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
