/*
 * Shows one posted dynamic with its author, text, photos, praise users and a paged comment list.
 * The viewer can praise it, reply to comments, open the photos or the author's profile, and delete
 * it if they wrote it. A pull-down refresh reloads the whole entity through BasicWork and
 * bingDate, and a pull-up fetches the next comment page on a plain thread that reports to
 * mHandler. The fields isload, pageNum and isPageNum are shared by these paths. The caller gets
 * result code 30 with position and entity on leaving, or 31 after a successful delete.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.helper.CommmentEditHelper;
import com.cn.welbelor.village.tourism.activity.helper.HorizontalScrollGridViewForFriend;
import com.cn.welbelor.village.tourism.adapter.DynamicInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.adapter.PublicGridviewForImgV3;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.DynamicEntity;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.RegisterModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.BasicWork.ResultFragement;
import com.cn.welbelor.village.tourism.network.PraiseWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicInforActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	/**
	 * Inner ScrollView of the pull-to-refresh wrapper; bingView adds the inflated content to it
	 * and keeps it hidden until bingDate first fills the page.
	 */
	private ScrollView mScrollView;
	// 动态信息id
	private String dynamicId;
	@ViewInject(R.id.dynamic_info_page_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	@ViewInject(R.id.dynamic_user_img)
	private RoundAngleImageView dynamic_user_img;
	@ViewInject(R.id.dynamic_user_name)
	private TextView dynamic_user_name;
	@ViewInject(R.id.dynamic_age_t)
	private TextView dynamic_age_t;
	@ViewInject(R.id.dynamic_time_t)
	private TextView dynamic_time_t;
	@ViewInject(R.id.dynamic_content_t)
	private TextView dynamic_content_t;
	@ViewInject(R.id.dynamic_location_text)
	private TextView dynamic_location_text;
	@ViewInject(R.id.dynamic_praise_text)
	private TextView dynamic_praise_text;
	@ViewInject(R.id.dynamic_comment_text)
	private TextView dynamic_comment_text;
	@ViewInject(R.id.dynamic_img_gridview)
	private GridView dynamic_img_gridview;
	@ViewInject(R.id.likes_grid_list)
	private GridView likes_grid_list;
	@ViewInject(R.id.dynamic_comment_list)
	private LinearLayoutForListView dynamic_comment_list;
	
	// 动态信息
	private DynamicEntity mDynamicEntity;
	private ImageLoader mImageLoader;
	private LoadingDialog mLoadingDialog;

	/**
	 * Drives the comment input for this dynamic; its reply target is set from comment taps, from
	 * the "dynamic" entry path, and reset when the scroll view is touched.
	 */
	private CommmentEditHelper commentHelper;
	/**
	 * Current user's id from shared preferences; compared with the entity's user id to decide
	 * whether the delete button appears.
	 */
	private String userid;
	/**
	 * Latest comment page, written by the background thread in getCommentaryListModelByType and
	 * read by mHandler case 7 on the main thread.
	 */
	private List<CommentaryEntity> mCommentaryList;
	/**
	 * One-based comment page number. Pull-up increments it before fetching, and a failed or empty
	 * fetch steps it back but never below 1. For example, if page 3 comes back empty it returns to
	 * 2, so the next pull-up asks for page 3 again.
	 */
	private int pageNum = 1;
	/**
	 * The list the comment adapter is bound to; a full reload clears and refills it and a pull-up
	 * appends to it, so the adapter keeps the same list object.
	 */
	private List<CommentaryEntity> mCommentaryListPageNum;
	/**
	 * True while a pull-up page load is in progress; showCommentList uses it to append to the
	 * shown comments instead of replacing them.
	 */
	private boolean isPageNum = false;
	private DynamicInfoCommentListAdapter mDynamicInfoCommentListAdapter;
	/**
	 * Target of the next reply, filled from the launching intent or from a tapped comment and
	 * passed to commentHelper.setRequestComment.
	 */
	private String getCommentId;
	private String getCommentName;

	/**
	 * Set while a praise request, refresh or page load runs; praise clicks and comment taps are
	 * ignored while it is true.
	 */
	private boolean isload = false;
	/**
	 * List position handed back in every result intent; -1 when the launcher supplied none.
	 */
	private int position;
	// 得到百度信息
	private BDLocation bdLocation;
	private HorizontalScrollGridViewForFriend horizontalView;
	/* 用户点赞操作 0取消 1点赞 */
	private String perationType;
	// 来源页面，为"dynamic"时进入后直接回复评论
	private String from ="";
	/**
	 * App-wide list of praised dynamic ids; changPraise adds or removes this dynamic's pid to
	 * match its praise state.
	 */
	private List<String> dynamicPraise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the page opens, so the comment box does not grab
		// focus on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dynamic_infor_layout);
		// Binds the annotated fields found in the activity layout; the scroll content's fields are
		// bound later in bingView from a separately inflated view.
		ViewUtils.inject(this);
		mLoadingDialog=new LoadingDialog(this);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		dynamicId = getIntent().getStringExtra("dynamic_info_id");
		// With no "dynamic_info_id" extra, the page was opened with "vid" plus a reply target and
		// a "from" tag; bingDate later opens a reply to that user when the tag is "dynamic".
		if(PublicMethodUtil.isEmpty(dynamicId)){
			dynamicId = getIntent().getStringExtra("vid");
			getCommentId = getIntent().getStringExtra("beUserId");
			getCommentName=getIntent().getStringExtra("beNickname");
			from=getIntent().getStringExtra("from");
		}
		dynamicPraise = VillageApplication.getInstance().getDynamicPraise();// 用户点赞列表
		// May be null; getDynamicEntityByDynamicId picks data type 1 when it is null and 2 when it
		// is present.
		mDynamicEntity = (DynamicEntity) getIntent().getSerializableExtra(
				"listItme");
		position = getIntent().getIntExtra("position", -1);
		userid = VillageInfoUtil.getValueBySharedPreferences(
				"user_id", this);
		bdLocation = VillageApplication.getInstance().getmBdLocation();// 获取百度信息
		bingView();// 设置页面修饰
	}

	/** 显示点赞人 */
	protected void showPraiseUser(String praiseNum, List<FriendModel> list) {
		// The praise row shows only when a praise count string is present and the praise user list
		// has entries; the friend grid is created once and reused on later refreshes.
		if (!TextUtils.isEmpty(praiseNum) && !list.isEmpty()) {
			findViewById(R.id.user_grid_itme).setVisibility(View.VISIBLE);
			if (horizontalView == null) {
				horizontalView = new HorizontalScrollGridViewForFriend(this)
						.setImageLoader(mImageLoader).setViewAndUser(
								likes_grid_list, userid);
			}
			horizontalView.showFriend((ArrayList<FriendModel>) list);
		} else {
			findViewById(R.id.user_grid_itme).setVisibility(View.GONE);
		}
	}

	/**
	 * Receives background-thread results on the main thread: 4 means delete finished, 5 means
	 * delete failed, 6 means a comment page failed, 7 means a comment page arrived.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				mLoadingDialog.dismiss();
				Toast.makeText(DynamicInforActivity.this,
						messageModel.getStateMessage(), Toast.LENGTH_SHORT)
						.show();
				// A state of "1" is treated as a successful delete: the page returns result code
				// 31 with the position and closes; other states only show the server message.
				if(VillageInfoUtil.isSame(messageModel.getState(), "1")){
					Intent intent = new Intent();
					intent.putExtra("position", position);
					setResult(31, intent);
					finish();
				}
				break;
			case 5:
				mLoadingDialog.dismiss();
				Toast.makeText(DynamicInforActivity.this, "服务器连接超时!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 6:
				Toast.makeText(DynamicInforActivity.this,
						R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				// Both refresh directions are completed because the failed load may have come from
				// either gesture.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				isload = false;
				break;
			case 7:// 刷新评论列表信息
				// An empty page steps pageNum back so the same page is requested next time; for
				// example, 2 becomes 1.
				if (mCommentaryList == null || mCommentaryList.size() == 0) {
					pageNum--;// 加载的页数减一
					if (pageNum < 1) {
						pageNum = 1;
					}
				} else {
					showCommentList(mCommentaryList);
				}
				// Clearing both flags here re-enables praise clicks, comment taps and the next
				// page load.
				isPageNum = false;
				isload = false;
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
			}
		};
	};

	/**
	 * 根据是否已点赞更新点赞列表和点赞图标
	 * @param pid
	 * @param ifPraise 1已点赞
	 */
	protected void changPraise(String pid,String ifPraise) {
		Drawable dr;
		// When praised, the pid is added only once, so repeated refreshes leave no duplicates;
		// otherwise it is removed, and the icon is switched to match.
		if (VillageInfoUtil.isSame(ifPraise,"1")) {// 已点赞
			if(!dynamicPraise.contains(pid)){
				dynamicPraise.add(pid);
			}
			dr = getResources().getDrawable(R.drawable.btn_dianzan_preesd);
		} else {
			dr = getResources().getDrawable(R.drawable.bnt_dianzan_normal);
			if(dynamicPraise.contains(pid)){
				dynamicPraise.remove(pid);
			}
		}
		dynamic_praise_text.setCompoundDrawablesWithIntrinsicBounds(dr, null,
				null, null);
	}

