/*
 * Shows an about page from the village server inside a WebView under a titled top bar, and closes
 * on the back button or the back key. Links tapped in the page load back into the same WebView.
 * Requests from it use the stock user agent with a suffix added. Resume and pause are passed to
 * the analytics agent so each visit is counted as a session.
 */
package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class AboutVilageTourismActivity extends BaseActivity{
	@ViewInject(R.id.about_village_top_layout)
	private RelativeLayout about_village_top_layout;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.about_webview)
	private WebView about_webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_village_layout);
		// Injection must come after setContentView, because the annotated fields are looked up in
		// the inflated layout; setAttributeForView would otherwise work on null views.
		ViewUtils.inject(this);
		setAttributeForView();
	}
	
	private void setAttributeForView(){
		// The right-hand title button takes no space on this screen.
		sub_btn.setVisibility(View.GONE);
		title_text.setText("关于下乡客");
		
		about_webview.setWebViewClient(new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});
		WebSettings webSettings = about_webview.getSettings();
		// The suffix is appended to the device's own user agent instead of replacing it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "/tourismapp");
		about_webview.loadUrl(CommonAPinterface.VILLAGE_URL + "/page/about.aspx");
	}

	@OnClick({R.id.back_btn_layout})
	public void onClick(View v){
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
	/**
	 * 捕捉返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			onDestroy();
			finish();
		}
		// False is returned for every key, back included, so the event is never reported as
		// consumed.
		return false;
	}
}
