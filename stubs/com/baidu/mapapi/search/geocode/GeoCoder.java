// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode.GeoCoder). There is no geocoding
// service here: a request is not sent (answers false) and the listener is never called.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		return false;
	}

	public void destroy() {
		listener = null;
	}
}
