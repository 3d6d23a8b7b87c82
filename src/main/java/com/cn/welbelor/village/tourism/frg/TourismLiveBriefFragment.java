package com.cn.welbelor.village.tourism.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;

/**
 * 直播简介: shows the live's info text (html) of a video live.
 */
public class TourismLiveBriefFragment extends BaseFragment {

	private WebView webView = null;
	private String liveInfo;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tourism_live_brief, container, false);
		webView = (WebView) view.findViewById(R.id.webView);
		showLiveInfo();
		return view;
	}

	/**
	 * 设置直播简介; may be called before the view exists.
	 */
	public void setLoadData(String info) {
		liveInfo = info;
		showLiveInfo();
	}

	private void showLiveInfo() {
		if (webView != null) {
			String html = TextUtils.isEmpty(liveInfo) ? "暂无简介" : liveInfo;
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}
}
