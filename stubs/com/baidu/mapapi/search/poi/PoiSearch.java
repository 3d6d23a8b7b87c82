// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiSearch). There is no search
// service here: a search is not sent (answers false) and the listener is never called.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return false;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return false;
	}

	public void destroy() {
		listener = null;
	}
}
