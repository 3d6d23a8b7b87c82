/*
 * Builds the "my" tab: a title bar that fades as a pull-to-zoom scroll view scrolls, a head area
 * that shows either login and register buttons or the user's profile, and a menu of feature rows.
 * On the first view creation it reads the stored user id. If there is one, it requests the user
 * record through LoginOrRegistApi with this fragment as the callback, and onRespnse fills the head
 * through initData. Most clicks open their screen only while isUserId is true and otherwise open
 * login. Event-bus events for login and profile edits replace loginInforMationModel and redraw the
 * head without another request.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.user.D_AboutXXKActivity;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;
import com.cn.welbelor.village.tourism.activity.user.D_MessageCenterActivity;
import com.cn.welbelor.village.tourism.activity.user.D_RegisterActivity;
import com.cn.welbelor.village.tourism.activity.user.D_SettingActivity;
import com.cn.welbelor.village.tourism.activity.user.D_UpdateUserInforActivity;
import com.cn.welbelor.village.tourism.activity.user.D_UserCollectActivity;
import com.cn.welbelor.village.tourism.activity.user.D_UserCouponActivity;
import com.cn.welbelor.village.tourism.activity.user.D_UserInviteActivity;
import com.cn.welbelor.village.tourism.activity.user.D_UserOrderListActivity;
import com.cn.welbelor.village.tourism.activity.user.D_VIPCenterActivity;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.httpapi.user.login.LoginOrRegistApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.view.NestedPullToZoomScrollView;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.HashMap;

/**
 * 个人中心
 */
public class D_UserCenterFragment extends BaseFragment implements View.OnClickListener, D_NetWorkNew.CallBack {

	/**
	 * Title bar whose title text and two side buttons are put in its fade list, so scrolling
	 * changes their look together with the bar.
	 */
	private CustomTitleBar bar;
	private View rootView, headView;//rootView主界面，headView为头部布局
	private LinearLayout left_btn;//左侧消息按钮
	private ImageView left_img;//消息图标
	private ImageView search_btn;//右侧设置按钮
	private NestedPullToZoomScrollView user_center_scrollview;//下拉缩放ScrollView

	private RelativeLayout order_btn, coupon_btn, collection_btn, vip_btn, gift_btn, service_btn, about_btn;//七个功能按钮

	private LinearLayout login_layout, user_infor_layout;//未登录布局，已登录布局
	private RelativeLayout login_btn, register_btn;//登录按钮，注册按钮
	private SimpleDraweeView user_head_img;//头像
	private TextView user_nick_name, user_desc;//昵称，个性签名
	private RoundTextView roundTextView;//会员等级图标


	private String userid;//用户id
	/**
	 * Stays null until onRespnse or a login or update event assigns it, so initData must only run
	 * after one of those.
	 */
	private LoginInforMationModel loginInforMationModel;//用户信息

	/**
	 * True when a non-empty stored user id was found, either at first view creation or on the
	 * login event. It gates every click except the login and register buttons.
	 */
	private boolean isUserId = false;//用户是否登录

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated tree is kept in a field, so views and listeners are built only once per
		// fragment instance and later calls reuse them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.d_user_center_layout, container, false);
			bar = (CustomTitleBar) rootView.findViewById(R.id.title_main);
			bar.setTitleTextView((TextView) bar.findViewById(R.id.title_text));
			bar.setTransparentEnabled(true, 20, 80);
			bar.setTitle("我的");
			bar.addViewToFadeList(rootView.findViewById(R.id.left_btn));
			bar.addViewToFadeList(rootView.findViewById(R.id.search_btn));
			bar.addViewToFadeList(rootView.findViewById(R.id.title_text));
			bar.setTextShadowColor(getResources().getColor(R.color.black));
			bar.setTitleBarTranslate(0);

			left_btn = (LinearLayout) bar.findViewById(R.id.left_btn);
			left_btn.setOnClickListener(this);
			left_img = (ImageView) bar.findViewById(R.id.left_img);
			left_img.setImageDrawable(getResources().getDrawable(R.mipmap.tab_mc));
			search_btn = (ImageView) bar.findViewById(R.id.search_btn);
			search_btn.setImageDrawable(getResources().getDrawable(R.mipmap.tab_setup));
			search_btn.setOnClickListener(this);


			user_center_scrollview = (NestedPullToZoomScrollView) rootView.findViewById(R.id.user_center_scrollview);

