/*
 * Static helpers for the chat screens. getMessageDigest turns an Easemob EMMessage into a one-line
 * summary, using string resources for non-text types. Other helpers check for an available network
 * and for mounted external storage. The string constants are shared keys, and
 * MESSAGE_ATTR_IS_VOICE_CALL is the one read here.
 */
package com.cn.welbelor.village.tourism.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.cn.welbelor.village.tourism.activity.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class MessageUtils {
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// A received location message formats the location_recv resource with the sender's
			// name and returns at once. A sent one gets the plain location_prefix text.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getStrng(context, R.string.picture);
			break;
		case VOICE:// 语音消息
			
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			// If the attribute is absent it defaults to false, so the digest is the raw text. A
			// voice-call record gets the voice_call resource prepended to the body text.
			if (!message.getBooleanAttribute(
					MessageUtils.MESSAGE_ATTR_IS_VOICE_CALL, false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStrng(context, R.string.file);
			break;
		// Any other message type is reported on stderr and yields an empty digest.
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	static String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}
	
	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetWorkConnected(Context context) {
		// Returns false for a null context or when there is no active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	/**
	 * 判断是否有SD卡
	 */
	public static boolean isExitsSdcard() {
		// Returns true only for MEDIA_MOUNTED. A read-only mount is a separate state, so it
		// returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	
}
