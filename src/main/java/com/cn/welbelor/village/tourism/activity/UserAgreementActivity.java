/*
 * Shows the user agreement page, loaded from CommonAPinterface.VILLAGE_URL, in a WebView under a
 * fixed title. The annotated fields are filled by ViewUtils.inject, which must run after
 * setContentView and before setAttributeForView uses them. The back button and the back key both
 * finish the activity, and onResume and onPause report to MobclickAgent.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class UserAgreementActivity extends BaseActivity {
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.about_webview)
	private WebView about_webview;
	@ViewInject(R.id.about_village_top_layout)
	private RelativeLayout about_village_top_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_village_layout);
		ViewUtils.inject(this);
		setAttributeForView();
	}

	private void setAttributeForView() {
		sub_btn.setVisibility(View.GONE);
		title_text.setText("下乡客用户使用协议");
		// Links tapped inside the agreement page are loaded in this same WebView.
		about_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 载入网页
				return true;
			}
		});
		WebSettings webSettings = about_webview.getSettings();

		String userAgent = webSettings.getUserAgentString();
		// The page is requested with the WebView's default agent string followed by "/villageapp".
		userAgent += "/villageapp";

		webSettings.setUserAgentString(userAgent);
		about_webview.loadUrl(CommonAPinterface.VILLAGE_URL + "/page/agreement.aspx");
	}

	@OnClick(R.id.back_btn_layout)
	public void onClick(View v) {
		onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onDestroy();
			finish();
			break;
		default:
			break;
		}
		// Returns false for every key, including back after it has called finish.
		return false;
	}
}
