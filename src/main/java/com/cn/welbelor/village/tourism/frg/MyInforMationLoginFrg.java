/*
 * Logs a user in with a username and password or through a SinaWeibo, Wechat or QQ account, then
 * runs the follow-up setup steps in a fixed order. Background threads post numbered messages to
 * mHandler, which carries out each next step on the handler's thread. The order is: server login
 * (0), saving the session and contacts, then initHXMsg (5 or 22), JPush alias (22), then the
 * online setting (10086 or 10010), which sets result 12 on the host activity. A third-party login
 * first asks the "/user" endpoint whether the account exists. If it does not, registration moves
 * to PerfectUserInfoActivity; if it does, the same message-0 path runs.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.theme.skyblue.OnLoginListener;
import cn.sharesdk.onekeyshare.theme.skyblue.UserInfo;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.ForgetPasswordActivity;
import com.cn.welbelor.village.tourism.activity.PerfectUserInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.CustomUserModeList;
import com.cn.welbelor.village.tourism.db.entity.MessageDao;
import com.cn.welbelor.village.tourism.db.entity.MessageModel;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.db.entity.UserModeL;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Set;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 登录界面
 * 
 */
@SuppressLint("ValidFragment")
public class MyInforMationLoginFrg extends Fragment implements
		PlatformActionListener {
	@ViewInject(R.id.my_username_edit)
	private EditText my_username_edit;

	@ViewInject(R.id.my_password_edit)
	private EditText my_password_edit;

	@ViewInject(R.id.my_login_go_btn)
	private AnimationLinearLayout my_login_go_btn;

	@ViewInject(R.id.my_login_forget_password_btn)
	private AnimationLinearLayout my_login_forget_password_btn;

	@ViewInject(R.id.wechat_login)
	private AnimationLinearLayout wechat_login;// 微信登录
	@ViewInject(R.id.qq_login)
	private AnimationLinearLayout qq_login;

	@ViewInject(R.id.sina_login)
	private AnimationLinearLayout sina_login;

	@ViewInject(R.id.my_login_forget_password_text)
	private TextView my_login_forget_password_text;

	private Context mContext;

	private LoadingDialog loadingDialog;

	private String username;
	private String password;

	private UserDao userDao;

	/**
	 * Must match the literal case 5 in mHandler, which shows the network-failure toast.
	 */
	protected static final int HX_LOGIN_FEILD = 5;
	private NetWorkUtils<LoginInforMationModel> networkUtils;
	/**
	 * Reused across third-party logins; each one overwrites the single "username" key.
	 */
	private HashMap<String, String> parame;
	/**
	 * Shared result of the last login call, written by worker threads or the "/user" callback and
	 * read by message 0, 22 and initHXMsg.
	 */
	private LoginInforMationModel mLoginInforMationModel;

	/**
	 * Set by message 0 before getCustomNickNameByUserId reads it on its worker thread.
	 */
	private String userid;
	/**
	 * Optional; when never set, the login request is sent with an empty location.
	 */
	private BDLocation mBdLocation;

	/**
	 * These values match the literal cases 2, 3 and 4 in mHandler.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Accepts every sign-in, so case 4 always goes on to query the platform user.
	 */
	private OnLoginListener signupListener;
	/**
	 * Only the third-party buttons set this, to "1". Message 0 skips saving the username and
	 * password whenever it holds "1", for the rest of this fragment's life.
	 */
	private String login_type;

	/**
	 * Written by onLineSet's worker thread; the handler does not read its content.
	 */
	private com.cn.welbelor.village.tourism.entity.MessageModel messageModel;

	public void setmBdLocation(BDLocation mBdLocation) {
		this.mBdLocation = mBdLocation;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.my_infor_login_layout, container,
				false);
		ViewUtils.inject(this, view);

		loadingDialog = new LoadingDialog(mContext);

		// Prefills both fields with credentials saved by an earlier password login; empty or
		// missing values leave the fields blank.
		String sp_username = VillageInfoUtil.getValueBySharedPreferences(
				"username", mContext);
		String sp_password = VillageInfoUtil.getValueBySharedPreferences(
				"password", mContext);
		if (sp_username != null && !"".equals(sp_username)) {
			my_username_edit.setText(sp_username);
		}
		if (sp_password != null && !"".equals(sp_password)) {
			my_password_edit.setText(sp_password);
		}

		// ShareSDK must be initialised before onclick asks it for a platform.
		ShareSDK.initSDK(mContext);
		signupListener = new OnLoginListener() {
			@Override
			public boolean onSignin(String platform, HashMap<String, Object> res) {
				return true;
			}

			@Override
			public boolean onSignUp(UserInfo info) {
				return true;
			}
		};
		
		return view;
	}

	@OnClick({ R.id.my_login_forget_password_btn, R.id.my_login_go_btn,
			R.id.wechat_login, R.id.qq_login, R.id.sina_login })
	public void onclick(View view) {
		switch (view.getId()) {
		case R.id.my_login_forget_password_btn:
			// 忘记密码
			mContext.startActivity(new Intent().setClass(mContext,
					ForgetPasswordActivity.class));
			break;
		case R.id.my_login_go_btn:
			username = my_username_edit.getText().toString();
			password = my_password_edit.getText().toString();
			// The validation helper decides whether input is acceptable; only then is the dialog
			// shown and the network login started.
			if (VillageInfoUtil.isInformation(username, password,
					getActivity())) {
				loadingDialog.setText("登录中...");
				loadingDialog.show();
				loginToVillageTourism();
			}
			break;
		case R.id.sina_login:
			login_type = "1";
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			// Dropping the stored account and cookies before authorizing makes the platform ask
			// the user again instead of reusing an earlier session.
			sina.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			authorize(sina);
			break;
		case R.id.wechat_login:
			login_type = "1";
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);// 调用微信
			wechat.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			authorize(wechat);
			break;
		case R.id.qq_login:
			login_type = "1";
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			authorize(qq);
			break;
		}
	}

	/**
	 * 授权登录
	 * 
	 * @param plat
	 */
	private void authorize(Platform plat) {
		// SSO is turned off so authorization runs in the platform's web flow. showUser reports
		// back to this fragment's onComplete, onError or onCancel.
		if (plat != null) {
			plat.SSOSetting(false);
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}

	// 平台授权完成时回调的方法
	public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
		// Only the user-info action is forwarded; its platform name and raw result travel to case
		// 4 as a two-element array.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			mHandler.sendMessage(msg);
		}
	}

	// 平台授权错误时回调的方法
	public void onError(Platform platform, int action, Throwable t) {
		// Errors for other actions are only logged, and nothing is shown to the user.
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	// 平台取消授权时回调的方法
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/**
	 * Runs on a worker thread. 10086 is sent whenever the call returns without throwing, whatever
	 * the returned model holds; any exception sends 10010.
	 */
	private void onLineSet(final String userId) {
		new Thread(new Runnable() {
			public void run() {
				try {
					messageModel = ClientForUpateSetting.getInstance()
							.UserSettingByType(userId, "2", "1");

					mHandler.sendEmptyMessage(10086);

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(10010);
				}
			}
		}).start();
	}

	/**
	 * 登录到村游服务器
	 */
	private void loginToVillageTourism() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String location = "";

					// With a location the value is "latitude,longitude", e.g. 30.5 and 114.3 give
					// "30.5,114.3".
					if (mBdLocation == null) {
						location = "";
					} else {
						location = mBdLocation.getLatitude() + ","
								+ mBdLocation.getLongitude();
					}
					mLoginInforMationModel = ClientForMyInforMation
							.getInstance().loginForVillageTourism(username,
									password, location);
					
					// The model is stored in the field before message 0 is sent, so the handler
					// reads the fresh result.
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// The error UI runs only if the fragment is still attached; otherwise the
					// failure is dropped silently.
					android.app.Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(mContext, R.string.error_text_hint,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

		}).start();
	}

	protected void getCustomNickNameByUserId() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs in parallel with initHXMsg. The result reaches case 10000 as the
					// message object; on failure code 111111 is sent, and the handler has no case
					// for it.
					com.cn.welbelor.village.tourism.entity.MessageModel messageModel1 = ClientForUpateSetting
							.getInstance().getCustomNickNameByUserId(userid);
					mHandler.obtainMessage(10000, messageModel1)
							.sendToTarget();
				} catch (Exception e) {

					mHandler.sendEmptyMessage(111111);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created with no looper argument, so it handles messages on the thread that constructs the
	 * fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 22:
				// Binds push notifications to the server user id. The callback runs onLineSet
				// whatever result it receives, so the chain continues even if the alias fails.
				JPushInterface.setAlias(mContext, mLoginInforMationModel.getVid(), new TagAliasCallback() {
					
					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
						onLineSet(mLoginInforMationModel.getVid());
						
					}
				});
				
				break;
			case 0:
				// Either check accepts a state of "1"; any other state shows the server's state
				// message and closes the dialog.
				if (mLoginInforMationModel.getState() == "1"
						|| "1".equals(mLoginInforMationModel
								.getState())) {// 登陆成功

					VillageInfoUtil.setValueBySharedPreferences("user_id",mContext,mLoginInforMationModel.getVid());
					VillageInfoUtil.setValueBySharedPreferences("user_sex",mContext,mLoginInforMationModel.getSex());
					
					// A third-party login never fills password, so a fixed fallback is stored in
					// that case.
					if (TextUtils.isEmpty(password)) {
						password = "123456";
						VillageInfoUtil.setValueBySharedPreferences(
								"password", mContext, password);
					}
					if (!VillageInfoUtil.isSame(login_type, "1")) {
						VillageInfoUtil.setValueBySharedPreferences(
								"username", mContext,
								mLoginInforMationModel.getUsername());
						VillageInfoUtil.setValueBySharedPreferences(
								"password", mContext, password);
					}
					CrashReport.setUserId(mLoginInforMationModel.getVid());
					VillageApplication.getInstance().setUserId(
							mLoginInforMationModel.getVid());

					VillageApplication.getInstance().isChageForUserInfor = true;

					// userid must be set before the nickname thread starts, because that thread
					// reads the field.
					userid = mLoginInforMationModel.getVid();
					getCustomNickNameByUserId();// 获取自定义的昵称

					// The loading dialog stays open here; it is closed later by 5, 10086 or 10010.
					initHXMsg();

					// 隐藏软件盘
					VillageInfoUtil.InputMethodManager(getActivity());

					// Creates an unread-count row of "0" for this user the first time they log in
					// on this device.
					MessageDao dao = new MessageDao(mContext);
					if (dao.getUnReadNum(userid) == null) {
						MessageModel model = new MessageModel();
						model.setUserid(userid);
						model.setUnreadNumber("0");
						dao.insertMessage(model);
					}
				} else {
					loadingDialog.dismiss();
					// 登陆失败
					Toast.makeText(mContext,
							mLoginInforMationModel.getStateMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:// 环信登陆失败
				Toast.makeText(mContext, "登录失败，请检查网络！", Toast.LENGTH_SHORT)
						.show();
				loadingDialog.dismiss();
				break;
			// Applies server-side custom nicknames to local contacts. The state message carries
			// JSON with backslash escapes, which are stripped before parsing; for example,
			// {\"a\":1} becomes {"a":1}.
			case 10000:
				com.cn.welbelor.village.tourism.entity.MessageModel messageModel1=(com.cn.welbelor.village.tourism.entity.MessageModel)msg.obj;
				
				if(VillageInfoUtil.isSame(messageModel1.getState(), "1")){
					if(!TextUtils.isEmpty(messageModel1.getStateMessage())){
						ObjectMapper objectMapper = new ObjectMapper();
						try {
							String newJson = messageModel1.getStateMessage().replace("\\", "");
							CustomUserModeList customUserModeList = objectMapper.readValue(newJson,CustomUserModeList.class);
							
							UserDao userDao = new UserDao(mContext);
							for (int i = 0; i < customUserModeList.getCustomUserModeList()
									.size(); i++) {
								User user = userDao.getUserByUsername(customUserModeList.getCustomUserModeList()
										.get(i).getUserID());
								// Entries with no local contact create one keyed by the entry's
								// user id. Existing contacts only get their note name replaced.
								if(user==null){
									user =new User();
									user.setUsername(customUserModeList.getCustomUserModeList()
											.get(i).getUserID());
									user.setNote_name(customUserModeList.getCustomUserModeList()
											.get(i).getCustom());
								}else{
									user.setNote_name(customUserModeList.getCustomUserModeList()
											.get(i).getCustom());
								}
								
								// Any parse or storage error is swallowed, so entries before the
								// failing one stay saved.
								userDao.saveContact(user);
							}
							
						} catch (Exception e) {
							
						}
						
						
					}
				}
				
				
				break;
			case 2:// 取消授权
				Toast.makeText(mContext, "取消授权", Toast.LENGTH_SHORT).show();
				break;
			// 授权失败
			case 3:
				Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				break;
			// 授权成功，获取第三方用户信息并查询是否已注册
			case 4:
				Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
				Object[] objs = (Object[]) msg.obj;
				String platform = (String) objs[0];
				@SuppressWarnings("unchecked")
				HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
				// Authorization may run on a background thread, so the array packed in onComplete
				// is unpacked here.
				if (signupListener != null
						&& signupListener.onSignin(platform, res)) {
					Platform plat = ShareSDK.getPlatform(platform);
					if (plat != null) {
						loadingDialog.setText("授权中...");
						loadingDialog.show();
						// The "/user" query is started off the handler's thread. The platform
						// account is removed afterwards so the next login authorizes again.
						new Thread(new Runnable() {
							@Override
							public void run() {
								getUserInforMationByUserID(plat);

								if (plat.isValid()) {
									plat.removeAccount();
								}
							}
						}).start();
					}
				}
				break;

			case 10086:
				VillageInfoUtil.setValueBySharedPreferences(
						"isSuccess", mContext, "1");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Result code 12 tells the host activity the login chain ended; only success also
				// closes it.
				getActivity().setResult(12);
				getActivity().finish();
				break;
			case 10010:
				VillageInfoUtil.setValueBySharedPreferences(
						"isSuccess", mContext, "0");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// On failure the result is still set, but the activity stays open.
				getActivity().setResult(12);
				break;
			}
		}
	};

	private void getUserInforMationByUserID(Platform platform) {
		// The third-party profile is read from the platform's local store, filled by the preceding
		// showUser call.
		final String sex = platform.getDb().getUserGender();
		final String icon = platform.getDb().getUserIcon();
		final String name = platform.getDb().getUserName();
		final String userid = platform.getDb().getUserId();
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		// The server is asked about the platform's own user id, sent as "username".
		parame.put("username", userid);

		networkUtils = new NetWorkUtils<LoginInforMationModel>(mContext,
				LoginInforMationModel.class);
		// Caching is off so the registration check always reflects the server.
		networkUtils.setType(2);
		networkUtils.setSaveCache(false);
		networkUtils.get("/user",
				new HttpLinkInfoLister<LoginInforMationModel>() {

					@Override
					public void onSuccess(LoginInforMationModel response,
							boolean isCache) {
						mLoginInforMationModel = response;
						// State "0" means the third-party id has no account yet. Registration
						// continues in PerfectUserInfoActivity, with the model pre-filled from the
						// platform profile.
						if (VillageInfoUtil
								.isSame(mLoginInforMationModel.getState(),
										"0")) {// 登陆失败
												// 还没注册
							if (!TextUtils.isEmpty(sex)) {
								if (sex.equals("m")) {
									mLoginInforMationModel.setSex("男");
								} else {
									mLoginInforMationModel.setSex("女");
								}
							} else {
								mLoginInforMationModel.setSex("男");
							}

							mLoginInforMationModel.setSmallHeadPhoto(icon);
							mLoginInforMationModel.setNickname(name);
							mLoginInforMationModel.setVid(userid);
							loadingDialog.dismiss();
							Intent mIntent = new Intent();
							mIntent.setClass(mContext,
									PerfectUserInfoActivity.class);
							mIntent.putExtra(
									"location",
									VillageInfoUtil
											.getValueBySharedPreferences(
													"location", mContext));
							mIntent.putExtra("mLoginInforMationModel",
									mLoginInforMationModel);
							// "1" marks the registration as coming from a third-party login.
							mIntent.putExtra("user_to_type", "1");// 1 第三方登录
							mContext.startActivity(mIntent);

							getActivity().finish();

						} else {

							// For an existing account with an id, message 0 runs the same
							// post-login steps as a password login. Without an id the attempt just
							// ends with the dialog closed.
							if (response.getVid() == null) {// 未返回用户ID
								loadingDialog.dismiss();
							} else {
								// 正常登陆
								mHandler.sendEmptyMessage(0);
							}
						}
					}

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// Network failure only closes the dialog, with no message shown.
						loadingDialog.dismiss();
					}
				}, parame);
	}

	/**
	 * When the helper exists and is initialised, the current user is saved as a local contact and
	 * as the app's own user before the helper login. Success continues with message 22; failure
	 * logs out and sends 5, which ends the chain. Without an initialised helper the chain goes
	 * straight to message 22.
	 */
	public void initHXMsg() {
		if (VillageApplication.hxhelper != null
				&& VillageApplication.hxhelper.isInit) {

			userDao = new UserDao(mContext);
			String userId = mLoginInforMationModel.getVid();
			User user = new User();
			user.setUsername(userId);
			user.setNick(mLoginInforMationModel.getNickname());
			user.setHeader_img(mLoginInforMationModel.getSmallHeadPhoto());

			VillageApplication.getInstance().setMyuser(user);

			userDao.saveContact(user);

			// The display nick falls back to the account username when the server gives no
			// nickname.
			String username = mLoginInforMationModel.getNickname();
			if (TextUtils.isEmpty(username)) {
				username = mLoginInforMationModel.getUsername();
			}
			HXHelper.currentUserNick = username;
			if (VillageApplication.hxhelper != null) {
				VillageApplication.hxhelper
						.loginHXUser(new HXHelper.LoginCallback() {

							@Override
							public void onLinster(boolean type) {
								if (type) {
									mHandler.sendEmptyMessage(22);
								} else {
									VillageApplication.hxhelper
											.logout(VillageApplication
													.getInstance());
									mHandler.sendEmptyMessage(HX_LOGIN_FEILD);
								}

							}
						});
			}
		} else {
			mHandler.sendEmptyMessage(22);
		}

	}
}
