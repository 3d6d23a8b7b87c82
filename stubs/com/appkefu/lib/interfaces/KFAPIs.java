// Stand-in for the AppKefu customer-service SDK (com.appkefu.lib.interfaces.KFAPIs). There is no
// chat server here: logins and chats only keep what they were given (userId(), nickname(),
// chatAvatar()), and an online check answers, by the SDK's broadcast, that the work group is offline.
package com.appkefu.lib.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class KFAPIs {

	private static final String ACTION_WORKGROUP_ONLINESTATUS = "com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS";

	public static void visitorLogin(Context context) {
	}

	private static String userId;
	private static String nickname;
	private static String chatAvatar;

	public static String userId() {
		return userId;
	}

	public static String nickname() {
		return nickname;
	}

	/** The avatar of the last chat started, or null. */
	public static String chatAvatar() {
		return chatAvatar;
	}

	public static void loginWithUserID(String userId, Context context) {
		KFAPIs.userId = userId;
	}

	public static void setTagNickname(String nickname, Context context) {
		KFAPIs.nickname = nickname;
	}

	public static void checkKeFuIsOnlineAsync(String workgroupName, Context context) {
		Intent intent = new Intent(ACTION_WORKGROUP_ONLINESTATUS);
		intent.putExtra("from", workgroupName);
		intent.putExtra("onlinestatus", "offline");
		context.sendBroadcast(intent);
	}

	public static void startChat(Activity activity, String workgroupName, String chatTitle,
			String productInfo, boolean showGoodsInfo, int historyMessageCount, String goodsImageUrl,
			String userAvatarUrl, boolean hideRightBarButton, boolean showHistoryButton,
			Object chatListener) {
		chatAvatar = userAvatarUrl;
	}
}
