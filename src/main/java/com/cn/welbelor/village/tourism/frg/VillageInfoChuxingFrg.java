/*
 * Shows a village's journey page in a WebView with JavaScript turned on and exposes the fragment
 * to the page as "village", so page script can call androidNavi. Opening the view starts a
 * location request. The first non-null fix is stored and stops the request; destroying the view
 * also stops it. androidNavi starts navigation from the last fix to the village's "lat,lng"
 * location.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.LaunchNavigatorUitls;
import com.cn.welbelor.village.tourism.view.ProgressWebView;

public class VillageInfoChuxingFrg extends Fragment {

	private ProgressWebView webview;
	private String urls;
	private VillageModel mVillageModel;
	private LaunchNavigatorUitls naviUtil;
	private BDLocation bdLocation;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		naviUtil=new LaunchNavigatorUitls(getActivity());
		BaiDuLBSUtil.getInstance().startLBSLocation(getActivity().getApplicationContext(), mBdLocationListener);
		View v = inflater.inflate(R.layout.village_info_chuxing_frg, null);
		webview = (ProgressWebView) v.findViewById(R.id.village_frg_chuxing_web);
		mVillageModel = (VillageModel) getArguments().getSerializable("mVillageModel");
		urls = mVillageModel.getJourneyURL();
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The bridge is added before the first load so the journey page can call it straight away.
		webview.addJavascriptInterface(this, "village"); 
		WebSettings set = webview.getSettings();  
		// Appends a fixed suffix to the default user agent.
		set.setUserAgentString(set.getUserAgentString() + "/xiaxk");  
		webview.loadUrl(urls);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens in this WebView. The bridge stays only while the link is http
				// or https on the same host as the journey URL, and is removed for any other link.
				if (isJourneyHost(url)) {
					webview.addJavascriptInterface(VillageInfoChuxingFrg.this, "village");
				} else {
					webview.removeJavascriptInterface("village");
				}
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		return v;
	}

	/**
	 * Returns false for a null URL, a scheme other than http or https, or a journey URL with no
	 * host; hosts are compared ignoring case.
	 */
	private boolean isJourneyHost(String url) {
		if (urls == null || url == null) {
			return false;
		}
		Uri base = Uri.parse(urls);
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
	}

	@Override
	public void onDestroyView() {
		// Stops the location request in case no fix has arrived yet.
		BaiDuLBSUtil.getInstance().stopLBS();
		super.onDestroyView();
	}
	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		// 接受定位回调结果的方法
		@Override
		public void onReceiveLocation(BDLocation location) {
			bdLocation=location;
			// A null location leaves bdLocation null; androidNavi then passes no start, and
			// launchNavigator shows its parameter-error toast.
			if (location != null) {

				// A fix is saved to preferences only when both latitude and longitude differ from
				// DEFAULT_BAIDDU. Any non-null fix is still passed to the application and ends the
				// location request.
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location,
							getActivity());
				}
				VillageApplication.getInstance().setmBdLocation(location);
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};
	/**
	 * Called from page script. The village location is split on a comma: "30.5,114.3" gives
	 * latitude 30.5 and longitude 114.3. A value with no comma or a non-number throws.
	 */
	@JavascriptInterface
	public void androidNavi() { 
		BDLocation bdLocation = this.bdLocation;
		LatLng start = bdLocation == null ? null : new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
		LatLng end = new LatLng(Double.parseDouble(mVillageModel.getLocation().split(",")[0].toString()),Double.parseDouble(mVillageModel.getLocation().split(",")[1].toString()));
		naviUtil.launchNavigator(start, end, bdLocation == null ? null : bdLocation.getAddrStr(), mVillageModel.getName());
    }
}
