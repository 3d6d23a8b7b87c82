/*
 * Displays the page named by the "magazineUrl" intent extra in a ProgressWebView, under a title
 * bar whose back area closes the screen. onCreate reads the address before init wires the views
 * and starts the load. onResume and onPause report the screen to MobclickAgent, and onDestroy
 * tears the web view down.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class MagazineInfoActivity extends BaseActivity {
	private String url;
	private ProgressWebView mProgressWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazine_info);
		// A missing extra leaves url null, and it is passed unchanged to loadUrl.
		url=getIntent().getStringExtra("magazineUrl");
		init();
	}
	private void init(){
		((TextView)findViewById(R.id.title_text)).setText("电子杂志");
		findViewById(R.id.back_btn_layout).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title bar's right-hand button takes no space.
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		mProgressWebView=(ProgressWebView)findViewById(R.id.webview);
		
		mProgressWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		WebSettings mWebSettings=mProgressWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		//重点--------------获取浏览器当前的User Agent User Agent用于判断浏览器的类型信息
        WebSettings webSettings = mProgressWebView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Appends a fixed suffix to the default user agent so each request from this view carries
        // it; it is set before loadUrl so the first request has it too.
        webSettings.setUserAgentString(ua + "/xiaxk");
		mProgressWebView.loadUrl(url);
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
	protected void onDestroy() {
		super.onDestroy();		
		  if (mProgressWebView != null) {
	            try {
	                // Calls WebView.destroy on the view through reflection; any failure is only
	                // printed, so leaving the screen never throws from here.
	                Class.forName("android.webkit.WebView").getMethod("destroy",
	                        (Class[]) null).invoke(mProgressWebView, (Object[]) null);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	        }
	}
}
