/*
 * Wraps the Easemob chat SDK for two jobs: turning an incoming message into a system notification
 * that opens the home page, and adding, removing and checking users on the contact blacklist. The
 * blacklist methods catch SDK exceptions and report the outcome as a boolean, so callers see
 * failure only as false.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cn.welbelor.village.tourism.activity.HomePageActivity;
import com.cn.welbelor.village.tourism.chat.MessageUtils;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * 类功能说明 环信工具类
 * 
 */
public class HXUtil {
	public static Notification getNotificationByMsg(EMMessage message,
			Context context,int notifiId) {
		// Uses the app's own launcher icon as the small icon, and auto-cancel removes the
		// notification once it is tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(context.getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		String ticker = MessageUtils.getMessageDigest(message, context);
		if (message.getType() == EMMessage.Type.TXT)
			ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
		mBuilder.setTicker(ticker);
		mBuilder.setContentTitle("你有一条新消息!");
		mBuilder.setContentText(ticker);
		Intent intent = new Intent(context, HomePageActivity.class);
		intent.putExtra("isMsg", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// notifiId is the request code, so notifications with different ids keep separate pending
		// intents, and FLAG_ONE_SHOT lets each one be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, intent,
				PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingIntent);
		return mBuilder.build();
	}
	/**
	 * 
	 * 拉入黑名单
	 * 
	 * 
	 */
	public static boolean addUserToBlacklist(String userId) {
		boolean flag = false;
		try {
			EMContactManager.getInstance().addUserToBlackList(userId, false);
			flag = true;
		} catch (EaseMobException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 从黑名单中移除
	 * 
	 * 
	 */
	public static boolean removeOutBlacklist(String vId) {
		boolean flag = false;
		try {
			EMContactManager.getInstance().deleteUserFromBlackList(vId);
			flag = true;
		} catch (EaseMobException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	/**
	 *判断是否在黑名单中
	 * 
	 * 
	 */
	public static boolean isBlackName(String vId) {
		boolean isblack=false;
		try {
			List<String> blacklist= EMContactManager.getInstance().getBlackListUsernames();
			for (int i = 0; i < blacklist.size(); i++) {
				// Returns true if vId matches any entry. Any exception, including a null vId
				// compared against a non-empty list, is caught and leaves the result false.
				if(vId.equals(blacklist.get(i))){
					isblack=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isblack;
	}
}
