/*
 * Settings screen that opens other screens, clears an image cache folder, checks for an app
 * update, switches two per-user flags and logs the user out. Network calls run on new threads and
 * report back through two main-thread handlers. mHandler takes flag results, cache-clear
 * completion and the push alias reset, while handler takes the update check. The flag toggles
 * appear only when a user id is stored in shared preferences; each toggle sends the value to the
 * server and then saves it locally. Logout sends three broadcasts, marks the user offline, clears
 * the local user table, logs out the chat helper and opens the login screen.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.UpdateDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.Set;

// 设置中心
public class SettingForVilageTourismActivity extends BaseActivity {
	@ViewInject(R.id.about_village_layout)
	private RelativeLayout about_village_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.feed_back_layout)
	private RelativeLayout feed_back_layout;
	@ViewInject(R.id.clear_app_layout)
	private RelativeLayout clear_app_layout;
	@ViewInject(R.id.update_app_layout)
	private RelativeLayout update_app_layout;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.message_app_layout)
	private RelativeLayout message_app_layout;
	@ViewInject(R.id.wechat_app_layout)
	private RelativeLayout wechat_app_layout;
	@ViewInject(R.id.setting_village_tourism_top_layout)
	private RelativeLayout setting_village_tourism_top_layout;
	@ViewInject(R.id.exit_username_layout)
	private AnimationLinearLayout exit_username_layout;
	@ViewInject(R.id.setting_layout)
	private LinearLayout setting_layout;
	@ViewInject(R.id.is_stealth)
	private ToggleButton btn_stealth;
	@ViewInject(R.id.is_disturb)
	private ToggleButton btn_disturb;
	
	private  EMChatOptions chatOptions;
	/**
	 * Created in setAttributeForView; deleteFilesByDirectory shows it and message 101 dismisses
	 * it.
	 */
	private LoadingDialog clearDialog;
	/**
	 * Read once in onCreate, so a login or logout elsewhere does not change it for this activity
	 * instance.
	 */
	private String userId;
	private UserDao userDao;
	/**
	 * Written by the update-check thread and then read by handler and by the download button's
	 * listener.
	 */
	private EditionModel editionModel;
	private HXHelper hxhelper;
	/**
	 * Created once in initDialog and shared by the toggle requests and the update check. Only the
	 * update path calls setText, so after an update check the toggles reuse its text.
	 */
	private LoadingDialog loadingDialog;
	private MessageModel messageModel;

	/**
	 * Message 0 carries the toggle result text in msg.obj and dismisses loadingDialog; 101 follows
	 * a cache clear. Both 1008 (offline request returned) and 1001 (it threw) run the same
	 * push-alias reset, whose callback ignores the result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				clearDialog.dismiss();
				Toast.makeText(SettingForVilageTourismActivity.this, "清除成功",
						Toast.LENGTH_SHORT).show();
				break;
			case 1008:
			case 1001:
				JPushInterface.setAlias(SettingForVilageTourismActivity.this, "", new TagAliasCallback() {
					@Override
					public void gotResult(int arg0, String arg1,
							Set<String> arg2) {
					}
				});
				break;
			case 0:
				loadingDialog.dismiss();
				String msginfo = (String) msg.obj;
				Toast.makeText(SettingForVilageTourismActivity.this, msginfo, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so the loading dialog closes for every message this
			// handler receives.
			loadingDialog.dismiss();
			switch (msg.what) {
			case 0:
				// A null model, meaning nothing came back from the server, gets the same "no
				// update" toast as a non-1 state.
				if (editionModel == null) {
					Toast.makeText(SettingForVilageTourismActivity.this, "暂无更新！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The server marks an available update with state 1; any other state is
					// reported as no update.
					if (editionModel.getState() == 1) {
						UpdateDialog.Builder ubuilder = new UpdateDialog.Builder(SettingForVilageTourismActivity.this);
						ubuilder.setTitle(R.string.update_app_dialog);
						ubuilder.setMessage(editionModel.getDescription());
						ubuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// Opens the download URL in whatever app handles ACTION_VIEW for
								// that URI, for example a browser.
								Uri uri = Uri.parse(editionModel.getDownloadUrl());
								Intent returnIt = new Intent(Intent.ACTION_VIEW,uri);
								startActivity(returnIt);
								dialogInterface.dismiss();
							}
						});
						ubuilder.setNegativeButton(R.string.cancel, null);
						ubuilder.create().show();
					} else {
						Toast.makeText(SettingForVilageTourismActivity.this, "暂无更新！",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 1:
				Toast.makeText(SettingForVilageTourismActivity.this, "网络错误！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_village_tourism_layout);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		userDao = new UserDao(this);
		ViewUtils.inject(this);
		hxhelper = VillageApplication.hxhelper;
		// Must run before setAttributeForView, because the toggle listeners and onClick show
		// loadingDialog.
		initDialog();
		setAttributeForView();
	}

	private void initDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(SettingForVilageTourismActivity.this,
					"正在提交...");
		}
	}

	private void setAttributeForView() {
		clearDialog = new LoadingDialog(SettingForVilageTourismActivity.this,
				"正在清除...");
		setting_layout = (LinearLayout)findViewById(R.id.setting_layout);
		sub_btn.setVisibility(View.GONE);
		title_text.setText("设置中心");
		// An empty or missing stored user id hides the whole flag section, and its toggle
		// listeners are then never attached.
		if(TextUtils.isEmpty(VillageInfoUtil.getValueBySharedPreferences("user_id", this))){
			setting_layout.setVisibility(View.GONE);
		}else{
			setting_layout.setVisibility(View.VISIBLE);
			chatOptions = EMChatManager.getInstance().getChatOptions();
			String disturb = VillageInfoUtil.getValueBySharedPreferences("disturb", SettingForVilageTourismActivity.this);
			String stealth = VillageInfoUtil.getValueBySharedPreferences("stealth", SettingForVilageTourismActivity.this);
			// A stored "1" means on, and any other value, including a missing one, means off. The
			// state is set before the listeners below are registered, so restoring it sends no
			// request.
			if(VillageInfoUtil.isSame(disturb, "1")){
				btn_disturb.setToggleOn();
			}else{
				btn_disturb.setToggleOff();
			}
			if(VillageInfoUtil.isSame(stealth, "1")){
				btn_stealth.setToggleOn();
			}else{
				btn_stealth.setToggleOff();
			}
		    btn_stealth.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
				@Override
				public void onToggle(boolean on) {
					loadingDialog.show();
					// Type "0" is the stealth flag and "1" is do-not-disturb; settingUserInfo
					// picks the preference key from the same code.
					String type = "0";
					String stateValue = on?"1":"0";
					settingUserInfo(userId, type, stateValue);
				}
			});
		    btn_disturb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
				@Override
				public void onToggle(boolean on) {
					loadingDialog.show();
					String type = "1";
					String stateValue = on?"1":"0";
					settingUserInfo(userId, type, stateValue);
				}
			});
		}
	}
	/**
	 * The thread sends the userId field rather than the parameter; the callers pass that same
	 * field. The preference is saved whenever the call returns without throwing, whatever the
	 * reply says. Every path posts message 0, so loadingDialog is always dismissed.
	 */
	protected void settingUserInfo(final String userId, final String type, final String stateValue) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MessageModel message = ClientForUpateSetting.getInstance().UserSettingByType(
							SettingForVilageTourismActivity.this.userId,type, stateValue);
					// Any type other than "1" is stored under the stealth key.
					if(type.equals("1")){
						VillageInfoUtil.setValueBySharedPreferences("disturb", SettingForVilageTourismActivity.this, stateValue);
					}else{
						VillageInfoUtil.setValueBySharedPreferences("stealth", SettingForVilageTourismActivity.this, stateValue);
					}
					if(message != null){
						mHandler.obtainMessage(0, message.getStateMessage()).sendToTarget();
					}else{
						mHandler.obtainMessage(0, "设置失败，请检查网络").sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.obtainMessage(0, "设置失败，请检查网络").sendToTarget();
				}
			}
		}).start();
	}

	@OnClick(value = { R.id.about_village_layout, R.id.feed_back_layout,
			R.id.clear_app_layout, R.id.back_btn_layout,
			R.id.update_app_layout,R.id.message_app_layout,R.id.wechat_app_layout, R.id.exit_username_layout})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			this.onDestroy();
			this.finish();
			break;
		case R.id.about_village_layout:
			this.startActivity(new Intent().setClass(SettingForVilageTourismActivity.this, AboutVilageTourismActivity.class));
			break;
		case R.id.feed_back_layout:
			this.startActivity(new Intent().setClass(SettingForVilageTourismActivity.this, FeedBackActivity.class));
			break;
		case R.id.clear_app_layout:
			// The path is the external storage root plus "villageforqineng/imageCache"; for a root
			// of /storage/emulated/0 it is /storage/emulated/0/villageforqineng/imageCache.
			cleanCustomCache(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append(
				File.separator).append("villageforqineng/imageCache").toString());
			break;
		case R.id.update_app_layout:
			loadingDialog.setText("正在更新...");
			loadingDialog.show();
			// Blocks repeat taps while a check is running. The finally block in
			// getEditionModelForEditionNum makes the row clickable again whatever the result.
			update_app_layout.setClickable(false);
			getEditionModelForEditionNum();
			break;
		case R.id.message_app_layout:
			this.startActivity(new Intent().setClass(SettingForVilageTourismActivity.this, NoticeSettingActivity.class));
			break;
		case R.id.wechat_app_layout:
			this.startActivity(new Intent().setClass(SettingForVilageTourismActivity.this, WechatSettingActivity.class));
			break;
		case R.id.exit_username_layout:
			CustomDialog.Builder ibuilder = new CustomDialog.Builder(SettingForVilageTourismActivity.this);
			ibuilder.setTitle(R.string.prompt);
			ibuilder.setMessage(R.string.exit_app);
			ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Three broadcasts go out, each carrying from=fromUnlogin, to three separate
					// actions so receivers elsewhere can reset their state.
					Intent intentReciver =new Intent();
					intentReciver.putExtra("from", "fromUnlogin");
					intentReciver.setAction("com.cn.welbelor.village.tourism.activity.myYaoYuAction");
					SettingForVilageTourismActivity.this.sendBroadcast(intentReciver);
					Intent intentReciver_page =new Intent();
					intentReciver_page.putExtra("from", "fromUnlogin");
					intentReciver_page.setAction("com.cn.welbelor.village.tourism.activity.myAction");
					SettingForVilageTourismActivity.this.sendBroadcast(intentReciver_page);
					Intent intentReciver_comment =new Intent();
					intentReciver_comment.putExtra("from", "fromUnlogin");
					intentReciver_comment.setAction("com.cn.welbelor.village.tourism.activity.myCommentAction");
					SettingForVilageTourismActivity.this.sendBroadcast(intentReciver_comment);
					// The offline request runs on its own thread; the following steps do not wait
					// for it.
					onLineSet(VillageInfoUtil.getValueBySharedPreferences("user_id", SettingForVilageTourismActivity.this));
					userDao.deleteTable();
					hxhelper.logout(VillageApplication.getInstance());
					SettingForVilageTourismActivity.this.startActivity(new Intent().setClass(SettingForVilageTourismActivity.this, MyLoginUserActivity.class));
					onDestroy();
					finish();
				}
			});
			ibuilder.setNegativeButton(R.string.cancel, null);
			ibuilder.create().show();
			break;
		}
	}
	
	/**
	 * Sends type "2" with value "0" to mark the user offline; the alias is reset whether or not
	 * this request succeeds.
	 */
	private void onLineSet(final String userId) {
		// The request counts as done when the call returns without an exception (1008); the stored
		// reply is not inspected here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					messageModel = ClientForUpateSetting.getInstance()
							.UserSettingByType(userId,"2","0");
						mHandler.sendEmptyMessage(1008);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1001);
				}
			}
		}).start();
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

	private void getEditionModelForEditionNum() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					editionModel = ClientForMyInforMation
						.getInstance()
						.getEditionModelForEditionNum(
							getPackageManager().getPackageInfo(getPackageName(), 0).versionName,"1");
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
				} finally {
					// finally runs on both paths, so the update row becomes clickable again even
					// after a network error.
					update_app_layout.setClickable(true);
				}
			}
		}).start();
	}

	public void cleanCustomCache(String filePath) {
		deleteFilesByDirectory(new File(filePath));
	}

	/**
	 * Only direct children are deleted. File.delete returns false for a non-empty subfolder, and
	 * these results are ignored.
	 */
	private void deleteFilesByDirectory(File directory) {
		clearDialog.show();
		// When the folder is missing nothing is deleted.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
		// Sent on every call, even when nothing was deleted, so the dialog is dismissed and the
		// success toast still shows.
		mHandler.sendEmptyMessage(101);

	}

}
