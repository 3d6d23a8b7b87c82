package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.welbelor.village.tourism.util.WebViewUtil;

/**
 * 网页界面: shows one url with its title (topics, system messages, village features, banners).
 * Images on the page open the image browser through WebViewUtil's js hook.
 */
public class WebViewActivity extends SwipeBackMainActivity {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TYPE = "type";

	private WebView webView;

	/**
	 * @param url   页面地址
	 * @param title 标题
	 * @param type  the caller's channel (0 plain page, 101 topic, or a D_ViewUtil.messageData channel);
	 *              kept with the screen, every type is shown the same way
	 */
	public static void startWebViewActivity(Context context, String url, String title, int type) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_TYPE, type);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		String url = getIntent().getStringExtra(EXTRA_URL);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		setTitleByHotel(TextUtils.isEmpty(title) ? "详情" : title);
		setBalckBtn();
		webView = (WebView) findViewById(R.id.webView);
		WebViewUtil.initWebView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!isFinishing()) {
					setHideALL();
					// Hooks the page images to the image browser once they are in the page.
					WebViewUtil.loadImgJs(view);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}
}
