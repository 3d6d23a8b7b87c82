// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi.PoiSearch). Baidu's place service cannot
// be reached here: each search is sent, on a background thread, to the place-search stand-in of the
// backend stand-in (GET {API base}/place/v2/search, the base is the app's one API setting), which looks
// through the seed's villages, activities, homestays and tickets. Pages are numbered from 0 and hold 10
// places unless pageCapacity says otherwise; a nearby search lists the nearest first. The listener is
// answered on the main thread; a page with no places, or no answer, gives RESULT_NOT_FOUND / NETWORK_ERROR.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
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
		if (option == null || option.city == null || option.keyword == null) {
			return false;
		}
		send("query=" + enc(option.keyword) + "&region=" + enc(option.city) + "&page_num=" + option.pageNum
				+ "&page_size=" + option.pageCapacity);
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (option == null || option.location == null || option.keyword == null) {
			return false;
		}
		send("query=" + enc(option.keyword) + "&location=" + option.location.latitude + "," + option.location.longitude
				+ "&page_num=" + option.pageNum + "&page_size=10");
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private void send(final String query) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PoiResult result = new PoiResult();
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(CommonAPinterface.VILLAGE_URL
							+ "/place/v2/search?output=json&" + query).openConnection();
					JSONObject reply = new JSONObject(read(c.getInputStream()));
					JSONArray results = reply.getJSONArray("results");
					List<PoiInfo> all = new ArrayList<PoiInfo>();
					for (int i = 0; i < results.length(); i++) {
						JSONObject o = results.getJSONObject(i);
						PoiInfo info = new PoiInfo();
						info.name = o.optString("name");
						info.address = o.optString("address");
						info.city = o.optString("city");
						JSONObject at = o.getJSONObject("location");
						info.location = new LatLng(at.getDouble("lat"), at.getDouble("lng"));
						all.add(info);
					}
					result.allPoi = all;
					result.error = reply.getInt("status") == 0 && !all.isEmpty() ? SearchResult.ERRORNO.NO_ERROR
							: SearchResult.ERRORNO.RESULT_NOT_FOUND;
				} catch (Exception e) {
					result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetPoiResult(result);
						}
					}
				});
			}
		}, "poi-search").start();
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
