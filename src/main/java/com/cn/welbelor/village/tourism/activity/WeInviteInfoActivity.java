/*
 * Shows one invitation's details, with its comments, sign-up button, optional delete action and
 * navigation to its address. On create it reads the invitation id from the intent and sets up the
 * comment helper, title bar and views. An initial pull-to-refresh loads the detail through
 * loadDate, whose callback or request code 3 stores inviteInfo and redraws everything in initDate.
 * Sign-up, delete, comment paging and comment sending each start a network request whose numeric
 * code routes its result through onNetWorkResult. Successful sign-up and comment results call
 * loadDate again. Leaving returns the list position and the latest inviteInfo to the caller with
 * result code 30, or code 31 after a delete.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.helper.CommmentEditHelper;
import com.cn.welbelor.village.tourism.activity.helper.HorizontalScrollGridViewForFriend;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.DynamicInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.adapter.PublicGridviewForImgV3;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.InvitationModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.CommentListWork;
import com.cn.welbelor.village.tourism.network.DelectInfoWork;
import com.cn.welbelor.village.tourism.network.EnrolmentWork;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.LaunchNavigatorUitls;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeInviteInfoActivity extends BaseActivity {

	/**
	 * invitationID is the invitation whose detail is loaded; myId is the logged-in user's id read
	 * from shared preferences.
	 */
	private String invitationID,myId;
	/**
	 * The two sign-up dialog texts set in showForInviteType: index 0 asks to sign up and index 1
	 * asks to cancel.
	 */
	private String[] messages;
	/**
	 * ifSignUp holds the sign-up flag sent by the last enrolment request; it is separate from
	 * inviteInfo's own flag.
	 */
	private String msgtitle,ifSignUp;
	private BDLocation bdLocation;
	private InvitationModel inviteInfo;
	private TextView invite_contents,invitation_location, invitation_title, invitation_play_t, invitation_comment_t, invitation_who_pay,
	invitation_peopleNum, invitation_time, invitation_address,age_text;
	
	private RoundAngleImageView user_head_img;
	
	@ViewInject(R.id.addLayout)
	private LinearLayout addLayout;
	
	private RelativeLayout rl_tag;
	private TextView tv_time;
	private TextView tv_type;
	
	private GridView invite_photo_list,register_grid_list;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;
	private TextView user_nick_name;
	private LinearLayoutForListView comment_listview;
	
	private DynamicInfoCommentListAdapter commentAdpter;
	private List<CommentaryEntity> mCommentList;
	private ImageLoader imageLoader;
	/**
	 * Set to "dynamic" by the opening intent to open the reply box at once; initView clears it
	 * after use.
	 */
	private String from = "";
	private LinearLayout comment_sig_up_layout;
	private AnimationButton sign_up;
	/**
	 * Id of the user a new comment replies to, taken from the intent or from a tapped comment.
	 */
	private String getCommentId;
	/**
	 * Index of the last comment page requested; loadDate resets it to 0 and each pull-up adds one.
	 */
	private int pageNum;
	private String getCommentName;
	private LinearLayout edittext_layout;
	/**
	 * Set just before a cancel request so the next initDate shows the remaining sign-up chances
	 * once.
	 */
	protected boolean isSign=false;
	private PublicTopHelper titleHelper;
	private LoadingDialog loadingDialog;
	/**
	 * Result of PrettyDateFormat.isDateBefore for the begin time; sign-up is allowed only while
	 * this is true.
	 */
	private boolean isOver=true;
	/**
	 * True while a detail or comment-page request is running; taps on comments and the bottom
	 * buttons are ignored meanwhile.
	 */
	private boolean isload;
	private Context mContext;
	private LaunchNavigatorUitls naviUtil;
	/**
	 * Built on the first initDate that has registrants and reused on every later reload.
	 */
	private HorizontalScrollGridViewForFriend horizontalView;

	private CommmentEditHelper ceHelper;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.we_invite_info_layout);
		ViewUtils.inject(this);
		SDKInitializer.initialize(getApplicationContext()); 
		naviUtil=new LaunchNavigatorUitls(this);
		loadingDialog=new LoadingDialog(this);
		bdLocation=VillageApplication.getInstance().getmBdLocation();
		mContext=this;
		// When the intent has no invitationID, the id comes from "vid", together with the reply
		// target and the "from" marker.
		invitationID=getIntent().getStringExtra("invitationID");
		if(PublicMethodUtil.isEmpty(invitationID)){
			invitationID=getIntent().getStringExtra("vid");
			getCommentId=getIntent().getStringExtra("beUserId");
			getCommentName=getIntent().getStringExtra("beNickname");
			from=getIntent().getStringExtra("from");
		}
		 imageLoader =VillageApplication.getInstance().imageLoader;		
		myId=VillageInfoUtil.getValueBySharedPreferences("user_id",mContext);
		
		// The helper owns the comment input; the same "3" is passed as the type to CommentListWork
		// and EnrolmentWork.
		ceHelper=new CommmentEditHelper(this, invitationID, myId, "3", 1);
		ceHelper.init();
		// initTitle must run before initView, because the delayed refresh started in initView
		// reaches initDate, which uses titleHelper.
		initTitle();
		initView();
	}

	private void initTitle() {
		titleHelper=new PublicTopHelper(this);
		titleHelper.setTitle("邀约详情");
		titleHelper.hideRightBtn();
		// The delete button stays hidden until initDate finds that the current user owns the
		// invitation.
		titleHelper.setRightOnClick(new View.OnClickListener() {
			public void onClick(View arg0) {
				CustomDialog.Builder builder = new CustomDialog.Builder(WeInviteInfoActivity.this);
				builder.setTitle("提示");
				builder.setMessage("是否删除?")
					.setPositiveButton("删除", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Starts request 4; the loading dialog stays up until onNetWorkResult
							// dismisses it.
							delectInvitation();
							arg0.dismiss();
							loadingDialog.setText("正在删除...");
							loadingDialog.show();
						}
					})
					.setNegativeButton("取消", null).create().show();
			}

		});
		titleHelper.setLeftOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				
				// A missing extra is treated as "no". Only the value "yes" goes to the home page;
				// any other value returns position and inviteInfo to the caller, like the back key
				// does.
				String fromStr = getIntent().getStringExtra("fromReceiver");
				fromStr = fromStr == null ? "no" : fromStr;
				if (VillageInfoUtil.isSame(fromStr, "yes")) {
					Intent intent = new Intent(mContext,
							HomePageActivity.class);
					startActivity(intent);
				} else {
					VillageInfoUtil.InputMethodManager(WeInviteInfoActivity.this, false);
					Intent intent = new Intent();
					intent.putExtra("position", getIntent().getIntExtra("position",-1));
					intent.putExtra("listItme", inviteInfo);
					setResult(30, intent);
					
				}
				finish();
			}
		});
	}

	@SuppressLint({"InflateParams", "NewApi"}) 
	private void initView() {
		
		
		comment_sig_up_layout=(LinearLayout) findViewById(R.id.comment_sig_up_layout);
		sign_up=(AnimationButton) findViewById(R.id.sign_up_img_btn);
		edittext_layout=(LinearLayout) findViewById(R.id.edittext_layout);
		
		mPullToRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.invite_info_scroll);
		
		// The detail layout is inflated separately and placed inside the refreshable ScrollView,
		// so the whole page scrolls and pulls to refresh as one.
		View view=LayoutInflater.from(this).inflate(R.layout.invite_info_layout, null);
		
		user_head_img=(RoundAngleImageView) view.findViewById(R.id.user_head_img);
		invitation_title=(TextView) view.findViewById(R.id.invitation_title);
		age_text=(TextView) view.findViewById(R.id.age_text);
		user_nick_name=(TextView) view.findViewById(R.id.user_nick_name);
		invite_photo_list=(GridView) view.findViewById(R.id.invite_photo_list);
		invitation_who_pay=(TextView) view.findViewById(R.id.invitation_who_pay);
		invitation_peopleNum=(TextView) view.findViewById(R.id.invitation_peopleNum);
		invitation_time=(TextView) view.findViewById(R.id.invitation_time);
		invitation_address=(TextView) view.findViewById(R.id.invitation_address);
		invite_contents=(TextView) view.findViewById(R.id.invite_contents);
		invitation_location=(TextView) view.findViewById(R.id.invitation_location);
		invitation_play_t=(TextView) view.findViewById(R.id.invitation_play_t);
		invitation_comment_t=(TextView) view.findViewById(R.id.invitation_comment_t);
		register_grid_list=(GridView) view.findViewById(R.id.likes_grid_list);
		comment_listview=(LinearLayoutForListView) view.findViewById(R.id.dynamic_comment_list);
		
		
		tv_time=(TextView) view.findViewById(R.id.tv_time);
		tv_type=(TextView) view.findViewById(R.id.tv_type);
		
		
		invitation_who_pay.setVisibility(View.VISIBLE);
		rl_tag=(RelativeLayout) view.findViewById(R.id.rl_tag);
		
		findViewById(R.id.bottom_layout).setVisibility(View.GONE);
		
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);  
		// Starts the first pull-down refresh after a 500 ms delay; the listener registered next is
		// what calls loadDate.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				loadDate();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page number is advanced before the request; onNetWorkResult request 2 steps
				// it back when the page brings nothing.
				pageNum++;
				isload=true;				
				startNetWork(new CommentListWork(mContext).setParame(inviteInfo.getInvitationID(), "3", String.valueOf(pageNum)), 2);
			}
		});
		
		
		
		
		invitation_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (inviteInfo != null&&inviteInfo.getLocation()!=null) {
					
					
					// The location must be "latitude,longitude". For example, "30.5,114.3" gives a
					// destination of 30.5, 114.3, while a value with no comma or with more than
					// one comma only shows a toast.
					if(inviteInfo.getLocation().split(",").length!=2){
						showToast("邀约导航数据错误");
						return;
					}
					if (bdLocation==null) {
						showToast("本地定位失败");
						return;
					}
					String[] lat=inviteInfo.getLocation().split(",");
					// The route starts at the device's last Baidu location, which was read once in
					// onCreate.
					LatLng str=new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
					LatLng end=new LatLng(Double.valueOf(lat[0]), Double.valueOf(lat[1]));
					naviUtil.launchNavigator(str, end, bdLocation.getAddrStr(), inviteInfo.getInvitationAddress());
				
				}
				
			}
		});
		
		mScrollView=mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		// Stays hidden until the first detail result arrives, so empty views are never shown.
		mScrollView.setVisibility(View.GONE);
		mScrollView.addView(view);
		
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch on the page closes the comment input and brings back the sign-up and
				// comment buttons; returning false lets the scroll itself still happen.
				ceHelper.hideAll();
				ceHelper.setDefComment();
				edittext_layout.setVisibility(View.GONE);
				comment_sig_up_layout.setVisibility(View.VISIBLE);
				return false;
			}
		});
		
		user_head_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userIntent = IntentUtil.getUserInfoActivity(mContext,inviteInfo.getUserID(),myId);
				if(userIntent!=null)startActivity(userIntent);
			}
		});
		
		comment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				if (isload) {
					return;
				}
				if (inviteInfo!=null) {
					// The tapped comment's author becomes the reply target that the comment helper
					// shows.
					getCommentId = mCommentList.get(arg2).getUserId();
					getCommentName = mCommentList.get(arg2).getName();
					edittext_layout.setVisibility(View.VISIBLE);
					comment_sig_up_layout.setVisibility(View.GONE);
					ceHelper.setRequestComment(getCommentName,getCommentId);
				}
			}
		});
		invite_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			
				Intent goIntent = new Intent();
				goIntent.putExtra("go_by_what", "go_by_grid");
				// Passes every photo plus the tapped index, so the viewer opens at that photo and
				// can page through the rest.
				goIntent.putExtra("Images_tag", formatImageList()); 
				goIntent.putExtra("images_num_tag", arg2); // 位置
				goIntent.setClass(mContext, ImageViewLookActivity.class);
				startActivity(goIntent);
			}
		});
		
		// When opened from a dynamic entry, the reply box opens at once for the user and name
		// given in the intent.
		if ("dynamic".equals(from)) {
			edittext_layout.setVisibility(View.VISIBLE);
			comment_sig_up_layout.setVisibility(View.GONE);
			ceHelper.setRequestComment(getCommentName,getCommentId);
			from = "";
		}
	}
	private void loadDate() {
		isload = true;
		// Every reload replaces the comments with the detail's own, so paging starts over.
		pageNum = 0;
		BasicWork<InvitationModel> work = new BasicWork<InvitationModel>(mContext, InvitationModel.class);
		// Data type 1 is used for the first load, while nothing is shown yet, and 2 for reloads
		// once inviteInfo exists.
		if(inviteInfo==null)work.setDataType(1);
		else work.setDataType(2);
		work.setInviteInfoParame(invitationID,myId );
		work.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// The callback can fire for a cached result and for a network result. A cached
				// result only fills the views, and only the network result shows an error, ends
				// the refresh and clears isload.
				if(cls==null){
    				if(!isCache)showToast(msgInfo);
    			}else{
    				mScrollView.setVisibility(View.VISIBLE);
    				inviteInfo  = (InvitationModel) cls;
    				initDate();
    			}
    			if(!isCache){
    				isload = false;
				    VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
    				mPullToRefreshScrollView.onPullDownRefreshComplete();
    				mPullToRefreshScrollView.onPullUpRefreshComplete();
    			}
			}
		});
		work.start(3);
	}
	
	private void delectInvitation() {
		DelectInfoWork delct=new DelectInfoWork(this);
		delct.setInvitaParame(invitationID);
		startNetWork(delct, 4);
	}
	@OnClick({R.id.sign_up_img_btn, R.id.comment_img_btn })
	public void setOnClick(View v) {
		switch (v.getId()) {
		case R.id.sign_up_img_btn:
			// inviteInfo is non-null only after initDate has run, so msgtitle and messages are
			// already set here.
			if (!isload && isOver && inviteInfo != null) {
				// A user with three or more registrations who is not signed up now cannot sign up
				// again. For example, a count of "3" with flag "0" shows the toast and stops.
				if(VillageInfoUtil.stringToInt(inviteInfo.getRegisterCountNum())>=3
						&&VillageInfoUtil.isSame(inviteInfo.getIfSignUp(), "0")){
					showToast("报名过于频繁你不能再报名了");
					return;
				}
				CustomDialog.Builder sign_up_builder = new CustomDialog.Builder(this);
				sign_up_builder.setTitle(msgtitle);
				if(VillageInfoUtil.isSame(inviteInfo.getIfSignUp(), "0")){
					sign_up_builder.setMessage(messages[0]);
					
				}else{
					sign_up_builder.setMessage(messages[1]);
				}
				sign_up_builder.setPositiveButton(R.string.confirm,new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,int arg1) {
							
								// Invitation type "0" goes through the regular enrolment request;
								// any other type goes through the accept or decline request on the
								// "/Invitation" url.
								if (VillageInfoUtil.isSame(
										inviteInfo.getInvitationType(), "0")) {
									signThisInvite();
								} else {
									
									agrionThisInvite();
								}
								arg0.dismiss();
							}
							
						}).setNegativeButton(R.string.cancel, null).create()
						.show();
			}
			break;

		case R.id.comment_img_btn:
			if (!isload && inviteInfo != null) {
				edittext_layout.setVisibility(View.VISIBLE);
				comment_sig_up_layout.setVisibility(View.GONE);
				ceHelper.setDefComment();
			}
			break;
		}
	}

	private void agrionThisInvite() {
		
		// Sends the opposite of the current flag: "0" (not signed up) sends "1" to accept, and
		// anything else sends "0" to decline and sets isSign.
		if(VillageInfoUtil.isSame(inviteInfo.getIfSignUp(), "0")){
			loadingDialog.setText("同意赴约...");
			ifSignUp="1";
		}else{
			isSign = true;
			loadingDialog.setText("取消赴约...");
			ifSignUp="0";
		}
		loadingDialog.show();
		EnrolmentWork work=new EnrolmentWork(mContext);
		work.setUrl("/Invitation");
		work.setType(1);
		work.setAgrionParame(myId, inviteInfo.getInvitationID(), ifSignUp);
		startNetWork(work, 5);
	}

	private void signThisInvite() {
		if(VillageInfoUtil.isSame(inviteInfo.getIfSignUp(), "0")){
			loadingDialog.setText("正在报名...");
		}else{
			isSign = true;
			loadingDialog.setText("取消报名...");
		}
		// Unlike agrionThisInvite, this sends the current flag itself rather than its inverse.
		ifSignUp = inviteInfo.getIfSignUp();
		loadingDialog.show();
		startNetWork(new EnrolmentWork(mContext).setParame(myId, inviteInfo.getInvitationID(), "3", ifSignUp), 5);
	}


	/**
	 * Redraws every part of the detail from inviteInfo. Both the loadDate callback and request 3
	 * call it, possibly with a cached result first and a network result second.
	 */
	private synchronized void initDate() {
		
		findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
		// The owner check reads the stored user_id again rather than myId; the owner gets the
		// delete button and addLayout is hidden.
		if(VillageInfoUtil.isSame(
				VillageInfoUtil.getValueBySharedPreferences(
						"user_id", this), inviteInfo.getUserID())){
			titleHelper.showRightBtn("删除");
			addLayout.setVisibility(View.GONE);
		}else{
			titleHelper.hideRightBtn();
			addLayout.setVisibility(View.VISIBLE);
		}
		
		if(isSign){
			
			
			// Registration counts 1, 2 and 3 map to two, one and no chances left; other counts
			// show nothing. The flag is cleared so the toast appears once.
			int reg_count=VillageInfoUtil.stringToInt(inviteInfo.getRegisterCountNum());
			switch (reg_count) {
			case 1:
				showToast("你还有两次报名机会");
				break;
			case 2:
				showToast("你还有一次报名机会");
				break;
			case 3:
				showToast("取消了就再也不能报名咯");
				break;
			}
			isSign=false;
		}
		
		showForInviteType(inviteInfo.getInvitationType(),
				inviteInfo.getIfSignUp(), inviteInfo.getRegisterNum());
		// When the check is false, the button is greyed, and setOnClick refuses sign-up for the
		// same reason.
		isOver=PrettyDateFormat.isDateBefore(inviteInfo.getBeginTime());
		if(!isOver){
			sign_up.setTextColor(getResources().getColor(R.color.village_text_tag_hui));
		}else{
			sign_up.setTextColor(getResources().getColor(R.color.village_text_tag_back));
		}
		user_nick_name.setText(inviteInfo.getNickname());
		invitation_title.setText(inviteInfo.getTheme());
		if(TextUtils.isEmpty(inviteInfo.getContents())){
			rl_tag.setVisibility(View.GONE);
		}else{
			rl_tag.setVisibility(View.VISIBLE);
			invite_contents.setText(inviteInfo.getContents());						
		}
		
		if (inviteInfo.getIsMaster()==1)
		findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
		else findViewById(R.id.iv_vip).setVisibility(View.GONE);
		
		
		tv_type.setText(TextUtils.isEmpty(inviteInfo.getBtname())?"下乡":inviteInfo.getBtname());
		invitation_comment_t.setText(inviteInfo.getCommentNum());
		tv_time.setText(PrettyDateFormat.getTimeForListView(inviteInfo.getCreateDate()));
		invitation_address.setText(inviteInfo.getInvitationAddress());
		invitation_address.setTextColor(getResources().getColor(R.color.village_text_tag_blue));
		invitation_time.setText(getTimeFromet(inviteInfo.getBeginTime()));
		invitation_who_pay.setText(getpayTypeString(inviteInfo.getCost()));	
		if (VillageInfoUtil.isSame(inviteInfo.getAge(), "2014")) {
			inviteInfo.setAge("20");
		}
		age_text.setText(inviteInfo.getAge());
		
		
		// Only the exact value "男" gets the sex_b background; null or any other value gets sex_g.
		if((inviteInfo.getSex() != null && 
				(inviteInfo.getSex() == "男"|| "男".equals(inviteInfo.getSex()))))
			age_text.setBackgroundResource(R.drawable.sex_b);
		else
			age_text.setBackgroundResource(R.drawable.sex_g);
		invitation_location.setText(BaiDuLBSUtil.LocationToDistance(inviteInfo.getLongitude(), bdLocation,mContext));
		user_head_img.setTag(inviteInfo.getSmallHeadPhoto());
		user_head_img.setDefaultImageResId(R.drawable.default_avatar);
		user_head_img.setErrorImageResId(R.drawable.default_avatar);
		user_head_img.setImageUrl(inviteInfo.getSmallHeadPhoto(), imageLoader);	
		
		// Both a null value and the literal text "null" are shown as unlimited.
		if (inviteInfo.getPeopleNum() == null||inviteInfo.getPeopleNum().equals("null")) {
			inviteInfo.setPeopleNum("不限");
		}
		
		invitation_peopleNum.setVisibility(View.VISIBLE);
		invitation_peopleNum.setText("限定人数：" + inviteInfo.getPeopleNum());
	
		// Calls isEmpty directly, so the photo list must be non-null here; formatImageList checks
		// for null as well.
		if(inviteInfo.getPhotoUrl().isEmpty()){
			invite_photo_list.setVisibility(View.GONE);
		}else{
			invite_photo_list.setVisibility(View.VISIBLE);
			invite_photo_list.setAdapter(new PublicGridviewForImgV3(mContext, inviteInfo.getPhotoUrl(), 3, imageLoader));
		}
		
		// The registrant row shows only when both the count text and the registrant list are
		// non-empty.
		if (TextUtils.isEmpty(inviteInfo.getRegisterNum()) || inviteInfo.getRegisters().isEmpty()) {
			findViewById(R.id.user_grid_itme).setVisibility(View.GONE);
		} else {
			findViewById(R.id.user_grid_itme).setVisibility(View.VISIBLE);
			findViewById(R.id.dynamic_praise_text).setBackgroundResource(R.drawable.icon_canjiarenshu2);
			if(horizontalView==null){
				horizontalView =	new HorizontalScrollGridViewForFriend(mContext).setImageLoader(imageLoader).setViewAndUser(register_grid_list, myId);	
			}
			horizontalView.showRegister(inviteInfo.getRegisters());
		}
		showCommentList(inviteInfo.getCommentaryModel());
		
	}

		
	private void showForInviteType(String invitationType, String ifSignUp,
			String registerNum) {
		
		// Flag "0" means not signed up, so the button offers sign-up; any other value offers
		// cancellation.
		if (VillageInfoUtil.isSame(ifSignUp, "0")) {
			sign_up.setText("报名");
		} else {
			
			sign_up.setText("取消报名");
		}
		msgtitle = "邀约报名";
		messages = new String[] { "是否要报名?", "是否取消报名?" };
		
		
		
			invitation_play_t.setText(inviteInfo.getRegisterNum());
	}


	/**
	 * 显示评论列表
	 * 
	 * @param commentaryModel
	 */
	private void showCommentList(List<CommentaryEntity> commentaryModel) {
		// The same list instance is kept and refilled in place, because the adapter created once
		// below holds a reference to it and only needs notifyDataSetChanged.
		if (mCommentList != null) {
			mCommentList.clear();
			if (commentaryModel != null){
				mCommentList.addAll(commentaryModel);
			}
		} else {
			mCommentList = new ArrayList<CommentaryEntity>();
			if (commentaryModel != null)
			mCommentList.addAll(commentaryModel);
		}
		// A null or empty comment list hides the whole comment section.
		if (mCommentList.size() < 1) {
			findViewById(R.id.comment_list_itme).setVisibility(View.GONE);
		} else {
			findViewById(R.id.comment_list_itme).setVisibility(View.VISIBLE);
			// A ColorDrawable of 0 is fully transparent, so tapped comment rows show no highlight.
			comment_listview.setSelector(new ColorDrawable(0));
			if (commentAdpter == null) {
				commentAdpter = new DynamicInfoCommentListAdapter(mContext, mCommentList);
				comment_listview.setAdapter(commentAdpter);
			} else {
				commentAdpter.notifyDataSetChanged();
			}
		}
	}
	
	private ArrayList<ImagesModel> formatImageList() {
		ArrayList<ImagesModel> list=new ArrayList<ImagesModel>();
		if (inviteInfo.getPhotoUrl()!=null&&!inviteInfo.getPhotoUrl().isEmpty()) {
			for (int j = 0; j < inviteInfo.getPhotoUrl().size(); j++) {
				UserPhotoModel upm = inviteInfo.getPhotoUrl().get(j);
			    
			    ImagesModel ie=new ImagesModel();
			    // Titles are the theme plus the index. For example, theme "Hike" with two photos
			    // gives "Hike-0" and "Hike-1".
			    ie.setTitle(inviteInfo.getTheme()+"-"+ j);
			    ie.setBigimageUrl(upm.getBigphotoUrl());
			    ie.setImageUrl(upm.getPhotoUrl());
			    ie.setDesc(null);
			    list.add(ie);
			}
		}
		
		return list;
	}
	
	

	/**
	 * Receives the cost code from initDate. "0", "1" and "2" map to the three fixed labels, and
	 * null, empty or any other code keeps the "contact for cost" default.
	 */
	private CharSequence getpayTypeString(String invitationType) {
		String text = "费用具体联系";
		
		if (!TextUtils.isEmpty(invitationType)) {
			if (invitationType.equals("0")) {
				text = "我买单";
			} else if (invitationType.equals("1")) {
				text = "你请客";
			} else if (invitationType.equals("2")) {
				text = "AA制";
			}
		}
		return text;
	}

	private String getTimeFromet(String beginTime) {
		String s = "";
		if (TextUtils.isEmpty(beginTime)) {
			s = "";
		} else {
			// Parses the full "yyyy-MM-dd HH:mm:ss" server time and shows only month, day, hour
			// and minute. Text that does not parse prints the stack trace and returns an empty
			// string.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			try {
				SimpleDateFormat ss = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
				Date date = df.parse(beginTime);
				s = ss.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	@Override
	public void onNetWorkResult(Object data, int request,boolean isCache) {
		super.onNetWorkResult(data, request, isCache);
		// Request 1 is the comment-send result. The helper is always reset, and only a non-null
		// result clears the input and reloads the detail so the new comment appears.
		if(request==1){
			ceHelper.setIsload(false);
			ceHelper.hideAll();
			if (data != null) {
				ceHelper.clearText();
				loadDate();
				if (mCommentList != null && mCommentList.size() > 0) {
					// Selects the last comment of the list as it stands before the reload started
					// above completes.
					comment_listview.setSelection(mCommentList.size() - 1);
				}
			}
		}
		else if (request==2) {
			// Request 2 is a further comment page. Both refresh indicators are ended whichever
			// direction started it.
			isload = false;
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			if (data != null) {
				if (mCommentList.size() == 0)
				{
					// Steps the page number back without going below 1. For example, a failed page
					// 3 leaves 2 for the next pull, and a failed page 1 stays 1.
					pageNum = pageNum-1<1?1:pageNum-1;
				}
				else
				{
					// A page is appended only when the list already holds comments; with an empty
					// list, the page is dropped and the number is stepped back.
					mCommentList.addAll(((CommentaryListModel) data)
							.getCommentaryList());
					commentAdpter.notifyDataSetChanged();
				}
			}else 
				pageNum = pageNum-1<1?1:pageNum-1;
		}else if(request==3){
			isload = false;
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			mScrollView.setVisibility(View.VISIBLE);
			if(data!=null){
				inviteInfo=(InvitationModel) data;
				initDate();
			}
		}else if(request==4){
			// Request 4 is the delete result. Only success returns result code 31 with the list
			// position and closes the screen.
			loadingDialog.dismiss() ;
			if(data!=null){
				Intent intent = new Intent();
				intent.putExtra("position", getIntent().getIntExtra("position",-1));
				setResult(31, intent);
				finish();
			}
		}else if (request==5) {
			// Request 5 is the enrolment result. Success reloads the detail so the button text,
			// counts and chance toast update.
			loadingDialog.dismiss();
			if(data!=null){
				loadDate();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// The comment input is closed for every key, before the back check.
		ceHelper.hideAll();
		// Only the first back-key event, not auto-repeats, returns position and inviteInfo with
		// result code 30 and closes the screen; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("position", getIntent().getIntExtra("position",-1));
			intent.putExtra("listItme", inviteInfo);
			setResult(30, intent);
			finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause below, so Umeng analytics can time each visit to this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}
}
