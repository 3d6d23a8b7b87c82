package com.cn.welbelor.village.tourism.util;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	private static final String TAG = "VillageTourism";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
