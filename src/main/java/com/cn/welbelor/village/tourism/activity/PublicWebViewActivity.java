package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 第三方网址 (older screens): shows the "url" extra under the "title" extra.
 */
public class PublicWebViewActivity extends SwipeBackMainActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		setTitleByHotel(TextUtils.isEmpty(title) ? "详情" : title);
		setBalckBtn();
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!isFinishing()) {
					setHideALL();
				}
			}
		});
		if (TextUtils.isEmpty(url)) {
			setNoNetworkOrNoData(null, "页面地址为空", R.mipmap.no_data, NO_DATA);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
