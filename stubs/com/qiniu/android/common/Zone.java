// Stand-in for the Qiniu Android SDK (com.qiniu.android.common.Zone): a storage region.
package com.qiniu.android.common;

public class Zone {

	/** East China region. */
	public static final Zone zone0 = new Zone();

	private Zone() {
	}
}
