/*
 * Shows a pull-to-refresh list of comments for the item whose id arrives in the "commentID" intent
 * extra, and lets a logged-in user post a new comment on it. onCreate builds two NetWorkUtils
 * helpers: one fetches comment pages with caching, the other posts comments without caching. It
 * then puts a LinearLayoutForListView inside the refreshable scroll view and starts a pull-down
 * refresh. Pull-down resets pageNum to 1 and pull-up increments it; both call
 * getVillageRecuperateCommentByID, whose success callback either rebuilds the adapter or appends
 * to its list. isLoad is set true before each fetch and false after a successful one, and the
 * comment bar opens only while it is false. A successful post reloads page 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.adapter.DynamicInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PagerScrollView;
import com.cn.welbelor.village.tourism.view.PasteEditText;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshPagerScrollView;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 疗养评论
 */
public class RecuperateCommentActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.comment_btn_layout)
	private AnimationLinearLayout comment_btn_layout;

	@ViewInject(R.id.recuper_comment_scrollview)
	private PullToRefreshPagerScrollView recuper_comment_scrollview;

	private RequestQueue mRequestQueue;

	private PagerScrollView mScrollView;
	private LinearLayoutForListView mLinearLayoutForListView;
	private DynamicInfoCommentListAdapter mDynamicInfoCommentListAdapter;

	private LoadingDialog mLoadingDialog;

	@ViewInject(R.id.input_comment_btn)
	private AnimationButton input_comment_btn;

	@ViewInject(R.id.praise_comment_btn_layout)
	private LinearLayout praise_comment_btn_layout;

	@ViewInject(R.id.input_comment_btn_layout)
	private RelativeLayout input_comment_btn_layout;
	@ViewInject(R.id.input_comment_text)
	private PasteEditText input_comment_text;
	private GradientDrawable gDrawable;
	private InputMethodManager manager;

	/**
	 * One-based page index; 1 rebuilds the list, anything higher appends to it.
	 */
	private int pageNum = 1;
	/**
	 * Item id from the intent, defaulting to 0; sent as "vid" when posting and as "villageId" when
	 * fetching.
	 */
	private int commentID = 0;

	/**
	 * After page 1 loads, both list fields point to the same list object that the adapter holds.
	 */
	private List<CommentaryEntity> villageNursingModelPage;
	private List<CommentaryEntity> villageNursingModels;

	/**
	 * Request parameters shared by posting and fetching; a fetch clears the field after sending,
	 * but a post leaves it set, so the reload after a post reuses that map.
	 */
	private HashMap<String, String> parame;
	private NetWorkUtils<CommentaryListModel> networkUtils;
	private NetWorkUtils<CommBackMsgModel> commNetWorkUtils;
	private String content;

	private String userID;
	/**
	 * True while a page load is pending or after one failed; it blocks opening the comment bar.
	 */
	private boolean isLoad = true;
	public final static String COMMEND_TYPE="7";
	private String commendType;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recuperate_comment_layout);
		mLoadingDialog = new LoadingDialog(this);
		commentID=getIntent().getIntExtra("commentID", 0);
		commendType=getIntent().getStringExtra("commendType");
		networkUtils = new NetWorkUtils<CommentaryListModel>(this, CommentaryListModel.class);
		// The key concatenates the class name, pageNum (always 1 here) and commentID, e.g. id 12
		// gives "CommentaryListModel112"; it is set only once.
		networkUtils.setType(1);
		networkUtils.setKey(CommentaryListModel.class.getSimpleName() + pageNum+commentID);
		commNetWorkUtils = new NetWorkUtils<CommBackMsgModel>(this, CommBackMsgModel.class);
		commNetWorkUtils.setSaveCache(false);
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		ViewUtils.inject(this);
		// The cast needs the button's background to be a GradientDrawable; the text watcher below
		// recolours this same drawable.
		gDrawable = (GradientDrawable) input_comment_btn.getBackground();
		gDrawable.setColor(getResources().getColor(R.color.village_bg_tag));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(this);
		mLinearLayoutForListView.setLayoutParams(params);
		mLinearLayoutForListView.setDividerHeight(0);

		mScrollView = recuper_comment_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The list becomes the scroll view's content, so it scrolls as a whole rather than
		// recycling rows.
		mScrollView.addView(mLinearLayoutForListView);
		title_text.setText("评论");
		sub_btn.setVisibility(View.GONE);

		// More pages load only on an explicit pull-up, never automatically when scrolling reaches
		// the end.
		recuper_comment_scrollview.setPullLoadEnabled(true);
		recuper_comment_scrollview.setScrollLoadEnabled(false);
		recuper_comment_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PagerScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
				pageNum = 1;
				isLoad = true;
				getVillageRecuperateCommentByID();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
				pageNum++;
				isLoad = true;
				getVillageRecuperateCommentByID();
			}
		});

		// 上次更新时间的label
		VillageInfoUtil.setLastUpdateTime(recuper_comment_scrollview);

		// 开始加载数据
		recuper_comment_scrollview.doPullRefreshing(true, 500);
	}

	@Override
	protected void onResume() {
		// Re-read on every resume so that returning from the login screen picks up the new user
		// id.
		userID = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		super.onResume();
	}

	@OnClick({ R.id.back_btn_layout, R.id.input_comment_btn, R.id.comment_btn_layout })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			VillageInfoUtil.InputMethodManager(this, false);
			onDestroy();
			finish();
			break;
		case R.id.comment_btn_layout:
			// A missing id sends the user to log in instead of opening the input bar.
			if (TextUtils.isEmpty(userID)) {
				startActivity(new Intent(RecuperateCommentActivity.this, MyLoginUserActivity.class));
			} else {
				if (!isLoad) {// 加载结束后的才可点击
					praise_comment_btn_layout.setVisibility(View.GONE);
					input_comment_btn_layout.setVisibility(View.VISIBLE);
					input_comment_text.setFocusable(true);
					input_comment_text.setFocusableInTouchMode(true);
					input_comment_text.requestFocus();
					// A new watcher is attached each time the bar opens; every attached watcher
					// applies the same colour and enabled-state update.
					input_comment_text.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// Non-empty text highlights and enables the send button; clearing the
							// text greys it and disables it again.
							if (!TextUtils.isEmpty(s)) {
								gDrawable.setColor(getResources().getColor(R.color.village_top_bg_color));
								input_comment_btn.setEnabled(true);
							} else {
								gDrawable.setColor(getResources().getColor(R.color.village_bg_tag));
								input_comment_btn.setEnabled(false);
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
					input_comment_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								input_comment_text.setBackgroundResource(R.drawable.input_bar_bg_active);
							} else {
								input_comment_text.setBackgroundResource(R.drawable.input_bar_bg_normal);
							}
						}
					});
					InputMethodManager inputManager = (InputMethodManager) input_comment_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(input_comment_text, 0);
				}

			}
			break;
		case R.id.input_comment_btn:
			// The empty check uses trimmed text, but the 50-character limit counts the untrimmed
			// text, e.g. 48 letters plus 3 spaces (51) is rejected.
			if (TextUtils.isEmpty(input_comment_text.getText().toString().trim())) {
				Toast.makeText(RecuperateCommentActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				input_comment_text.requestFocus();
			} else {
				if (input_comment_text.getText().toString().length() > 50) {
					Toast.makeText(RecuperateCommentActivity.this, "评论内容过长,50字以内", Toast.LENGTH_SHORT).show();
					input_comment_text.requestFocus();
				} else {
					mLoadingDialog.setText("正在评论...");
					mLoadingDialog.show();
					// The untrimmed text is what gets posted.
					content = input_comment_text.getText().toString();
					addCommentByUser();
				}
			}
			break;
		}
	}

	/**
	 * 增加评论
	 */
	protected void addCommentByUser() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("typeId",commendType);
		parame.put("vid", String.valueOf(commentID));
		parame.put("content", content);
		parame.put("userId", userID);
		// The rating field is always sent as an empty string from this screen.
		parame.put("star", "");
		mRequestQueue = commNetWorkUtils.post("/Commend", new HttpLinkInfoLister<CommBackMsgModel>() {

			@Override
			public void onSuccess(CommBackMsgModel response, boolean isCache) {
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
				// Only state "1" counts as success; then the bar closes, the text clears and page
				// 1 is reloaded.
				if (VillageInfoUtil.isSame(response.getState(), "1")) {
					input_comment_btn_layout.setVisibility(View.GONE);
					input_comment_text.setText(null);
					praise_comment_btn_layout.setVisibility(View.VISIBLE);
					pageNum = 1;
					isLoad = true;
					getVillageRecuperateCommentByID();
					VillageInfoUtil.InputMethodManager(RecuperateCommentActivity.this, false);
					Toast.makeText(RecuperateCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RecuperateCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onProgress(int count) {

			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// On failure only the dialog closes; the typed text and the open bar remain for a
				// retry.
				if (mLoadingDialog != null)
					mLoadingDialog.dismiss();
			}
		}, parame);
	}

	/**
	 * 获取疗养评论
	 */
	protected void getVillageRecuperateCommentByID() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("pageNum", String.valueOf(pageNum));
		parame.put("villageId", String.valueOf(commentID));
		parame.put("commendType",commendType);
		parame.put("pageSize", "10");
		// Pages after the first are fetched with cache saving off and type 2; page 1 only resets
		// the type, so saving stays off once a later page has loaded.
		if (pageNum != 1) {
			networkUtils.setSaveCache(false);
			networkUtils.setType(2);
		} else {
			networkUtils.setType(1);
		}
		mRequestQueue = networkUtils.get("/Commend", new HttpLinkInfoLister<CommentaryListModel>() {

			@Override
			public void onSuccess(CommentaryListModel response, boolean isCache) {
				// A successful load unlocks the comment bar.
				isLoad = false;
				if (1 == pageNum) {
					// The adapter is rebuilt over the first page's list; later pages are added to
					// that same list.
					villageNursingModels = response.getCommentaryList();
					villageNursingModelPage = villageNursingModels;
					mDynamicInfoCommentListAdapter = new DynamicInfoCommentListAdapter(RecuperateCommentActivity.this, villageNursingModelPage);
					mLinearLayoutForListView.setAdapter(mDynamicInfoCommentListAdapter);
					mScrollView.smoothScrollTo(0, 20);
				} else {// 非第一次加载增加数据
					// Appending to villageNursingModels grows the adapter's list in place, so
					// notifyDataSetChanged is enough to show it.
					villageNursingModels.addAll(response.getCommentaryList());
					mDynamicInfoCommentListAdapter.notifyDataSetChanged();
				}
				// Both completions are called because one callback serves pull-down and pull-up
				// alike.
				recuper_comment_scrollview.onPullDownRefreshComplete();
				recuper_comment_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(recuper_comment_scrollview);
			}

			@Override
			public void onProgress(int count) {

			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// Keeping isLoad true leaves the comment bar locked until some load succeeds.
				isLoad = true;
				recuper_comment_scrollview.onPullDownRefreshComplete();
				recuper_comment_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(recuper_comment_scrollview);

			}
		}, parame);
		// Clearing the field does not affect the map already handed to get; the next call builds a
		// new one.
		parame=null;
	}

	private void hideKeyboard() {
		// Hides the keyboard only when the window's soft-input mode is not SOFT_INPUT_STATE_HIDDEN
		// and some view currently has focus.
		if ((getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
