/*
 * Shows one club post: its header, text, photo grid, like state and a paged comment list, with
 * replies written through a CommmentEditHelper. Work runs through startNetWork, and every answer
 * comes back to onNetWorkResult under a request code: 1 for a comment result, 2 for an extra
 * comment page, 3 for the post itself and 4 for a like toggle. Request 3 fills mClubPostModel and
 * calls initDate, which redraws the views and resets the comment list to the post's first page.
 * Pull-down reloads the post, pull-up asks for the next comment page. The isload flag blocks like,
 * comment and reply taps while a post, like or page request is pending.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.helper.CommmentEditHelper;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.DynamicInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.adapter.PublicGridviewForImgV3;
import com.cn.welbelor.village.tourism.entity.ClubPostModel;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.network.ClubPostInfoWork;
import com.cn.welbelor.village.tourism.network.CommentListWork;
import com.cn.welbelor.village.tourism.network.PraiseWork;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 部落帖子详情
 */
public class ClubPostInfoActivity extends BaseActivity implements
		View.OnClickListener {
	
	@ViewInject(R.id.club_page_info_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * The ScrollView inside mPullToRefreshScrollView; bingView adds the inflated post content to
	 * it and keeps it hidden until the first request 3 result.
	 */
	private ScrollView mScrollView;
	@ViewInject(R.id.praise_text)
	private TextView praise_text;
	@ViewInject(R.id.enroll_img)
	private ImageView enroll_img;
	
	
	/**
	 * These views sit in the separately inflated club_post_layout_scroll layout, so bingView looks
	 * them up instead of injection, and they are null before bingView runs.
	 */
	private RoundAngleImageView club_img;
	private TextView club_name;
	private TextView club_num;
	private TextView club_time;
	private TextView club_post_title;
	private TextView club_post_content;
	private TextView club_praise_text;
	private TextView club_comment_text;

	private LinearLayoutForListView club_post_comment_list;
	private GridView club_list_imgs_layout;
	
	private Context mContext;
	private ClubPostModel mClubPostModel;
	private DynamicInfoCommentListAdapter mClubPostInfoAdapter;
	
	/**
	 * Post id used for the post, comment-page and like requests; it comes from "club_post_id" or,
	 * when that is empty, from "vid".
	 */
	private  String clubPostId;
	private String userId;
	//标示用于判断是喜欢还是取消喜欢
	private String perationType;
	private PublicTopHelper titleHelper;
	/**
	 * Comments shown in the list; the adapter is built on this same list object, so it is only
	 * cleared and refilled, never replaced.
	 */
	private List<CommentaryEntity> mCommentaryListPageNum;
	/**
	 * Index passed in by the caller (-1 if absent), sent back unchanged with the model when the
	 * screen closes.
	 */
	private int position;
	
	/**
	 * True while a post, like or page result is pending; taps that start a comment, reply or like
	 * are ignored until onNetWorkResult clears it.
	 */
	private boolean isload = false;
	
	@ViewInject(R.id.club_praise_layout)
	private AnimationLinearLayout club_praise_layout;
	
	@ViewInject(R.id.club_comment_layout)
	private AnimationButton club_comment_layout;
	
	@ViewInject(R.id.edittext_layout)
	private LinearLayout edittext_layout;
	
	@ViewInject(R.id.club_comment)
	private LinearLayout club_comment;
	
	private CommmentEditHelper ceHelper;
	/**
	 * Id and name of the user a reply is aimed at; passed to ceHelper.setRequestComment.
	 */
	private String getCommentId;
	private String getCommentName;
	private LinearLayout comment_list_itme;
	/**
	 * Set from the intent only on the "vid" path; the value "dynamic" makes the first initDate
	 * open the reply box at once.
	 */
	private String from="";
	
	/**
	 * Comment page last requested; pull-down and the first load reset it to 1, pull-up adds 1, and
	 * a failed or unusable page result takes it back.
	 */
	private int pageNum=1;
	private ImageLoader mImageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_post_layout);
		ViewUtils.inject(this);
		userId=VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		clubPostId = getIntent().getStringExtra("club_post_id");
		mImageLoader = VillageApplication.getInstance().imageLoader;
		// Without "club_post_id" the screen was opened for a reply, so the id, reply target and
		// "from" are all read from the other extras.
		if(PublicMethodUtil.isEmpty(clubPostId)){
			//此处用于接收帖主旗下跳转进来的 定向跳转
			clubPostId = getIntent().getStringExtra("vid");
			getCommentId=getIntent().getStringExtra("beUserId");
			getCommentName=getIntent().getStringExtra("beNickname");
			from=getIntent().getStringExtra("from");
		}
		mContext=this;
		position=getIntent().getIntExtra("position",-1);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		
		isload = false;
		// The helper gets the same post id and "6" type that the comment-page and like requests
		// use.
		ceHelper=new CommmentEditHelper(this, clubPostId, userId, "6",1);
		ceHelper.init();
		
		initTitle();
		bingView();
	}
	/**
	 * Turns the post's photos into ImagesModel entries for the viewer; each title is the club name
	 * plus the index, e.g. "Hiking-0", "Hiking-1". With no photos it returns an empty list.
	 */
	private ArrayList<ImagesModel> formatImageList() {
		ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
		UserPhotoModel upm;
		if (mClubPostModel.getUserphotoModel() != null
				&& !mClubPostModel.getUserphotoModel().isEmpty()) {
			for (int j = 0; j < mClubPostModel.getUserphotoModel().size(); j++) {
				upm = mClubPostModel.getUserphotoModel().get(j);
				ImagesModel ie = new ImagesModel();
				ie.setTitle(mClubPostModel.getClubName() + "-" + j);
				ie.setBigimageUrl(upm.getBigphotoUrl());
				ie.setImageUrl(upm.getPhotoUrl());
				ie.setDesc(null);
				list.add(ie);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * Fills every view from mClubPostModel; it runs after each successful request 3, so it must
	 * also undo state left over from the last load, such as the like icon.
	 */
	protected void initDate() {
		// An ifPraise of "0" means not yet liked: show the like prompt and count, otherwise the
		// cancel prompt with the count in brackets.
		if( VillageInfoUtil.isSame(mClubPostModel.getIfPraise(), "0")) {
			praise_text.setText("点击喜欢"+  mClubPostModel.getPraiseNum() );
			enroll_img.setImageResource(R.drawable.icon_goto_normal);
			perationType = "0";
			Drawable drawable= getResources().getDrawable(R.drawable.praise_img_normal);
			club_praise_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else{
			praise_text.setText("取消喜欢"+"("+   mClubPostModel.getPraiseNum()+")");
			enroll_img.setImageResource(R.drawable.icon_woquxiao);
			perationType = "1";
			Drawable drawable= getResources().getDrawable(R.drawable.icon_woquxiao);
			club_praise_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
		if("dynamic".equals(from)){
			club_comment.setVisibility(View.GONE);
			edittext_layout.setVisibility(View.VISIBLE);
			ceHelper.setRequestComment(getCommentName, getCommentId);
			// Cleared so later reloads of the post do not open the reply box again.
			from="";
		}
		titleHelper.setTitle(  mClubPostModel.getClubName() );
		club_name.setText( mClubPostModel.getClubName() );
		club_num.setText("人数:"+ mClubPostModel.getClubPersonNum() );
		
		club_time.setText( mClubPostModel.getCreateDate() );
		club_post_title.setText( mClubPostModel.getPostTheme() );
		club_post_content.setText( mClubPostModel.getPostContents() );
		club_praise_text.setText( mClubPostModel.getPraiseNum() );
		club_comment_text.setText( mClubPostModel.getCommentNum() );
		
		//gridview
		if(mClubPostModel.getUserphotoModel() != null && mClubPostModel.getUserphotoModel().size() > 0){
			club_list_imgs_layout.setVisibility(View.VISIBLE);
			club_list_imgs_layout.setAdapter(new PublicGridviewForImgV3(this, mClubPostModel.getUserphotoModel(), 3,mImageLoader));
			club_list_imgs_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent goIntent = new Intent();
					goIntent.putExtra("go_by_what", "go_by_grid");
					// Built on each tap from the current model, so the viewer sees the photos of
					// the latest load.
					goIntent.putExtra("Images_tag", formatImageList() );
					goIntent.putExtra("images_num_tag", position );
					goIntent.setClass(ClubPostInfoActivity.this, ImageViewLookActivity.class);
					ClubPostInfoActivity.this.startActivity(goIntent);
				}
			});
		}else{
			club_list_imgs_layout.setVisibility(View.GONE); 
		}
		club_img.setDefaultImageResId(R.drawable.default_110);
		club_img.setErrorImageResId(R.drawable.default_110);
		club_img.setImageUrl(mClubPostModel.getClubUrl(), mImageLoader);
		
		club_praise_layout.setVisibility(View.VISIBLE);
		club_comment_layout.setVisibility(View.VISIBLE);
		
		// Resets the comment list to the first page that came with the post.
		showCommentList(mClubPostModel.getCommentaryModel());
	}
	
	private void initTitle(){
		titleHelper=new PublicTopHelper(this);
		// Placeholder title until initDate puts the club name in its place.
		titleHelper.setTitle("获取中...");
		titleHelper.hideRightBtn();
		titleHelper.setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VillageInfoUtil.InputMethodManager(ClubPostInfoActivity.this, false);
				Intent intent=new Intent();
				intent.putExtra("position", position);
				intent.putExtra("listItme", mClubPostModel);
				// Result code 30 hands the position and the latest model (null if the post never
				// loaded) back to the caller.
				setResult(30, intent);
				finish();
			}
		});	
	}
	
	@SuppressLint("NewApi")
	private void bingView() {
		final View view = LayoutInflater.from(this).inflate(R.layout.club_post_layout_scroll, null);		
		club_post_comment_list = (LinearLayoutForListView) view.findViewById(R.id.dynamic_comment_list);
		
		club_name = (TextView) view.findViewById(R.id.club_name);
		club_num = (TextView) view.findViewById(R.id.club_num);
		club_time = (TextView) view.findViewById(R.id.club_time);
		
		club_post_content = (TextView) view.findViewById(R.id.club_post_content);
		club_post_title = (TextView) view.findViewById(R.id.club_post_title);
		club_praise_text = (TextView) view.findViewById(R.id.club_praise_text);
		club_comment_text = (TextView) view.findViewById(R.id.club_comment_text);
		
		club_img = (RoundAngleImageView) view.findViewById( R.id.club_img);
		club_list_imgs_layout = (GridView) view.findViewById( R.id.club_photo_list);
		comment_list_itme = (LinearLayout) view.findViewById( R.id.comment_list_itme);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		
		club_praise_layout.setOnClickListener(this);
		club_comment_layout.setOnClickListener(this);
		
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.setVisibility(View.GONE);
		mScrollView.addView(view);
		
		// Any touch on the content closes the keyboard and the reply box and sets the comment bar
		// back to its default.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				VillageInfoUtil.InputMethodManager(ClubPostInfoActivity.this, false);
				
				edittext_layout.setVisibility(View.GONE);
				club_comment.setVisibility(View.VISIBLE);
				ceHelper.hideAll();
				ceHelper.setDefComment();
				// Returning false lets the ScrollView still scroll and handle the touch.
				return false;
			}
		});
		
		loadDate();
		com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener 
							= new  com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener<ScrollView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down refetches the post; request 3 then rebuilds the list from its first
				// page.
				pageNum=1;
				loadDate();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page number goes up before the request; onNetWorkResult takes it back if the
				// page brings nothing usable.
				pageNum++;
				// Comment pages are requested by clubPostId with type "6", the same id the post
				// itself is loaded by.
				startNetWork(new CommentListWork(mContext).setParame(clubPostId, "6",
						String.valueOf(pageNum)), 2);
			}
		};
		mPullToRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
		
		club_post_comment_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's position indexes mCommentaryListPageNum directly, because the
				// adapter shows that list.
				if (!isload) {
					getCommentId=mCommentaryListPageNum.get(position).getUserId();
					getCommentName=mCommentaryListPageNum.get(position).getName();
					edittext_layout.setVisibility(View.VISIBLE);
					club_comment.setVisibility(View.GONE);
					ceHelper.setRequestComment(getCommentName, getCommentId);
				}
			}
		});
	}

	/**
	 * Sets isload and asks for the post as request 3; after the first load setDataType(2) is added
	 * to the same request.
	 */
	private void loadDate() {
		isload=true;
		if(null==mClubPostModel){
			pageNum=1;
			startNetWork(new ClubPostInfoWork(this).setParame(clubPostId, userId), 3);
		}else{
			startNetWork(new ClubPostInfoWork(this).setParame(clubPostId, userId).setDataType(2), 3);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn_layout:
				VillageInfoUtil.InputMethodManager(this, false);
				Intent intent=new Intent();
				intent.putExtra("position", position);
				intent.putExtra("listItme", mClubPostModel);
				setResult(30, intent);
				finish();
				break;
		    case R.id.club_comment_layout:/** 评论*/
		    	if(!isload){
			    	club_comment.setVisibility(View.GONE);
			    	edittext_layout.setVisibility(View.VISIBLE);
			    	ceHelper.setDefComment();
		    	}
		        break;
		    case R.id.club_praise_layout:/** 喜欢*/
		    	if(!isload){
		    		addOrRemovePraiseModelByUserId();
		    	}
		    	break;
			default:
				break;
		}	
	}

	/**
	 * Replaces the list's contents with the given first-page comments; a null argument leaves the
	 * list empty.
	 */
	private void showCommentList(List<CommentaryEntity> commentaryModel) {
		/** 第一页清数据，加载数据*/
		if(mCommentaryListPageNum != null){
			mCommentaryListPageNum.clear();
			if(commentaryModel != null) mCommentaryListPageNum.addAll( commentaryModel );
		}else{
			mCommentaryListPageNum=new ArrayList<CommentaryEntity>();
			if(commentaryModel != null) mCommentaryListPageNum.addAll( commentaryModel );
		}
		
			/** 未有评论item隐藏*/
		if(mCommentaryListPageNum.size()<1){
			comment_list_itme.setVisibility(View.GONE);
		}else{
			comment_list_itme.setVisibility(View.VISIBLE);
			club_post_comment_list.setSelector(new ColorDrawable(0) );
			// The adapter is made the first time the list holds items; that is why the page-append
			// branch of request 2 may use it whenever the list is non-empty.
			if(mClubPostInfoAdapter == null){
				mClubPostInfoAdapter = new DynamicInfoCommentListAdapter(mContext, mCommentaryListPageNum );
				club_post_comment_list.setAdapter( mClubPostInfoAdapter );
			}else{
				mClubPostInfoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Picks the operation from the current like state ("0" when not yet liked, else "1") and sends
	 * it as request 4; the reload after it brings the new state.
	 */
	private void addOrRemovePraiseModelByUserId() {
		isload=true;
		// 如果喜欢状态为0则点击后变成喜欢状态
		if (null != mClubPostModel && VillageInfoUtil.isSame(mClubPostModel.getIfPraise(), "0")) {
			perationType = "0";
		} else {
			perationType = "1";
		}
		startNetWork(new PraiseWork(mContext).setParame(userId, clubPostId,
				perationType, "6"), 4);
	}

	
	@Override
	public void onNetWorkResult(Object data, int request, boolean isCache) {
		super.onNetWorkResult(data, request, isCache);
		// Request 1, a comment result: the helper is unlocked and closed, and on success the text
		// is cleared and the post reloaded to show the new comment.
		if(request==1){
			ceHelper.setIsload(false);
			ceHelper.hideAll();
			VillageInfoUtil.InputMethodManager(this, false);
			if(null!=data){
				ceHelper.clearText();
				loadDate();
			}
		}else if(request==2){
			isload = false;
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			if(null!=data){
				// A page is only appended to a list that already has items; for an empty list the
				// page is dropped and the page number taken back.
				if(mCommentaryListPageNum != null && mCommentaryListPageNum.size()!=0){
					mCommentaryListPageNum.addAll(((CommentaryListModel) data).getCommentaryList());
					mClubPostInfoAdapter.notifyDataSetChanged();
				}else{
					// Example: page 1 loaded, pull-up asks page 2, no data comes, pageNum falls
					// back to 1 so the next pull-up asks page 2 again; the floor keeps it at least
					// 1.
					pageNum--;
					if(pageNum<1){
						pageNum=1;
					}
				}
			}else{
				pageNum--;
				if(pageNum<1){
					pageNum=1;
				}
			}
		}else if(request==3){
			// Post result: the scroll view is shown and the refresh ended even when data is null,
			// so a failed load shows the empty layout instead of a spinner.
			isload = false;
			if(null!=data){
				mClubPostModel = (ClubPostModel) data;
				initDate();
			}
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			mScrollView.setVisibility(View.VISIBLE);
		}else if(request==4){
			isload = false;
			if(null==data){
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			}else{
				// After a successful like toggle the post is reloaded so the count and icon come
				// from the server.
				pageNum=1;
				loadDate();
			}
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
