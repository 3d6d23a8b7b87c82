package com.cn.welbelor.village.tourism.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.util.WebViewUtil;

/**
 * 详情页签: the detail page (a url from the detail entity) in a WebView; images on the page open
 * the image browser.
 */
public class TourismDetailFragment extends BaseFragment {

	private WebView webView = null;
	/**
	 * The url may arrive before the view exists; it is loaded as soon as the WebView is built.
	 */
	private String loadUrl;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tourism_detail, container, false);
		webView = (WebView) view.findViewById(R.id.webView);
		WebViewUtil.initWebView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//前端webView加载完成之后，让图片可点击浏览
				WebViewUtil.loadImgJs(view);
			}
		});
		if (!TextUtils.isEmpty(loadUrl)) {
			webView.loadUrl(loadUrl);
		}
		return view;
	}

	/**
	 * 加载详情页面
	 */
	public void setLoadUrl(String url) {
		loadUrl = url;
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}
}
