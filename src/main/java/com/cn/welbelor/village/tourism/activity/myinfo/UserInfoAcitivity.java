/*
 * Shows a user's profile page: a zoomable header with avatar, name, age, follower count and photo
 * grid above a tabbed pager of profile, dynamics, invitations and tribe pages, plus a leading
 * special-list page for masters. It starts either from a passed LoginInforMationModel, building
 * the page at once, or from a user id, fetching the model first through getDate and building it in
 * the callback. Later fetches, after the edit screen returns, go through refresh instead of
 * rebuilding the pager. For other users, a bottom menu sends follow and blacklist requests.
 * onNetWorkResult then flips the shared relation fields black_type and attention_type and updates
 * model.
 */
package com.cn.welbelor.village.tourism.activity.myinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.AccusationActivity;
import com.cn.welbelor.village.tourism.activity.BaseFragmentActivity;
import com.cn.welbelor.village.tourism.activity.EditUserInFormationActivity;
import com.cn.welbelor.village.tourism.activity.ImageViewLookActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.RemarkUserActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.PublicGridviewForImgV3;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.frg.ChatDynamicFragment;
import com.cn.welbelor.village.tourism.frg.ChatInviteFragment;
import com.cn.welbelor.village.tourism.frg.MyTribeFragment;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.network.NetWork;
import com.cn.welbelor.village.tourism.network.UserInfoWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.HXUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationButton;
import com.meg7.widget.CircleBorderImageView;
import com.viewpagerindicator.ChildViewPager;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicatorByChild;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 个人主页
 */
