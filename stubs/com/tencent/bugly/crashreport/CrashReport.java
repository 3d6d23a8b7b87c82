// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport). No crash reports are sent
// from here; the settings are only kept.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	private static String userId;

	public static class UserStrategy {

		private String appVersion;
		private String appChannel;

		public UserStrategy(Context context) {
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}
	}

	public static void initCrashReport(Context context, String appId, boolean isDebug,
			UserStrategy strategy) {
	}

	public static void setUserId(String id) {
		userId = id;
	}
}
