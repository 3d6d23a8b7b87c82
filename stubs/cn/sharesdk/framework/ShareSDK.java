// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the known platforms.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	static {
		for (String name : new String[]{SinaWeibo.NAME, Wechat.NAME, QQ.NAME}) {
			platforms.put(name, new Platform(name));
		}
	}

	private static boolean removeCookieOnAuthorize;

	public static void initSDK(Context context) {
	}

	/** The platform of that name, or null for an unknown name. */
	public static Platform getPlatform(String name) {
		return platforms.get(name);
	}

	public static void removeCookieOnAuthorize(boolean remove) {
		removeCookieOnAuthorize = remove;
	}
}
