// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.BNaviPoint): a named navigation point.
package com.baidu.navisdk;

public class BNaviPoint {

	private final double longitude;
	private final double latitude;
	private final String name;

	public BNaviPoint(double longitude, double latitude, String name) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}
}
