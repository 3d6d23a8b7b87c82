package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.easemob.chat.EMChatManager;

/**
 * 环信（聊天）初始化与账号帮助类。
 * 本工程中的环信 SDK 只是替身，连不上聊天服务器：聊天账号的注册只在本地记录（SharedPreferences），
 * 登录、退出只切换替身 SDK 中的当前聊天用户，消息提醒设置保存在 {@link HXModel} 中。
 */
public class HXHelper {

	private static final String PREF_NAME = "hx_helper";
	private static final String KEY_SOUND = "setting_msg_sound";
	private static final String KEY_VIBRATE = "setting_msg_vibrate";

	/** 当前登录用户的昵称 */
	public static String currentUserNick = "";

	/** 是否已初始化 */
	public boolean isInit = false;
	/** 当前用户是否已注册聊天账号 */
	public boolean isRegist = false;

	private Context appContext;
	private HXModel model;
	private boolean isLogin = false;

	/**
	 * 初始化；返回是否成功
	 */
	public boolean onInit(Context context) {
		if (context == null) {
			return false;
		}
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		model = new HXModel(appContext);
		isRegist = VillageInfoUtil.STATE_1.equals(VillageInfoUtil.getValueBySharedPreferences(
				VillageInfoUtil.IS_HX_REGIST, appContext));
		return true;
	}

	/**
	 * 为已保存的用户（SharedPreferences 中的 user_id）注册聊天账号
	 */
	public void registHXUser() {
		if (appContext == null) {
			return;
		}
		String userId = VillageInfoUtil.getValueBySharedPreferences(VillageInfoUtil.USER_ID, appContext);
		if (!TextUtils.isEmpty(userId)) {
			saveRegist(userId);
		}
	}

	/**
	 * 为 user 注册聊天账号，结果通过 callback 返回
	 */
	public void registHXUser(User user, RegistCallback callback) {
		boolean success = appContext != null && user != null && !TextUtils.isEmpty(user.getUsername());
		if (success) {
			saveRegist(user.getUsername());
		}
		if (callback != null) {
			callback.onLinster(success);
		}
	}

	private void saveRegist(String username) {
		VillageInfoUtil.setValueBySharedPreferences(VillageInfoUtil.HX_USERID, appContext, username);
		VillageInfoUtil.setValueBySharedPreferences(VillageInfoUtil.IS_HX_REGIST, appContext, VillageInfoUtil.STATE_1);
		isRegist = true;
	}

	/**
	 * 登录当前用户（应用当前用户，没有时用已注册的聊天账号），结果通过 callback 返回
	 */
	public void loginHXUser(LoginCallback callback) {
		String username = null;
		User user = VillageApplication.getInstance() == null ? null
				: VillageApplication.getInstance().getMyuser();
		if (user != null) {
			username = user.getUsername();
		}
		if (TextUtils.isEmpty(username) && appContext != null) {
			username = VillageInfoUtil.getValueBySharedPreferences(VillageInfoUtil.HX_USERID, appContext);
		}
		isLogin = isInit && !TextUtils.isEmpty(username);
		if (isLogin) {
			EMChatManager.getInstance().login(username, "", null);
		}
		if (callback != null) {
			callback.onLinster(isLogin);
		}
	}

	/**
	 * 退出聊天账号
	 */
	public void logout(Context context) {
		EMChatManager.getInstance().logout();
		isLogin = false;
		currentUserNick = "";
		// 退出聊天账号（设置里的退出登录、聊天登录失败）时也清除已登录的用户
		VillageInfoUtil.setValueBySharedPreferences(VillageInfoUtil.USER_ID, context, "");
		VillageApplication.getInstance().setUserId(null);
	}

	/**
	 * 界面关闭时解除该界面的消息接收；替身 SDK 不推送消息，没有需要解除的接收者
	 */
	public void unregister(Context context) {
	}

	public HXModel getModel() {
		if (model == null && appContext != null) {
			model = new HXModel(appContext);
		}
		return model;
	}

	/**
	 * 聊天消息提醒设置（声音、震动），保存在 SharedPreferences
	 */
	public static class HXModel {
		private SharedPreferences preferences;

		HXModel(Context context) {
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}

		public void setSettingMsgSound(boolean enabled) {
			preferences.edit().putBoolean(KEY_SOUND, enabled).commit();
		}

		public void setSettingMsgVibrate(boolean enabled) {
			preferences.edit().putBoolean(KEY_VIBRATE, enabled).commit();
		}
	}

	/**
	 * 登录结果回调
	 */
	public interface LoginCallback {
		void onLinster(boolean success);
	}

	/**
	 * 注册结果回调
	 */
	public interface RegistCallback {
		void onLinster(boolean success);
	}
}