public class UserInfoAcitivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Id of the profiled user, taken from the "visitoruserid" extra or, failing that, from the
	 * passed model's vid.
	 */
	private String userId;
	/**
	 * Profile data driving the whole page; it is replaced by each successful fetch and is null
	 * until the first one when started by id.
	 */
	private LoginInforMationModel model;
	private Context mContext;
	private ImageLoader imageLoader;
	private PullToZoomScrollViewEx scrollView;
	private View top_layout;
	private CircleBorderImageView iv_user_head;
	private TextView tv_user_name;// 姓名
	private TextView tv_sex;// 性别
	private TextView tv_follow_num;// 关注数
	private GridView gv_photo_list;
	private ArrayList<Fragment> frag;
	private GoogleMusicAdapter adapter;
	private TextView btn_swich;

	private ChildViewPager pager;
	private TabPageIndicatorByChild indicator;
	
	private TextView atten_menu_text;

	private TextView sub_btn;
	private TextView title_text;
	/**
	 * Set by initDate when userId equals the logged-in id. It picks the title and button text, the
	 * pager height and whether the bottom menu is shown.
	 */
	private boolean isMyself = false;
	/**
	 * True when model.getIsMaster() is 1, which adds a fifth page in front of the others.
	 */
	private boolean isMaster = false;
	/**
	 * Becomes true once an attention request has been started, so leaving the screen then sets
	 * result 100000.
	 */
	private boolean isAt = false;
	private String myId;
	private String nickName;
	/**
	 * True while a blacklist or attention request is in flight; the bottom menu ignores clicks
	 * meanwhile.
	 */
	protected boolean isLoading;
	/**
	 * Tab titles; the adapter takes its page count from this array, so it must have as many
	 * entries as frag has pages.
	 */
	private String[] tags;
	private ImageView iv_zoom;
	/**
	 * Either 1 or 2. It is sent as the blacklist parameter and picks the popup label, where 2
	 * shows "取消黑名单".
	 */
	private int black_type;
	/**
	 * Either 1 or 2, sent as the attention parameter; a successful attention request flips it.
	 */
	private int attention_type;
	/**
	 * Built lazily by showMorePopWindow and set back to null when dismissed by a touch above its
	 * menu, so the next call rebuilds it.
	 */
	private PopupWindow more_popup;
	private View pop_more_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_info);
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scrollview);
		userId = getIntent().getStringExtra("visitoruserid");
		model = (LoginInforMationModel) getIntent().getSerializableExtra(
				"modle");
		mContext = this;
		myId = VillageApplication.getInstance().getUserId_2();
		imageLoader = VillageApplication.getInstance().imageLoader;
		top_layout = findViewById(R.id.top_title);
		top_layout.setBackgroundColor(getResources().getColor(R.color.trans));
		title_text = (TextView) top_layout.findViewById(R.id.title_text);
		sub_btn = (TextView)top_layout.findViewById(R.id.sub_btn);
		top_layout.findViewById(R.id.back_btn_layout).setOnClickListener(this);
		top_layout.findViewById(R.id.share_btn).setOnClickListener(this);
		// The id extra wins over the model extra. With an id, the loading text shows, the content
		// hides and initDate runs only after the fetch returns.
		if (userId != null) {
			findViewById(R.id.tv_loading).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_loading)).setText("正在加载中...");
			scrollView.setVisibility(View.GONE);
			getDate();
		} else if (model != null) {
			userId = model.getVid();
			initDate();
		} else {
			showToast("对不起，程序开小差，请重试");
			finish();
		}
	}

	/**
	 * Builds the whole page once from model, so model and scrollView must both be set before it
	 * runs.
	 */
	private void initDate() {
		if (VillageInfoUtil.isSame(userId, myId)) {
			isMyself = true;
			title_text.setText("我的资料");
			nickName = model.getNickname();
			sub_btn.setText("编辑");
		} else {
			isMyself = false;
			nickName = ActivityUtil.getUserNoteById(new UserDao(mContext),
					userId, model.getNickname(), model.getSmallHeadPhoto());
			title_text.setText(nickName + "的资料");
			sub_btn.setText("备注");
		}
		// The header views must be inflated and attached before bingView can find its widgets
		// inside them.
		loadViewForCode();
		bingView();
		// The four base pages are built once, in the order profile, dynamics, invitations, tribe.
		if (frag == null) {
			frag = new ArrayList<Fragment>();
			frag.add(UserInfoFragment.getInstance(model));
			frag.add(new ChatDynamicFragment(-1, userId, ""));
			frag.add(new ChatInviteFragment(userId, 3));
			frag.add(new MyTribeFragment(userId, 3));
		}
		// Inserting at index 0 gives the order special list, profile, dynamics, invitations,
		// tribe, matching the five tags.
		if (model.getIsMaster() == 1) {
			isMaster = true;
			tags = new String[] { "专题", "个人资料", "动态", "邀约", "部落" };
			frag.add(0, SpecialListFragment.getInstance(userId));
			scrollView.getHeaderView().findViewById(R.id.iv_vip)
					.setVisibility(View.VISIBLE);
		} else {
			isMaster = false;
			tags = new String[] { "个人资料", "动态", "邀约", "部落" };
			scrollView.getHeaderView().findViewById(R.id.iv_vip)
					.setVisibility(View.GONE);
		}
		pager = (ChildViewPager) scrollView.getPullRootView().findViewById(
				R.id.club_viewpager);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		int mScreenHeight = displayMetrics.heightPixels;
		// The header starts at 220 dp and grows only when there are photos to show.
		int headerHeight = ActivityUtil.dip2px(mContext, 220);
		indicator = (TabPageIndicatorByChild) scrollView.getPullRootView()
				.findViewById(R.id.club_indicator);
		// isNUllPhoto also strips empty-URL entries, so the grid gets only photos that have a URL.
		if (model.getUserphotoModel() != null
				&& model.getUserphotoModel().size() > 0
				&& !isNUllPhoto(model.getUserphotoModel())) {
			gv_photo_list.setVisibility(View.VISIBLE);
			// The grid adds a quarter of the screen width, for example 270 px on a 1080 px wide
			// screen.
			headerHeight += (mScreenWidth / 4);
			gv_photo_list.setAdapter(new PublicGridviewForImgV3(mContext, model
					.getUserphotoModel(), 3, imageLoader));
			gv_photo_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent goIntent = new Intent();
							goIntent.putExtra("go_by_what", "go_by_grid");
							// The image list is built at click time from the already pruned photo
							// list, so the clicked position matches the same image.
							goIntent.putExtra("Images_tag", formatImageList());
							goIntent.putExtra("images_num_tag", position);
							goIntent.setClass(UserInfoAcitivity.this,
									ImageViewLookActivity.class);
							startActivity(goIntent);

						}
					});
		}
		// The pager is the screen height less 120 dp. Other users lose another 40 dp for the
		// visible bottom menu, 160 dp in all.
		int paperHeight = mScreenHeight
				- ActivityUtil.dip2px(mContext, 120);
		if(!isMyself) paperHeight -= ActivityUtil.dip2px(mContext, 40);
		pager.getLayoutParams().height = paperHeight;
		// The adapter is made once and keeps a reference to frag.
		if (adapter == null) {
			adapter = new GoogleMusicAdapter(getSupportFragmentManager(), frag);
		}
		pager.setAdapter(adapter);
		indicator.setTextChangeColor(new int[] {
				getResources().getColor(R.color.village_text_tag_back),
				getResources().getColor(R.color.village_text_tag_blue) });
		indicator.setViewPager(pager);
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
				mScreenWidth, headerHeight);
		scrollView.setHeaderLayoutParams(headerLayoutParams);// 设置滑动伸缩区域的大小
		btn_swich = (TextView) scrollView.getRootView().findViewById(
				R.id.btn_swich);// 获取向上拉动头部区域碎片中的按钮对象
		iv_zoom = (ImageView) scrollView.getZoomView().findViewById(
				R.id.iv_zoom);
		scrollView.setSwitchBtn(btn_swich);
		scrollView.setTitleView(top_layout);
		scrollView.setZoomEnabled(true);
		scrollView.findViewById(R.id.ll_swich).setOnClickListener(this);

		// For masters this opens on the profile page, now at index 1, rather than the special
		// list.
		if (isMaster) {
			pager.setCurrentItem(1);
		}
		initUserHeader();

	}

	/**
	 * Fills the header from model; refresh runs it again. For other users it also shows the bottom
	 * menu and rewires it from the current relation.
	 */
	private void initUserHeader() {

		iv_user_head.setDefaultImageResId(R.drawable.default_avatar);
		iv_user_head.setErrorImageResId(R.drawable.default_avatar);
		iv_user_head.setImageUrl(model.getSmallHeadPhoto(), imageLoader);
		tv_user_name.setText(nickName);
		// This badge shows the age, and its background is chosen by whether the sex equals "男".
		tv_sex.setText(model.getAge() + "");
		if (VillageInfoUtil.isSame(model.getSex(), "男")) {
			tv_sex.setBackgroundResource(R.drawable.sex_b);
		} else {
			tv_sex.setBackgroundResource(R.drawable.sex_g);
		}
		// The follower count arrives as a string and is converted before "人关注" is appended.
		tv_follow_num.setText(VillageInfoUtil.stringToInt(model
				.getAttentionNum())
				+ "人关注");
		if(!isMyself){
			findViewById(R.id.bottom_menu_layout).setVisibility(View.VISIBLE);
			bottomBtnMenu();
		}
	}

	/**
	 * Returns true when no entry has a photo URL, which includes an empty list. It removes
	 * empty-URL entries in place, and i-- rechecks the slot the next entry shifts into. Example:
	 * URLs [a, "", b] leave [a, b] and return false.
	 */
	private boolean isNUllPhoto(List<UserPhotoModel> list) {
		boolean back = true;
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i).getPhotoUrl())) {
				list.remove(list.get(i));
				i--;
			} else {
				back = false;
			}
		}

		return back;
	}
	
	/**
	 * Derives both type values from model's relation. Relation "1" gives attention 2, blacklist 1
	 * and label "取消". Relation "2" gives blacklist 2, attention 1 and label "关注". Any other value
	 * gives 1 for both and leaves the label unchanged.
	 */
	private void bottomBtnMenu(){
		attention_type = 0;
		black_type = 0;
		atten_menu_text = (TextView) findViewById(R.id.atten_menu_text);
		if (VillageInfoUtil.isSame(model.getRelation(), "1")) {
			attention_type = 2;
			black_type = 1;
			atten_menu_text.setText("取消");
		} else if (VillageInfoUtil.isSame(model.getRelation(), "2")) {
			black_type = 2;
			attention_type = 1;
			atten_menu_text.setText("关注");
		} else {
			attention_type = 1;
			black_type = 1;
		}
		
		findViewById(R.id.chat_menu_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening a chat closes this profile screen.
				startActivity(IntentUtil.getChatWindow(
						mContext, userId, model.getNickname(), model
								.getSmallHeadPhoto()));
				finish();
			}
		});
		//关注
		findViewById(R.id.atten_menu_btn).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!isLoading)
							addOrRemoveAttention();

					}
				});

		findViewById(R.id.more_menu_btn).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!isLoading)
							showMorePopWindow(black_type);

					}
				});
	
	}
	
	/**
	 * Sends the current black_type under request code 2; the local state changes only in
	 * onNetWorkResult once a reply arrives.
	 */
	private void addOrRemoveBlackList() {
		isLoading = true;
		MessageModelWork work = new MessageModelWork(mContext);
		work.setUrl("/BlackList");
		work.setType(2);
		work.setParameBlack(userId,myId, black_type);
		startNetWork(work, 2);
	}
	
	/**
	 * Clears isLoading for every request, and a null reply leaves all state as it was. Request 2
	 * toggles black_type 2 to 1 (relation "3") or 1 to 2 (relation "2") with the matching HXUtil
	 * call. Request 3 toggles attention_type 1 to 2 (relation "1") or back (relation "3"). Both
	 * flag the application's isChageForUserInfor.
	 */
	@Override
	public void onNetWorkResult(Object data, int request) {
		super.onNetWorkResult(data, request);
		isLoading = false;
		if (request == 2) {
			if (data == null)
				return;
			if (black_type == 2) {
				model.setRelation("3");
				black_type = 1;
				attention_type = 1;
				atten_menu_text.setText("关注");
				HXUtil.removeOutBlacklist(userId);
			} else if (black_type == 1) {
				model.setRelation("2");
				black_type = 2;
				attention_type = 1;
				HXUtil.addUserToBlacklist(userId);
			}
			VillageApplication.getInstance().isChageForUserInfor = true;
		} else if (request == 3) {
			if (data == null)
				return;
			// A successful request sent with type 1 also removes the user from the HXUtil
			// blacklist and resets black_type to 1.
			if (attention_type == 1) {
				HXUtil.removeOutBlacklist(userId);
				model.setRelation("1");
				black_type = 1;
				attention_type = 2;
				atten_menu_text.setText("取消");

			} else if (attention_type == 2) {
				model.setRelation("3");
				attention_type = 1;
				atten_menu_text.setText("关注");
			}
			VillageApplication.getInstance().isChageForUserInfor = true;
		}
	}
	/**
	 * Sends myId, userId and the current attention_type under request code 3.
	 */
	private void addOrRemoveAttention() {
		isAt = true;
		isLoading = true;
		MessageModelWork work = new MessageModelWork(mContext);
		work.setUrl("/attention");
		work.setType(2);
		work.setParameAttention(myId, userId,attention_type + "");
		startNetWork(work, 3);
	}
	
	/**
	 * The view is inflated once, but the blacklist label and click listeners are set on every
	 * show. Each button's click is handled in onClick.
	 */
	private void showMorePopWindow(int type) {
		if (pop_more_view == null || more_popup == null) {
			pop_more_view = LayoutInflater.from(mContext).inflate(
					R.layout.pop_more_view, null);
			more_popup = new PopupWindow(pop_more_view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		AnimationButton more_black_name = (AnimationButton) pop_more_view
				.findViewById(R.id.more_black_name);
		if(type == 2){
			more_black_name.setText("取消黑名单");
		}else{
			more_black_name.setText("拉黑");
		}
		AnimationButton more_jubao = (AnimationButton) pop_more_view
				.findViewById(R.id.more_jubao);
		AnimationButton more_cancal = (AnimationButton) pop_more_view
				.findViewById(R.id.more_cancal);
		more_jubao.setOnClickListener(this);
		more_black_name.setOnClickListener(this);
		more_cancal.setOnClickListener(this);
		more_popup.setBackgroundDrawable(null);
		more_popup.setOutsideTouchable(true);
		more_popup.setFocusable(true);
		more_popup.showAsDropDown(top_layout);

		// On ACTION_UP above the top of dynaminc_select, the popup is dismissed and dropped.
		// Returning true consumes every touch on the popup's root view.
		pop_more_view.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = pop_more_view.findViewById(R.id.dynaminc_select)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						more_popup.dismiss();
						more_popup = null;
					}
				}
				return true;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After editing the own profile (request 2, result 3), the data is fetched again. Because
		// model is then non-null, getDate takes the refresh path.
		if (requestCode == 2 && resultCode == 3) {
			getDate();
		}
		// Result 78 comes back from the remark screen. The shown name is re-read from the stored
		// notes whatever the request code.
		if (resultCode == 78){
			if(model == null || mContext == null)return;
			nickName = ActivityUtil.getUserNoteById(new UserDao(mContext),
					userId, model.getNickname(), model.getSmallHeadPhoto());
			title_text.setText(nickName + "的资料");
			
		}

	}

	private void bingView() {
		iv_user_head = (CircleBorderImageView) scrollView.getHeaderView()
				.findViewById(R.id.iv_user_head);// 头像

		tv_user_name = (TextView) scrollView.getHeaderView().findViewById(
				R.id.tv_user_name);// 姓名

		tv_sex = (TextView) scrollView.getHeaderView().findViewById(R.id.tv_sex);// 性别

		tv_follow_num = (TextView) scrollView.getHeaderView().findViewById(
				R.id.tv_follow_num);// 关注人数

		gv_photo_list = (GridView) scrollView.getHeaderView().findViewById(
				R.id.invite_photo_list);// 图片列表GridView
	}

	/**
	 * Maps each photo to an ImagesModel titled with its index as text and carrying both URLs;
	 * returns null when the model has no photo list.
	 */
	private ArrayList<ImagesModel> formatImageList() {
		if (model.getUserphotoModel() != null) {
			ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
			for (int j = 0; j < model.getUserphotoModel().size(); j++) {
				UserPhotoModel upm = model.getUserphotoModel().get(j);
				ImagesModel ie = new ImagesModel();
				ie.setTitle(j + "");
				ie.setBigimageUrl(upm.getBigphotoUrl());
				ie.setImageUrl(upm.getPhotoUrl());
				ie.setDesc(null);
				list.add(ie);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Fetches the profile for userId as seen by myId. A null response leaves the loading text
	 * showing a failure message. The first success builds the page, and later successes only
	 * refresh it.
	 */
	private void getDate() {
		UserInfoWork work = new UserInfoWork(mContext);
		work.setDataType(2);
		work.setParame(myId, userId);
		work.setLister(new NetWork.CallBack<LoginInforMationModel>() {

			@Override
			public void onRespnse(LoginInforMationModel response, int request,
					boolean isCache) {
				if (response == null) {
					((TextView) findViewById(R.id.tv_loading))
							.setText("获取用户信息失败");
				} else {
					findViewById(R.id.tv_loading).setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					if (model == null) {
						model = response;
						initDate();
					} else {
						model = response;
						refresh();
					}

				}
			}
		});
		work.start(1);
	}

	/**
	 * Updates header, photo grid and profile page in place without rebuilding the pager. Unlike
	 * initDate, it hides the grid when no photos remain.
	 */
	protected void refresh() {
		initUserHeader();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		int headerHeight = ActivityUtil.dip2px(mContext, 220);

		if (model.getUserphotoModel() != null
				&& model.getUserphotoModel().size() > 0
				&& !isNUllPhoto(model.getUserphotoModel())) {
			gv_photo_list.setVisibility(View.VISIBLE);
			headerHeight += (mScreenWidth / 4);
			gv_photo_list.setAdapter(new PublicGridviewForImgV3(mContext, model
					.getUserphotoModel(), 3, imageLoader));
			gv_photo_list
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent goIntent = new Intent();
							goIntent.putExtra("go_by_what", "go_by_grid");
							goIntent.putExtra("Images_tag", formatImageList());
							goIntent.putExtra("images_num_tag", position);
							goIntent.setClass(UserInfoAcitivity.this,
									ImageViewLookActivity.class);
							startActivity(goIntent);

						}
					});
		} else {
			gv_photo_list.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
				mScreenWidth, headerHeight);
		scrollView.setHeaderLayoutParams(headerLayoutParams);
		// Where the profile page sits depends on the extra master page: index 0 with four pages,
		// index 1 with five.
		if (frag != null) {
			if (frag.size() == 4) {
				UserInfoFragment fg = (UserInfoFragment) frag.get(0);
				fg.refresh(model);
			} else if (frag.size() == 5) {
				UserInfoFragment fg = (UserInfoFragment) frag.get(1);
				fg.refresh(model);
			}
		}

	}

	/**
	 * Inflates the header, zoom and content layouts and hands them to the scroll view, which
	 * initDate then reads back.
	 */
	private void loadViewForCode() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.userinfo_head_view, null, false);
		View zoomView = LayoutInflater.from(this).inflate(
				R.layout.profile_head_zoom_view, null, false);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.profile_content_view, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		scrollView.setHeaderViewSize(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Back sets result 100000 when an attention request was made, then closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isAt)setResult(100000);
			finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Back is handled before the model check, so it works while the profile is still loading.
		if (v.getId() == R.id.back_btn_layout) {
			if(isAt)setResult(100000);
			finish();
		}
		// Every other button needs profile data, so clicks before the first fetch succeeds are
		// ignored.
		if(model == null)return;
		switch (v.getId()) {
		// For the own profile this opens the editor (request 2); for others it opens the remark
		// screen (request 78).
		case R.id.share_btn:
			if(isMyself){
				Intent mIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("mLoginInforMationModel", model);
				mIntent.setClass(this,
						EditUserInFormationActivity.class);
				mIntent.putExtras(bundle);
				startActivityForResult(mIntent, 2);
			}else{
				Intent mIntent = new Intent();
				mIntent.putExtra("userid", model.getVid());
				mIntent.putExtra("nickname",	model.getNickname());
				mIntent.putExtra("head_img", model.getSmallHeadPhoto());
				mIntent.putExtra("nickname", model.getNickname());
				mIntent.setClass(this, RemarkUserActivity.class);
				startActivityForResult(mIntent, 78);
			}
			break;
		// Starts the blacklist request with the current black_type, then closes the menu.
		case R.id.more_black_name:
			addOrRemoveBlackList();
			more_popup.dismiss();
			break;
		case R.id.more_jubao:
			more_popup.dismiss();
			startActivity(new Intent()
					.putExtra("beReportUserId", userId)
					.setClass(mContext, AccusationActivity.class));
			break;
		case R.id.more_cancal:
			more_popup.dismiss();
			break;
		case R.id.ll_swich:
			// Toggles whether the scroll view hides its header.
			if (scrollView.isHideHeader()) {
				scrollView.setIsHiedeader(false);
			} else {
				scrollView.setIsHiedeader(true);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the profile from an already loaded model; a null model does nothing.
	 */
	public static void go(Context context, LoginInforMationModel model) {
		if (model != null) {
			context.startActivity(new Intent(context, UserInfoAcitivity.class)
					.putExtra("modle", model));
		}
	}

	/**
	 * Opens the profile by user id, which makes the screen fetch the data first; a null id does
	 * nothing.
	 */
	public static void go(Context context, String vid) {
		if (vid != null) {
			context.startActivity(new Intent(context, UserInfoAcitivity.class)
					.putExtra("visitoruserid", vid));
		}
	}

	protected static float DIS = 0f;
	protected static float F = 0.5f;

	/**
	 * Serves pages from the shared frag list, with page count and titles taken from tags.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {

		private ArrayList<Fragment> list;

		public GoogleMusicAdapter(FragmentManager fm,
				ArrayList<Fragment> frag2) {
			super(fm);
			this.list = frag2;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside tags; titles are uppercased with Locale.CHINA.
			return tags[position % tags.length].toUpperCase(Locale.CHINA);
		}

		@Override
		public int getCount() {
			return tags.length;
		}

		@Override
		public int getIconResId(int index) {
			return 0;
		}

	}

}
