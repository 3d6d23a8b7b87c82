// Stand-in for Umeng Analytics (com.umeng.analytics.MobclickAgent). No statistics are sent from here;
// every call is accepted and does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onProfileSignIn(String userId) {
	}

	public static void onProfileSignOff() {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
