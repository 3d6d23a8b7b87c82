/*
 * Shows a user profile page, either the signed-in user's own or another user's. The data comes
 * from the "/user" endpoint and is shown in a pull-to-refresh scroll view. onCreate works out
 * whose profile it is from the intent and the stored user id, builds the scroll content, and
 * starts a pull refresh whose listener calls getUserInforMationByUserID. Its success callback
 * stores the model, and putDateToView fills the views and sets the relation state. Follow and
 * block requests run on worker threads, store the reply in a shared field and post a message to
 * mHandler, which updates the relation fields and button label on the main thread.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.adapter.GiftGridAdpter;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.ConsumptionModel;
import com.cn.welbelor.village.tourism.entity.GiftModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.HXUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.ExpandGridView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views marked with ViewInject are filled by ViewUtils.inject in onCreate, so they are null before
 * that call. The rest are looked up from the inflated scroll content in setAttributeForView.
 */
@SuppressLint("NewApi")
public class UserInfoMationActivity extends BaseActivity {

	/**
	 * Outer pull-to-refresh container; its refreshable ScrollView holds the inflated profile
	 * content.
	 */
	@ViewInject(R.id.user_information_page_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	// 标题
	@ViewInject(R.id.title_text)
	private TextView title_text;
	// 编辑按钮
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	// 头部整体布局
	private RelativeLayout title_layout;

	/**
	 * Follow, chat and more buttons; putDateToView shows this bar only when another user's profile
	 * is shown.
	 */
	@ViewInject(R.id.bottom_menu_layout)
	private LinearLayout bottom_menu_layout;

	// 关注菜单
	@ViewInject(R.id.atten_menu_btn)
	private AnimationLinearLayout atten_menu_btn;

	/**
	 * Label of the follow button, switched between "关注" and "取消" to match attention_type.
	 */
	@ViewInject(R.id.atten_menu_text)
	private TextView atten_menu_text;
	// 用户图像
	private RoundAngleImageView user_head_img;
	// 个人频道背景图片
	private RelativeLayout user_information_layout_bg;

	// 用户昵称
	private TextView user_nickname_text;
	// 用户村游号
	private TextView village_tourism_text;
	// 用户签名
	private TextView signature_text;
	// 用户籍贯
	private TextView home_text;
	// 用户年龄
	private TextView age_text;
	// 用户所在地区
	private TextView district_text;
	// 用户职业
	private TextView occupation_text;
	// 用户兴趣爱好
	private TextView interest_text;
	// 图片列表
	private GridView user_photo_grid;

	// 用户礼物列表
	private ExpandGridView gift_grid_list;

	// 我的动态图片
	private RoundAngleImageView my_dynamic_img;
	// 我的动态内容
	private TextView my_dynamic_context;
	// 我的动态框
	private RelativeLayout my_dynamic;

	// 选择更多
	private View pop_more_view;

	// 更多框
	private PopupWindow more_popup;

	// 用户收到礼物布局
	private LinearLayout gift_layout;
	private TextView gift_text;
	private View view;

	// 动态
	private TextView my_dynamic_number;
	// 用户Id
	private String userId;
	// 拉黑或者解除拉黑
	private String black_type;
	// 关注
	private String attention_type;
	// 黑名单(解除)
	private AnimationButton more_black_name;
	// 举报
	private AnimationButton more_jubao;
	// 取消
	private AnimationButton more_cancal;
	// 来访者id
	private String visitorUserId;

	/**
	 * Shared Volley image loader from the application, used for the background, avatar, album grid
	 * and dynamic image.
	 */
	private ImageLoader mImageLoader;

	/**
	 * Latest profile from the "/user" request; null until the first success, and most click
	 * handlers check it before use.
	 */
	private LoginInforMationModel mLoginInforMationModel;

	/**
	 * Server reply of the last follow or block request, written by the worker thread and read and
	 * cleared to null by mHandler.
	 */
	private MessageModel isAttenLoginInforMationModel;

	/**
	 * Adapter and backing list for the gift grid; the list is cleared and refilled in place so the
	 * adapter can be notified instead of rebuilt.
	 */
	protected GiftGridAdpter giftAdpter;
	protected ArrayList<ConsumptionModel> giftList;

	/**
	 * Request parameter maps, created once and reused; each call overwrites the same keys.
	 */
	private HashMap<String, String> dataParame;
	private HashMap<String, String> parame;

	/**
	 * Filtered album list that backs baseAdapter; set by loadImageForUI.
	 */
	private List<UserPhotoModel> userPhoto;

	/**
	 * Queue returned by the most recent get call, kept so onDestroy can cancel requests tagged
	 * with this activity.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Profile request helper; its cache key is set per visited user in setAttributeForView.
	 */
	private NetWorkUtils<LoginInforMationModel> networkUtils;

	private ScrollView mScrollView;

	/**
	 * Local user store, read to find a remark name saved for the visited user's vid.
	 */
	private UserDao userDao;
	private User user;

	/**
	 * Runs on the main thread and applies follow (1) and block (2) results posted by the worker
	 * threads, so view changes never happen on those threads.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Flag set on the application even when the request failed, before the state
				// check.
				VillageApplication.getInstance().isChageForUserInfor = true;
				// Relation state changes only when the profile is loaded and the reply state is
				// "1"; otherwise only the reply is cleared and the button re-enabled.
				if (mLoginInforMationModel != null
						&& isAttenLoginInforMationModel != null
						&& VillageInfoUtil
								.isSame(isAttenLoginInforMationModel.getState(),
										"1")) {
					// attention_type is the action that was just sent. Example: relation "1" gives
					// attention_type "2" and label "取消"; a successful request then sets relation
					// "3", attention_type "1" and label "关注", so the next tap sends "1".
					if (VillageInfoUtil.isSame(attention_type,
							"2")) {// 关注
						mLoginInforMationModel.setRelation("3");
						attention_type = "1";
						atten_menu_text.setText("关注");
					} else if (VillageInfoUtil.isSame(attention_type,
							"1")) {
						// After a follow succeeds, the button is set to send "2" next, and
						// black_type goes to "1" so the more menu offers "拉黑".
						mLoginInforMationModel.setRelation("1");
						black_type = "1";
						attention_type = "2";
						atten_menu_text.setText("取消");
					}
					Toast.makeText(UserInfoMationActivity.this,
							isAttenLoginInforMationModel.getStateMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				// Cleared so a later message cannot reuse a stale reply.
				isAttenLoginInforMationModel = null;
				atten_menu_btn.setEnabled(true);
				break;

			case 2:
				VillageApplication.getInstance().isChageForUserInfor = true;
				if (mLoginInforMationModel != null
						&& isAttenLoginInforMationModel != null
						&& VillageInfoUtil
								.isSame(isAttenLoginInforMationModel.getState(),
										"1")) {
					// black_type is the block action that was just sent. "2" (remove from
					// blacklist) gives relation "3"; "1" (add) gives relation "2" and black_type
					// "2", so the menu then offers "取消黑名单". Both reset attention_type to "1" and
					// the label to "关注".
					if (VillageInfoUtil.isSame(black_type,
							"2")) {// 拉黑
						mLoginInforMationModel.setRelation("3");
						black_type = "1";
						attention_type = "1";
						atten_menu_text.setText("关注");
					} else if (VillageInfoUtil.isSame(black_type,
							"1")) {
						mLoginInforMationModel.setRelation("2");
						black_type = "2";
						attention_type = "1";
						atten_menu_text.setText("关注");
					}
					Toast.makeText(UserInfoMationActivity.this,
							isAttenLoginInforMationModel.getStateMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				isAttenLoginInforMationModel = null;
				break;
			case 4:
				
				// Shows the generic error hint and ends both refresh indicators so the spinner
				// does not stay visible.
				Toast.makeText(UserInfoMationActivity.this,
						R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
			}
		}
	};

	/**
	 * True while a profile, follow or block request is in flight; onClick ignores the more and
	 * follow buttons while it is set.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookup and ViewUtils.inject below.
		setContentView(R.layout.user_information_layout);
		userDao = new UserDao(this);
		title_layout = (RelativeLayout) findViewById(R.id.user_information_top_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		ViewUtils.inject(this);
		// Signed-in user's id from shared preferences; both request methods send it along with
		// visitorUserId.
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id",
				this);
		// Only the "infor_by_him" entry reads a target id from the intent; any other or missing
		// value shows the signed-in user's own profile.
		if (getIntent().getStringExtra("information_to") == "infor_by_him"
				|| "infor_by_him".equals(getIntent().getStringExtra(
						"information_to"))) {
			visitorUserId = getIntent().getStringExtra("visitoruserid");
			// Opening your own id through the other-user entry is treated as your own profile, and
			// visitorUserId is pointed at the same userId object.
			if (visitorUserId == userId || visitorUserId.equals(userId)) {
				title_text.setText("我的资料");
				sub_btn.setText("编辑");
				visitorUserId = userId;
			} else {
				sub_btn.setVisibility(View.GONE);
			}

		} else {
			title_text.setText("我的资料");
			visitorUserId = userId;
		}

		// Must run after visitorUserId is set, because it builds the cache key from that id.
		setAttributeForView();
	}

	/**
	 * Replaces the default background with the remote image; on error it keeps the default
	 * drawable. putDateToView calls this only for a non-empty URL.
	 */
	protected void getImageForNet() {
		mImageLoader.get(mLoginInforMationModel.getBackgroundImage(),
				new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						user_information_layout_bg
								.setBackgroundResource(R.drawable.default_640_380);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						user_information_layout_bg.setBackgroundDrawable(new BitmapDrawable(getResources(),
								response.getBitmap()));
					}
				});
	}

	// 界面控件
	@SuppressWarnings("deprecation")
	private void setAttributeForView() {
		// The profile content is a separate layout that is inflated with no parent and later added
		// as the scroll view's only child.
		view = LayoutInflater.from(this).inflate(R.layout.user_information_layout_scroll,
				null);
		user_head_img = (RoundAngleImageView) view
				.findViewById(R.id.user_head_img);
		user_information_layout_bg = (RelativeLayout) view
				.findViewById(R.id.user_information_layout_bg);
		age_text = (TextView) view
				.findViewById(R.id.age_text);
		home_text = (TextView) view.findViewById(R.id.home_text);
		user_nickname_text = (TextView) view
				.findViewById(R.id.user_nickname_text);
		village_tourism_text = (TextView) view
				.findViewById(R.id.village_tourism_text);
		signature_text = (TextView) view.findViewById(R.id.signature_text);
		district_text = (TextView) view.findViewById(R.id.district_text);
		occupation_text = (TextView) view.findViewById(R.id.occupation_text);
		interest_text = (TextView) view.findViewById(R.id.interest_text);
		user_photo_grid = (GridView) view
				.findViewById(R.id.user_photo_grid);
		my_dynamic_number = (TextView) view
				.findViewById(R.id.my_dynamic_number);
		my_dynamic_img = (RoundAngleImageView) view
				.findViewById(R.id.dynamic_photo_img);
		my_dynamic_context = (TextView) view
				.findViewById(R.id.my_dynamic_context);
		my_dynamic = (RelativeLayout) view.findViewById(R.id.my_dynamic);
		gift_layout = (LinearLayout) view.findViewById(R.id.gift_layout);
		// Gift section starts hidden; nothing in putDateToView shows it.
		gift_layout.setVisibility(View.GONE);

		sub_btn.setText("编辑");

		// Only pull-down refresh is enabled; the pull-up callback below is empty.
		mPullToRefreshScrollView.setPullLoadEnabled(false);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		// Starts a refresh after a 500 ms delay. The pull-down listener then loads the profile.
		mPullToRefreshScrollView.doPullRefreshing(true, 500L);

		networkUtils = new NetWorkUtils<LoginInforMationModel>(this,
				LoginInforMationModel.class);
		// Cache key combines the model class name and the visited id. Example: visiting id "42"
		// gives "LoginInforMationModel42", so each profile is cached separately.
		networkUtils.setKey(LoginInforMationModel.class.getSimpleName()
				+ visitorUserId);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getUserInforMationByUserID();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		// Hidden until the first profile request finishes; both the success and failure callbacks
		// make it visible.
		mScrollView.setVisibility(View.GONE);

	}

	@OnClick({ R.id.back_btn_layout, R.id.sub_btn, R.id.more_menu_btn,
			R.id.chat_menu_btn, R.id.atten_menu_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			// onDestroy is called here as well, so pending requests are cancelled before finish().
			onDestroy();
			finish();
			break;
		// 用户编辑
		case R.id.sub_btn:
			Intent mIntent;
			// Does nothing until a profile has loaded.
			if (mLoginInforMationModel != null) {
				mIntent = new Intent();

				int type;
				// Own profile opens the edit page with request code 2, and onActivityResult
				// reloads when it returns result 3. For others it opens the remark page with code
				// 78.
				if (VillageInfoUtil.isSame(visitorUserId, userId)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("mLoginInforMationModel",
							mLoginInforMationModel);
					mIntent.setClass(this, EditUserInFormationActivity.class);
					type = 2;
					mIntent.putExtras(bundle);
				} else {
					mIntent.putExtra("userid", mLoginInforMationModel.getVid());
					mIntent.putExtra("nickname", mLoginInforMationModel.getNickname());
					mIntent.putExtra("head_img", mLoginInforMationModel.getSmallHeadPhoto());
					mIntent.putExtra("nickname", mLoginInforMationModel.getNickname());
					mIntent.setClass(this, RemarkUserActivity.class);
					type = 78;
				}

				startActivityForResult(mIntent, type);
			}
			break;
		// 更多选择
		case R.id.more_menu_btn:
			// Ignored while isLoad is true, so the menu cannot start a block request during
			// another request.
			if (!isLoad) {
				showMorePopWindow(black_type);
			}
			break;
		// 与其聊聊
		case R.id.chat_menu_btn:
			if (mLoginInforMationModel != null) {
				startActivity(IntentUtil.getChatWindow(UserInfoMationActivity.this, visitorUserId,
						mLoginInforMationModel.getNickname(),
						mLoginInforMationModel.getSmallHeadPhoto()));

				// The profile page closes once the chat window has been opened.
				finish();
			}
			break;
		// 关注
		case R.id.atten_menu_btn:
			if (!isLoad) {
				addOrRemoveAttention();
			}
			break;
		}
	}

	// 创建更多
	@SuppressLint("ClickableViewAccessibility")
	private void showMorePopWindow(String type) {
		// Popup and its view are built lazily and reused. Dismissing by an outside touch sets
		// more_popup to null, which forces a rebuild here next time.
		if (pop_more_view == null || more_popup == null) {
			pop_more_view = LayoutInflater.from(this).inflate(
					R.layout.pop_more_view, null);
			more_popup = new PopupWindow(pop_more_view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		more_black_name = (AnimationButton) pop_more_view
				.findViewById(R.id.more_black_name);
		// type is black_type. "2" labels the button as removing from the blacklist; null, empty or
		// "1" label it "拉黑".
		if (!TextUtils.isEmpty(type) && type.equals("2")) {
			more_black_name.setText("取消黑名单");
		} else {
			more_black_name.setText("拉黑");
		}
		more_jubao = (AnimationButton) pop_more_view
				.findViewById(R.id.more_jubao);
		more_cancal = (AnimationButton) pop_more_view
				.findViewById(R.id.more_cancal);
		more_jubao.setOnClickListener(moreOnClick);
		more_black_name.setOnClickListener(moreOnClick);
		more_cancal.setOnClickListener(moreOnClick);
		// A null background together with outside-touchable and focusable sets how the popup
		// handles touches outside its content.
		more_popup.setBackgroundDrawable(null);
		more_popup.setOutsideTouchable(true);
		more_popup.setFocusable(true);
		more_popup.showAsDropDown(title_layout);
		// A touch released above the top of dynaminc_select dismisses the popup. Returning true
		// consumes every touch on this view.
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

	// 点击事件
	private View.OnClickListener moreOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.more_black_name:
				// The block request thread is started before the popup is dismissed; its result
				// arrives later through mHandler message 2.
				addOrRemoveBlackList();
				more_popup.dismiss();
				break;
			case R.id.more_jubao:
				more_popup.dismiss();
				// Opens the report screen for the visited user, passing that id as
				// "beReportUserId".
				startActivity(new Intent().putExtra("beReportUserId",
						visitorUserId).setClass(UserInfoMationActivity.this,
						AccusationActivity.class));
				break;
			case R.id.more_cancal:
				more_popup.dismiss();
				break;
			}
		}
	};

	/**
	 * Album grid adapter backed by userPhoto. getItem and getItemId return placeholders because
	 * the click handler only uses the position.
	 */
	private BaseAdapter baseAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Standard view-holder reuse: a row is inflated once and its image view cached in the
			// tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(UserInfoMationActivity.this)
						.inflate(R.layout.row_grid_img_list, parent, false);
				holder.user_photo_img = (RoundAngleImageView) convertView
						.findViewById(R.id.img_item);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Default and error images are set before the URL, so a recycled row shows the
			// placeholder until the new image loads.
			holder.user_photo_img
					.setDefaultImageResId(R.drawable.default_village_touriesm);
			holder.user_photo_img
					.setErrorImageResId(R.drawable.default_village_touriesm);
			holder.user_photo_img
					.setImageUrl(
							userPhoto.get(position).getPhotoUrl(),
							mImageLoader);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			// A null list gives zero items, so the grid is empty before loadImageForUI runs.
			return userPhoto == null ? 0 : userPhoto.size();
		}
	};

	public final class Holder {
		private RoundAngleImageView user_photo_img;
	}

	// 加载个人相册
	private List<UserPhotoModel> getListNoNUll(
			List<UserPhotoModel> userphotoModel) {
		List<UserPhotoModel> list = new ArrayList<UserPhotoModel>();
		UserPhotoModel up = null;
		for (int i = 0; i < userphotoModel.size(); i++) {
			if (userphotoModel.get(i).getBigphotoUrl() != null) {
				up = new UserPhotoModel();
				up.setBigphotoUrl(userphotoModel.get(i).getBigphotoUrl());
				up.setPhotoUrl(userphotoModel.get(i).getPhotoUrl());
				up.setPid(userphotoModel.get(i).getPid());
				list.add(up);
				up = null;
			}
		}
		return list;
	}

	private void loadImageForUI() {
		// Called from putDateToView only when the photo list is non-empty.
		userPhoto = getListNoNUll(mLoginInforMationModel.getUserphotoModel());
		user_photo_grid.setAdapter(baseAdapter);
		user_photo_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent goIntent = new Intent();
				goIntent.putExtra("go_by_what", "go_by_grid");
				// The viewer list is rebuilt on every click, and position selects the starting
				// image.
				goIntent.putExtra("Images_tag", formatImageList());
				goIntent.putExtra("images_num_tag", position);
				goIntent.setClass(UserInfoMationActivity.this,
						ImageViewLookActivity.class);
				startActivity(goIntent);
			}
		});
	}

	/**
	 * Builds the viewer list from the full, unfiltered photo list. Each title is its index as
	 * text, e.g. "0", "1", "2". A null photo list gives an empty list.
	 */
	private ArrayList<ImagesModel> formatImageList() {
		ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
		ImagesModel ie;

		UserPhotoModel upm;
		if (mLoginInforMationModel.getUserphotoModel() != null) {
			for (int j = 0; j < mLoginInforMationModel.getUserphotoModel()
					.size(); j++) {

				upm = mLoginInforMationModel.getUserphotoModel().get(j);
				ie = new ImagesModel();

				ie.setTitle(j+"");
				ie.setBigimageUrl(upm.getBigphotoUrl());
				ie.setImageUrl(upm.getPhotoUrl());
				ie.setDesc(null);
				list.add(ie);
			}
			return list;
		}
		return list;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking; onResume and onPause must be paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 获取礼物列表
	private void getUserInforGiftList() {
		// Separate helper with caching turned off, so gift results are always fetched again.
		NetWorkUtils<GiftModel> giftUtils = new NetWorkUtils<GiftModel>(this,
				GiftModel.class);
		giftUtils.setSaveCache(false);
		if (dataParame == null) {
			dataParame = new HashMap<String, String>();
		}
		dataParame.put("userID", visitorUserId);

		mRequestQueue = giftUtils.get("/Consumption",
				new HttpLinkInfoLister<GiftModel>() {

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onSuccess(GiftModel response, boolean isCache) {
						// A null or empty consumption list hides the grid and shows the text in
						// its place; onFailure does the same.
						if (response.getConsumptionList() == null
								|| response.getConsumptionList().size() == 0) {
							gift_grid_list.setVisibility(View.GONE);
							gift_text.setVisibility(View.VISIBLE);
						} else {
							if (giftList == null) {
								giftList = new ArrayList<ConsumptionModel>();
							}
							giftList.clear();
							giftList.addAll(response.getConsumptionList());

							gift_grid_list.setVisibility(View.VISIBLE);
							gift_text.setVisibility(View.GONE);

							// The adapter is created on the first non-empty result and holds the
							// same giftList, so later results only need notifyDataSetChanged.
							if (giftAdpter == null) {
								giftAdpter = new GiftGridAdpter(
										UserInfoMationActivity.this, giftList);
								gift_grid_list.setAdapter(giftAdpter);
							} else {
								giftAdpter.notifyDataSetChanged();
							}

						}
					}

					@Override
					public void onFailure(String err, boolean isCache) {
						gift_grid_list.setVisibility(View.GONE);
						gift_text.setVisibility(View.VISIBLE);
					}
				}, dataParame);
	}

	// 获取用户信息
	private void getUserInforMationByUserID() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("userid", userId);
		parame.put("visitorUserId", visitorUserId);
		isLoad = true;
		// setType(1) is applied only while no profile has been loaded yet.
		if (mLoginInforMationModel == null) {
			networkUtils.setType(1);
		}
		mRequestQueue = networkUtils.get("/user",
				new HttpLinkInfoLister<LoginInforMationModel>() {

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onSuccess(LoginInforMationModel response,
							boolean isCache) {
						// isLoad is cleared on success and failure alike, so the buttons unlock
						// whatever the outcome.
						isLoad = false;
						mLoginInforMationModel = response;
						// Only a reply with state "1" fills the views. Any other reply is still
						// stored in mLoginInforMationModel, and the views keep their old values.
						if (VillageInfoUtil.isSame(
								mLoginInforMationModel.getState(), "1")) {
							putDateToView();
						}

						// Always shown after a response, so the first load reveals the page even
						// when the state is not "1".
						mScrollView.setVisibility(View.VISIBLE);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
						VillageInfoUtil
								.setLastUpdateTime(mPullToRefreshScrollView);
					}

					@Override
					public void onFailure(String err, boolean isCache) {
						isLoad = false;
						mScrollView.setVisibility(View.VISIBLE);
						mPullToRefreshScrollView.onPullDownRefreshComplete();
						mPullToRefreshScrollView.onPullUpRefreshComplete();
					}
				}, parame);
	}

	// 填充数据
	@SuppressWarnings("deprecation")
	protected void putDateToView() {
		// The default background is set first, so it stays if the remote image is missing or
		// fails.
		user_information_layout_bg
				.setBackgroundResource(R.drawable.default_640_380);

		if (!TextUtils.isEmpty(mLoginInforMationModel.getBackgroundImage())) {
			getImageForNet();
		}
		// 设置图片数据
		if (!mLoginInforMationModel.getUserphotoModel().isEmpty()) {
			user_photo_grid.setVisibility(View.VISIBLE);
			loadImageForUI();
		} else {
			user_photo_grid.setVisibility(View.GONE);
		}
		user_head_img.setDefaultImageResId(R.drawable.default_avatar);
		user_head_img.setErrorImageResId(R.drawable.default_avatar);
		user_head_img.setImageUrl(mLoginInforMationModel.getSmallHeadPhoto(),
				mImageLoader);
		user_nickname_text.setText(mLoginInforMationModel.getNickname());
		String remark_name;

		// The own-profile check is done again here with the intent extra. The else branch is the
		// entry without "infor_by_him", which is always the signed-in user.
		if (VillageInfoUtil.isSame(
				getIntent().getStringExtra("information_to"),
				"infor_by_him")) {
			if (VillageInfoUtil.isSame(visitorUserId, userId)) {
				title_text.setText("我的资料");
				sub_btn.setText("编辑");
				bottom_menu_layout.setVisibility(View.GONE);
			} else {
				// A remark name stored locally for the visited user's vid replaces the nickname in
				// both the title and the nickname text. Without one, the title becomes nickname
				// plus "的资料", or empty if the nickname is empty.
				user = userDao.getUserByUsername(mLoginInforMationModel
						.getVid());
				if (user != null) {
					remark_name = user.getNote_name();
					if (!TextUtils.isEmpty(remark_name)) {
						title_text
								.setText(TextUtils.isEmpty(remark_name) ? ""
										: remark_name + "的资料");
						user_nickname_text.setText(remark_name);
					} else {
						title_text.setText(TextUtils
								.isEmpty(mLoginInforMationModel.getNickname()) ? ""
								: mLoginInforMationModel.getNickname() + "的资料");
					}

				} else {
					title_text
							.setText(TextUtils.isEmpty(mLoginInforMationModel
									.getNickname()) ? ""
									: mLoginInforMationModel.getNickname()
											+ "的资料");
				}
				// The remark button appears when relation is "1" or the server marks the users as
				// friends.
				if (VillageInfoUtil.isSame(
						mLoginInforMationModel.getRelation(),
						"1")
						|| VillageInfoUtil.isSame(
								mLoginInforMationModel.getIsFriend(),
								"1")) {
					sub_btn.setVisibility(View.VISIBLE);
					sub_btn.setText("备注");
				}
				// Relation sets both action fields. "1" makes the follow button send "2", "2"
				// makes the menu offer removing from the blacklist, and any other value sets both
				// fields to "1" and leaves the label unchanged.
				if (VillageInfoUtil.isSame(
						mLoginInforMationModel.getRelation(),
						"1")) {
					attention_type = "2";
					black_type = "1";
					atten_menu_text.setText("取消");
				} else if (VillageInfoUtil.isSame(
						mLoginInforMationModel.getRelation(),
						"2")) {
					black_type = "2";
					attention_type = "1";
					atten_menu_text.setText("关注");
				} else {
					attention_type = "1";
					black_type = "1";
				}
				bottom_menu_layout.setVisibility(View.VISIBLE);
			}

		} else {
			title_text.setText("我的资料");

		}

		village_tourism_text.setText(mLoginInforMationModel.getVid());

		// Only "男" selects the sex_b background; null or any other value gets sex_g.
		if (mLoginInforMationModel.getSex() != null
				&& (mLoginInforMationModel.getSex() == "男" || "男"
						.equals(mLoginInforMationModel.getSex()))) {
			age_text.setBackgroundResource(R.drawable.sex_b);
		} else {
			age_text.setBackgroundResource(R.drawable.sex_g);
		}
		// Empty age shows "0"; the age text sits on the sex background above.
		age_text.setText(TextUtils.isEmpty(mLoginInforMationModel.getAge()) ? "0"
				: mLoginInforMationModel.getAge());

		// Each optional text field shows "未填写" when null or empty.
		if (!TextUtils.isEmpty(mLoginInforMationModel.getSignature())) {
			signature_text.setText(mLoginInforMationModel.getSignature());
		} else {
			signature_text.setText("未填写");
		}

		if (!TextUtils.isEmpty(mLoginInforMationModel.getArea())) {
			district_text.setText(mLoginInforMationModel.getArea());
		} else {
			district_text.setText("未填写");
		}

		if (!TextUtils.isEmpty(mLoginInforMationModel.getOccupation())) {
			occupation_text.setText(mLoginInforMationModel.getOccupation());
		} else {
			occupation_text.setText("未填写");
		}

		if (!TextUtils.isEmpty(mLoginInforMationModel.getInterest())) {
			interest_text.setText(mLoginInforMationModel.getInterest());
		} else {
			interest_text.setText("未填写");
		}

		if (!TextUtils.isEmpty(mLoginInforMationModel.getHometown())) {
			home_text.setText(mLoginInforMationModel.getHometown());
		} else {
			home_text.setText("未填写");
		}

		// 设置用户动态数据
		if (mLoginInforMationModel.getPersonalDynNum() == null
				|| mLoginInforMationModel.getPersonalDynNum().equals("0")) {
			my_dynamic_img.setVisibility(View.GONE);
			if (visitorUserId == userId) {
				my_dynamic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (visitorUserId == userId) {
							startActivity(new Intent(UserInfoMationActivity.this,
									MyDynamincAddActivity.class));
						}
					}
				});
			}

		} else {
			my_dynamic_number.setText(mLoginInforMationModel.getPersonalDynNum());
			// getPersonalDyn() must not be null whenever the count is non-zero; only the first
			// photo's big URL is shown.
			if (mLoginInforMationModel.getPersonalDyn().getPhotoUrls() == null
					|| mLoginInforMationModel.getPersonalDyn().getPhotoUrls()
							.size() == 0) {
				my_dynamic_img.setVisibility(View.GONE);
			} else {
				String url = mLoginInforMationModel.getPersonalDyn()
						.getPhotoUrls().get(0).getBigphotoUrl();
				my_dynamic_img
						.setDefaultImageResId(R.drawable.default_village_touriesm);
				my_dynamic_img
						.setErrorImageResId(R.drawable.default_village_touriesm);
				my_dynamic_img.setImageUrl(url, mImageLoader);
			}

			my_dynamic_context.setText(mLoginInforMationModel.getPersonalDyn()
					.getContent());
			my_dynamic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Own profile opens the dynamic list in self mode. Other users open it with
					// their id and nickname.
					if (visitorUserId == userId) {
						startActivity(new Intent(UserInfoMationActivity.this,
								MyDynamicActivity.class).putExtra(
								"information_to",
								"infor_by_self"));
					} else {
						startActivity(new Intent(UserInfoMationActivity.this,
								MyDynamicActivity.class)
								.putExtra("information_to",
										"infor_by_him").putExtra(
										"userId", visitorUserId)
								.putExtra("nickName", mLoginInforMationModel.getNickname()));
					}
				}
			});

		}

	}

	// 添加或者移除关注
	private void addOrRemoveAttention() {
		// Set before the thread starts, so a second tap is ignored until the worker clears it.
		isLoad = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Blocking network call on a worker thread. Its reply goes into the shared
					// field that mHandler reads after message 1.
					isAttenLoginInforMationModel = ClientForMyInforMation
							.getInstance().addOrRemoveAttention(userId,
									attention_type, visitorUserId);
					// A follow ("1") also removes the user from the blacklist through HXUtil.
					if (VillageInfoUtil.isSame(attention_type, "1")) {
						// 关注时将其移出黑名单
						HXUtil.removeOutBlacklist(visitorUserId);
					}
					mHandler.sendEmptyMessage(1);
					isLoad = false;
				} catch (Exception e) {
					// On an exception no message is posted, so the relation fields and label keep
					// their old values.
					e.printStackTrace();
					isLoad = false;
				}
			}
		}).start();
	}

	// 添加或者移入黑名单
	private void addOrRemoveBlackList() {
		isLoad = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends black_type as the action. Then "2" removes the user from the blacklist
					// through HXUtil and "1" adds them, before message 2 updates the UI.
					isAttenLoginInforMationModel = ClientForMyInforMation
							.getInstance().addOrRemoveBlackList(userId,
									visitorUserId, black_type);
					if (VillageInfoUtil.isSame(black_type, "2")) {
						HXUtil.removeOutBlacklist(visitorUserId);
					} else if (VillageInfoUtil.isSame(black_type, "1")) {
						HXUtil.addUserToBlacklist(visitorUserId);
					}
					mHandler.sendEmptyMessage(2);

					isLoad = false;
				} catch (Exception e) {
					e.printStackTrace();
					isLoad = false;
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the edit page, and result 3 reloads the profile. Result 78 is checked
		// whatever the request code and refreshes the remark name from the local store.
		if (requestCode == 2 && resultCode == 3) {
			getUserInforMationByUserID();
		} else if (resultCode == 78) {
			// Assumes the profile is loaded, since the remark page is opened only after a
			// successful load.
			user = userDao.getUserByUsername(mLoginInforMationModel.getVid());
			if (user != null) {
				String remark_name = user.getNote_name();
				if (!TextUtils.isEmpty(remark_name)) {
					// Here the title is set to the remark name alone, without the "的资料" suffix
					// that putDateToView adds.
					title_text.setText(remark_name);
					user_nickname_text.setText(remark_name);
				} else {
					title_text.setText(mLoginInforMationModel.getNickname()
							+ "的资料");
					user_nickname_text.setText(mLoginInforMationModel
							.getNickname());
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity in the last stored queue, then drops the
		// reference; the null check lets a second call do nothing.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}
}