/**
 * 刷新评论列表信息
 * @param list
 */
	private void showCommentList(List<CommentaryEntity> list) {
		// The section shows when appending or when the list has entries; a first load with no
		// comments hides it.
		if (isPageNum || (list != null && list.size() >= 1)) {
			findViewById(R.id.comment_list_itme).setVisibility(View.VISIBLE);
			// 隐藏listView选中时的背景颜色
			dynamic_comment_list.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			if (isPageNum) {
				// Appending needs the first page to be shown already; if no list exists yet, the
				// page is dropped.
				if (mCommentaryListPageNum != null) {
					mCommentaryListPageNum.addAll(list);
					mDynamicInfoCommentListAdapter.notifyDataSetChanged();
				}
			} else {
				// The existing list object is reused so the adapter bound to it sees the replaced
				// contents after notifyDataSetChanged.
				if (mCommentaryListPageNum != null) {
					mCommentaryListPageNum.clear();
				} else {
					mCommentaryListPageNum = new ArrayList<CommentaryEntity>();
				}
				mCommentaryListPageNum.addAll(list);
				if (mDynamicInfoCommentListAdapter == null) {
					mDynamicInfoCommentListAdapter = new DynamicInfoCommentListAdapter(
							DynamicInforActivity.this,
							mCommentaryListPageNum);
					dynamic_comment_list
							.setAdapter(mDynamicInfoCommentListAdapter);
				} else {
					mDynamicInfoCommentListAdapter.notifyDataSetChanged();
				}
			}
		} else {
			findViewById(R.id.comment_list_itme).setVisibility(View.GONE);
		}
	}

	/** 获取列表数据 */
	protected ArrayList<RegisterModel> getDate(List<FriendModel> praiseModel) {
		// Copies each praise user into a RegisterModel in the same order, using the small head
		// photo as the head photo.
		ArrayList<RegisterModel> registerModels = new ArrayList<RegisterModel>();
		for (int i = 0; i < praiseModel.size(); i++) {
			RegisterModel rm = new RegisterModel();
			rm.setAge(praiseModel.get(i).getAge());
			rm.setHeadphoto(praiseModel.get(i).getSmallHeadPhoto());
			rm.setIsAccept(praiseModel.get(i).getIsAccept());
			rm.setLocation(praiseModel.get(i).getLocation());
			rm.setNickname(praiseModel.get(i).getNickname());
			rm.setSex(praiseModel.get(i).getSex());
			rm.setUserID(praiseModel.get(i).getUserID());
			registerModels.add(rm);
		}
		return registerModels;
	}

	/**
	 * Builds the image viewer's list from the entity's photos, titling each one with the author's
	 * nickname, a dash and its index (-0, -1, and so on); an empty photo list gives an empty
	 * result.
	 */
	private ArrayList<ImagesModel> formatImageList() {
		ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
		if (!mDynamicEntity.getPhotoUrls().isEmpty()) {
			for (int j = 0; j < mDynamicEntity.getPhotoUrls().size(); j++) {
				UserPhotoModel upm = mDynamicEntity.getPhotoUrls().get(
						j);
				ImagesModel ie = new ImagesModel();
				ie.setTitle(mDynamicEntity.getNickname() + "-" + j);
				ie.setBigimageUrl(upm.getBigphotoUrl());
				ie.setImageUrl(upm.getPhotoUrl());
				ie.setDesc(null);
				list.add(ie);
			}
			return list;
		}
		return list;
	}

	@SuppressLint("NewApi")
	private void bingView() {
		// The scroll content comes from its own layout, and its annotated fields are bound here
		// from that inflated view.
		View view = LayoutInflater.from(this).inflate(
				R.layout.dynamic_infor_layout_scroll, null);
		ViewUtils.inject(this, view);
		// The delete button stays hidden until bingDate finds the current user is the author.
		sub_btn.setVisibility(View.GONE);
		title_text.setText("动态详情");
		sub_btn.setOnClickListener(this);
		back_btn_layout.setOnClickListener(this);
		dynamic_user_img.setOnClickListener(this);

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		// Content stays hidden until the first successful load calls bingDate.
		mScrollView.setVisibility(View.GONE);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		// 设置最后更新时间
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// Starts a pull-down refresh with a 500 ms delay so the page loads on entry.
		mPullToRefreshScrollView
				.doPullRefreshing(true, 500L);
		// The helper is created and initialised before the listeners below, which call into it.
		commentHelper = new CommmentEditHelper(this, dynamicId, userid,
				"4", 2);
		commentHelper.init();

		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down resets to page 1 and reloads the whole entity, whose embedded comments
				// replace any pages loaded so far.
				pageNum = 1;
				isPageNum = false;
				isload = true;
				getDynamicEntityByDynamicId();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page is incremented before the thread starts, because the thread reads
				// pageNum when it runs.
				pageNum++;
				isPageNum = true;
				isload = true;
				getCommentaryListModelByType();
			}
		});

		// Touching the content closes the input panels and resets the reply target; returning
		// false lets scrolling go on.
		mScrollView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				commentHelper.hideAll();
				commentHelper.setDefComment();
				return false;
			}
		});

		dynamic_comment_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps are ignored during loads because the list may be replaced; the position
				// indexes mCommentaryListPageNum.
				if(!isload){
					getCommentId = mCommentaryListPageNum.get(position).getUserId();
					getCommentName = mCommentaryListPageNum.get(position)
							.getName();
					commentHelper.setRequestComment(getCommentName, getCommentId);
				}
			}
			});
		/*
		 * 点赞
		 */
		dynamic_praise_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the praise state held in perationType; the result comes back to
				// onNetWorkResult as request 1, where a non-null result reloads the entity.
				if(!isload){
					isload =true;
					startNetWork(new PraiseWork(DynamicInforActivity.this)
							.setParame(userid, dynamicId, perationType,
									"4"), 1);
				}
			}
		});
		dynamic_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the image viewer on the tapped photo, with all of the dynamic's photos to
				// page through.
				Intent goIntent = new Intent();
				goIntent.putExtra("go_by_what", "go_by_grid");
				goIntent.putExtra("Images_tag", formatImageList());
				goIntent.putExtra("images_num_tag", position);
				goIntent.setClass(DynamicInforActivity.this,
						ImageViewLookActivity.class);
				startActivity(goIntent);
			}
		});
	}

	/**
	 * Written by the delete thread and read by mHandler case 4 after the message is posted.
	 */
	MessageModel messageModel;

	/**
	 * 根据动态ID获取动态model
	 */
	private void getDynamicEntityByDynamicId() {
		BasicWork<DynamicEntity> work = new BasicWork<DynamicEntity>(this,
				DynamicEntity.class);
		work.setDynamicinfoParame(userid, dynamicId);
		// The data type is 1 when no entity was passed in, and 2 once one exists, including after
		// the first load.
		if (mDynamicEntity == null) {
			work.setDataType(1);
		} else {
			work.setDataType(2);
		}
		work.setLister(new ResultFragement() {
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A null result shows the message and keeps any entity already shown.
				if(cls==null){
					showToast(msgInfo);
				}else{
					mDynamicEntity = (DynamicEntity) cls;
					if (mDynamicEntity != null) {
						bingDate();
					}
				}
				// Runs for every result: clears isload, hides the keyboard and completes both
				// refresh directions.
				isload = false;
				// 下拉刷新
				VillageInfoUtil.InputMethodManager(DynamicInforActivity.this,
						false);
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			}
		});
		work.start(1);
	}

	protected void bingDate() {
		// The delete button appears only when the current user wrote this dynamic.
		if (VillageInfoUtil.isSame(userid,mDynamicEntity.getUserId() )) {
			sub_btn.setVisibility(View.VISIBLE);
			sub_btn.setText("删除");
		}
		/* 是否已点赞 */
		changPraise(mDynamicEntity.getPid().trim(),mDynamicEntity.getIfPraise());
		// Saved so the next praise click sends the current state.
		perationType = mDynamicEntity.getIfPraise();
		// 头像
		dynamic_user_img.setDefaultImageResId(R.drawable.default_avatar);
		dynamic_user_img.setErrorImageResId(R.drawable.default_avatar);
		dynamic_user_img.setImageUrl(mDynamicEntity
				.getSmallHeadPhoto(), mImageLoader);
		// 昵称
		dynamic_user_name.setText(mDynamicEntity.getNickname());
		dynamic_time_t.setText(PrettyDateFormat
				.getTimeForListView(mDynamicEntity.getCreatedate()));
		dynamic_age_t.setText(ActivityUtil.formatAge(mDynamicEntity.getAge()));
		// An isMaster value of 1 shows the VIP icon; any other value hides it.
		if(mDynamicEntity.getIsMaster()==1){
			findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.iv_vip).setVisibility(View.GONE);
		}
		// A missing sex or any value other than "男" gets the sex_g background.
		if (mDynamicEntity.getSex() == null
				|| !mDynamicEntity.getSex()
						.equals("男")) {
			dynamic_age_t
					.setBackgroundResource(R.drawable.sex_g);
		} else {
			dynamic_age_t.setBackgroundResource(R.drawable.sex_b);
		}
		// 内容
		if(TextUtils.isEmpty(mDynamicEntity.getContent())){
			dynamic_content_t.setVisibility(View.GONE);
		}else{
			dynamic_content_t.setText(mDynamicEntity.getContent());
		}
		// 发布位置距离
		if (mDynamicEntity.getReleaseSite() == null) {
			dynamic_location_text.setVisibility(View.GONE);
		} else {
			dynamic_location_text.setText(BaiDuLBSUtil
					.LocationToDistance(mDynamicEntity.getReleaseSite(),
							bdLocation, DynamicInforActivity.this));
		}
		// 点赞数
		dynamic_praise_text.setText(mDynamicEntity.getPraiseNum());
		// 评论数
		dynamic_comment_text.setText(mDynamicEntity.getCommentNum());
		// 小图列表
		if (mDynamicEntity.getPhotoUrls() == null
				|| mDynamicEntity.getPhotoUrls().size() <= 0) {
			dynamic_img_gridview.setVisibility(View.GONE);
		} else {
			dynamic_img_gridview.setVisibility(View.VISIBLE);
			dynamic_img_gridview
					.setAdapter(new PublicGridviewForImgV3(
							DynamicInforActivity.this,
							mDynamicEntity.getPhotoUrls(),
							3, mImageLoader));
		}
		// 点赞显示点赞人
		showPraiseUser(mDynamicEntity.getPraiseNum(), mDynamicEntity.getPraiseModel());
		// 显示评论列表
		showCommentList(mDynamicEntity.getCommentaryModel());
		mScrollView.setVisibility(View.VISIBLE);
		// The preset reply opens only once; clearing the tag stops later refreshes from reopening
		// it.
		if("dynamic".equals(from)){
			commentHelper.setRequestComment(getCommentName, getCommentId);
			from="";
		}
	}

	/***
	 * 根据动态获得评论列表信息
	 */
	private void getCommentaryListModelByType() {
		// The network call runs off the main thread, and its outcome returns through mHandler as 7
		// on success or 6 on error.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mCommentaryList = ClientForVillage
							.getInstance()
							.getCommentaryListModelByType(dynamicId,
									"4",
									String.valueOf(pageNum))
							.getCommentaryList();
					mHandler.sendEmptyMessage(7);
				} catch (Exception e) {
					// Undoes the increment made by onPullUpToRefresh so the failed page is retried
					// next time.
					pageNum--;// 加载的页数减一
					if (pageNum < 1) {
						pageNum = 1;
					}
					mHandler.sendEmptyMessage(6);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			VillageInfoUtil.InputMethodManager(DynamicInforActivity.this, false);
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("listItme",mDynamicEntity);
			// Result code 30 returns the position and the current entity, which may have changed
			// since launch.
			setResult(30, intent);
			finish();
			break;
		case R.id.sub_btn:
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
    		builder.setTitle("提示");
    		// Deletion needs confirmation and uses the entity's pid.
    		builder.setMessage("是否删除?").setPositiveButton("删除",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delectDynamicByDynId(mDynamicEntity.getPid());
					dialog.dismiss();
				}}).setNegativeButton("取消", null).create().show();
			break;
		case R.id.dynamic_user_img:
			// The helper may return null, and then nothing opens.
			Intent userIntent = IntentUtil.getUserInfoActivity(this, mDynamicEntity.getUserId(), userid);
			if(userIntent!=null){
				startActivity(userIntent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetWorkResult(Object data, int request, boolean isCache) {
		super.onNetWorkResult(data, request, isCache);
		// Request 1 is the praise call; success reloads the entity from page 1 to show the new
		// count and praise users.
		if (request == 1) {
			isload = false;
			if (data == null) {
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			} else {
				pageNum = 1;
				isPageNum = false;
				getDynamicEntityByDynamicId();
			}
		} else if (request == 2) {
			// Request 2 clears the helper's busy flag and hides its panels; on success it also
			// clears the text and reloads the entity so the new comment appears.
			commentHelper.setIsload(false);
			commentHelper.hideAll();
			if (data != null) {
				commentHelper.clearText();
				pageNum = 1;
				isPageNum = false;
				getDynamicEntityByDynamicId();
			}
		}
	}

	/**
	 * 删除动态
	 */
	private void delectDynamicByDynId(final String DynID) {
		// The loading dialog stays up until mHandler case 4 or 5 dismisses it.
		mLoadingDialog.setText("删除中...");
		mLoadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					messageModel = ClientForMyInforMation.getInstance().delectDynamicByDynId(DynID);
					mHandler.sendEmptyMessage(4);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the back button before finishing; the event
		// still goes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			commentHelper.hideAll();
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("listItme",mDynamicEntity);
			setResult(30, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
