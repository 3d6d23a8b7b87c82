// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer). There is no map engine or key
// check here; initialize only records that it was called.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}
}
