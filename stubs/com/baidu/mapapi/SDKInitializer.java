// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer). There is no map engine or key
// check here; initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
