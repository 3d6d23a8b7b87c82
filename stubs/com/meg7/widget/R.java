// Stand-in for the resource class com.meg7.widget.R: the app code reads its own app_name through it,
// so the field points at the app's string.
package com.meg7.widget;

public final class R {

	public static final class string {
		public static final int app_name = com.cn.welbelor.village.tourism.activity.R.string.app_name;
	}
}