			// These three layouts are inflated without a parent and get attached by the scroll
			// view setters below, which set them as header, zoom area and scroll content.
			headView = LayoutInflater.from(getActivity()).inflate(R.layout.d_user_head, null, false);
			View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.d_user_menu, null, false);
			View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.d_user_zoom_view, null);

			user_center_scrollview.setHeaderView(headView);
			user_center_scrollview.setZoomView(zoomView);
			user_center_scrollview.setScrollContentView(menuView);
			// 是否需要视差效果
			user_center_scrollview.setParallax(false);
			// 是否隐藏顶部
			user_center_scrollview.setHideHeader(false);
			// 是否允许缩放
			user_center_scrollview.setZoomEnabled(true);
			// 设置滚动监听

			user_center_scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					// Every scroll change passes the scroll view's getYY offset to the bar so it
					// can update its transparency.
					bar.onScroll(user_center_scrollview.getYY());
				}
			});

			// The seven rows live in menuView, not rootView, so they must be looked up there.
			order_btn = (RelativeLayout) menuView.findViewById(R.id.order_btn);
			coupon_btn = (RelativeLayout) menuView.findViewById(R.id.coupon_btn);
			collection_btn = (RelativeLayout) menuView.findViewById(R.id.collection_btn);
			vip_btn = (RelativeLayout) menuView.findViewById(R.id.vip_btn);
			gift_btn = (RelativeLayout) menuView.findViewById(R.id.gift_btn);
			service_btn = (RelativeLayout) menuView.findViewById(R.id.service_btn);
			about_btn = (RelativeLayout) menuView.findViewById(R.id.about_btn);
			order_btn.setOnClickListener(this);
			coupon_btn.setOnClickListener(this);
			collection_btn.setOnClickListener(this);
			vip_btn.setOnClickListener(this);
			gift_btn.setOnClickListener(this);
			service_btn.setOnClickListener(this);
			about_btn.setOnClickListener(this);

			login_layout = (LinearLayout) headView.findViewById(R.id.login_layout);
			// Login buttons are shown by default; isLogin below decides the final state of both
			// head layouts.
			login_layout.setVisibility(View.VISIBLE);
			login_btn = (RelativeLayout) headView.findViewById(R.id.login_btn);
			login_btn.setOnClickListener(this);
			register_btn = (RelativeLayout) headView.findViewById(R.id.register_btn);
			register_btn.setOnClickListener(this);

			user_infor_layout = (LinearLayout) headView.findViewById(R.id.user_infor_layout);
			roundTextView = (RoundTextView) headView.findViewById(R.id.testTv);
			roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.tourism_blue));
			roundTextView.getDelegate().setCornerRadius(4);

			user_head_img = (SimpleDraweeView) headView.findViewById(R.id.user_head_img);
			user_head_img.setOnClickListener(this);//点击头像修改用户信息

			user_nick_name = (TextView) headView.findViewById(R.id.user_nick_name);//昵称
			user_desc = (TextView) headView.findViewById(R.id.user_desc);//个性签名


			// Read only once here; later changes to the stored id arrive through the
			// event_user_login event instead.
			userid = XXKApplication.getInstance().getUserId_2();
			isUserId = isLogin(userid, headView);
		}

		// A reused rootView can still be attached to the container from an earlier call. Detaching
		// it first avoids the "child already has a parent" error when the fragment adds it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * For a null or empty id it shows the login layout and returns false. Otherwise it hides both
	 * layouts, fires the user request with tag 1 and returns true at once, before the request
	 * finishes; onRespnse later shows the profile layout.
	 */
	private boolean isLogin(String userId, View headView) {
		boolean isLogin = true;
		if (userId == null || "".equals(userId)) {
			login_layout.setVisibility(View.VISIBLE);
			user_infor_layout.setVisibility(View.GONE);
			isLogin = false;
		} else {
			login_layout.setVisibility(View.GONE);
			user_infor_layout.setVisibility(View.GONE);
			//获取用户数据
			HashMap<String, String> params = new HashMap<>();
			params.put("userid", userId);
			LoginOrRegistApi.getUser(params, null, getActivity(), 1, D_UserCenterFragment.this);
		}
		return isLogin;
	}

	@Override
	public void onClick(View v) {
		// All registered click listeners route here, and the clicked view's id picks the action.
		switch (v.getId()) {
			case R.id.user_head_img:
				// 头像
				if (isUserId) {
					Intent intent = new Intent();
					// The model travels as a Serializable extra keyed by the target activity's
					// simple class name. It is still null if the user request has not yet
					// returned.
					intent.putExtra(D_UpdateUserInforActivity.class.getSimpleName(), loginInforMationModel);
					D_SystemUitl.startActivity(getActivity(), new D_UpdateUserInforActivity(), intent, false);//修改用户信息
				} else {
					toLoginActivity(new Intent());
				}
				break;
			case R.id.login_btn:
				// 登录
				D_SystemUitl.startActivity(getActivity(), new D_LoginActivity(), new Intent(), false);
				break;
			case R.id.register_btn:
				// 注册
				D_SystemUitl.startActivity(getActivity(), new D_RegisterActivity(), new Intent().putExtra("type", 1), false);
				break;
			case R.id.order_btn:
				// 全部订单
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_UserOrderListActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.coupon_btn:
				// 优惠券
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_UserCouponActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.collection_btn:
				// 我的收藏
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_UserCollectActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.vip_btn:
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_VIPCenterActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.gift_btn:
				// 礼金
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_UserInviteActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.service_btn:
				// 在线客服
				if (isUserId) {
					// Chat login uses the "userid", "nickname" and "headphoto" values from shared
					// preferences rather than the fields. initData writes the nickname and head
					// photo there.
					KFAPIs.loginWithUserID(D_SystemUitl.getValueBySharedPreferences("userid", getActivity()), getActivity());
					KFAPIs.setTagNickname(D_SystemUitl.getValueBySharedPreferences("nickname", getActivity()),
							getActivity());

					KFAPIs.startChat(getActivity(), "workgroup_1", "联系客服", null,
							false, 5, null, D_SystemUitl.getValueBySharedPreferences("headphoto", getActivity()),
							false, false, null);
				} else toLoginActivity(new Intent());
				break;
			case R.id.about_btn:
				// 关于咻咻看
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_AboutXXKActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.left_btn:
				// 消息
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_MessageCenterActivity(), new Intent(), false);
				else toLoginActivity(new Intent());
				break;
			case R.id.search_btn:
				// 设置
				if (isUserId)
					D_SystemUitl.startActivity(getActivity(), new D_SettingActivity(), new Intent(), false);
				else toLoginActivity(new Intent());

				break;

		}

	}

	/**
	 * Sets the target class on the passed intent, so any extras already on it are kept, then
	 * starts it through the host activity.
	 */
	private void toLoginActivity(Intent mIntent) {
		mIntent.setClass(getActivity(), D_LoginActivity.class);
		getActivity().startActivity(mIntent);
	}//跳转登录界面

	/**
	 * Left empty, so cached responses never update the head.
	 */
	@Override
	public void onCache(Object response, boolean isCache, int requestTag) {

	}

	/**
	 * Tag is ignored because only one request is made. In both branches the login layout ends
	 * hidden and the profile layout ends visible.
	 */
	@Override
	public void onRespnse(Object response, int requestTag) {
		if (response == null) {
			user_infor_layout.setVisibility(View.GONE);
		} else {
			loginInforMationModel = (LoginInforMationModel) response;
			// Copies the vid value into userId before the model is shown or passed on to the edit
			// screen.
			loginInforMationModel.setUserId(loginInforMationModel.getVid());
			initData();
		}
		login_layout.setVisibility(View.GONE);
		user_infor_layout.setVisibility(View.VISIBLE);
	}


	/**
	 * Empty, so on failure the head keeps the state isLogin left it in, with both layouts hidden.
	 */
	@Override
	public void onFailure(String err, int requestTag, String errorNo) {

	}

	/**
	 * Fills the profile views from loginInforMationModel. It also stores the head photo and
	 * nickname in shared preferences, where the customer service click reads them. The level label
	 * is always set to "vip2".
	 */
	private void initData() {
		user_infor_layout.setVisibility(View.VISIBLE);
		roundTextView.setText("vip2");//初始化会员等级
		if (loginInforMationModel.getHeadphoto() != null) {
			user_head_img.setImageURI(Uri.parse(loginInforMationModel.getHeadphoto()));//设置头像

			D_SystemUitl.setValueBySharedPreferences("headphoto", getActivity(), loginInforMationModel.getHeadphoto());
		}

		if (loginInforMationModel.getNickname() != null) {

			D_SystemUitl.setValueBySharedPreferences("nickname", getActivity(), loginInforMationModel.getNickname());

			user_nick_name.setText(loginInforMationModel.getNickname());//设置昵称
		}


		// A null or empty signature falls back to the placeholder text.
		if (loginInforMationModel.getSignature() != null && !"".equals(loginInforMationModel.getSignature())) {
			user_desc.setText(loginInforMationModel.getSignature());//设置个性签名
		} else {
			user_desc.setText("暂无个性签名");//设置个性签名
		}


	}


	@Override
	protected boolean isBindEventBus() {
		return true;
	}

	@Override
	protected void notifyEvent(String key, Bundle extras) {
		super.notifyEvent(key, extras);
		// Replaces the model with the "user_info" extra and redraws. Unlike the other two paths,
		// it does not copy vid into userId, and it needs non-null extras.
		if ("event_update_user_info".equals(key)) {
			XXKApplication.showLog("更新用户信息");
			loginInforMationModel = (LoginInforMationModel) extras.getSerializable("user_info");
			initData();
		} else if ("event_user_login".equals(key)) {
			// Recomputes isUserId from the stored id, then shows the profile from the
			// "loginInforMationModel" extra, or the login buttons when that extra is missing.
			userid = XXKApplication.getInstance().getUserId_2();
			if (userid == null || "".equals(userid)) {
				isUserId = false;
			} else {
				isUserId = true;
			}
			loginInforMationModel = (LoginInforMationModel) extras.getSerializable("loginInforMationModel");
			if (loginInforMationModel == null) {
				user_infor_layout.setVisibility(View.GONE);
				login_layout.setVisibility(View.VISIBLE);
			} else {
				loginInforMationModel.setUserId(loginInforMationModel.getVid());
				initData();
				login_layout.setVisibility(View.GONE);
				user_infor_layout.setVisibility(View.VISIBLE);
			}
		}
	}
}
