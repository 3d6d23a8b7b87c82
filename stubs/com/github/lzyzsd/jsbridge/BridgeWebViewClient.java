// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebViewClient): installs the page side of
// the bridge (window.WebViewJavascriptBridge) whenever a page has loaded.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.injectBridge();
	}
}
