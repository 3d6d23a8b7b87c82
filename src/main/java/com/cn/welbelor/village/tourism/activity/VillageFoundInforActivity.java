/*
 * Detail page that shows the web page given by the "pageUrl" extra in a pull-to-refresh WebView.
 * Opening the screen starts a refresh. Each pull-down waits 2000 ms, appends "/xiaxk" to the user
 * agent, reloads the URL and closes the refresh header. When a villageID extra is given, the share
 * button opens that village's info screen.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshWebView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 乡村奇闻详情页
 */
@SuppressLint({"ResourceAsColor","InlinedApi","SetJavaScriptEnabled","NewApi"})
public class VillageFoundInforActivity extends BaseActivity {
	@ViewInject(R.id.village_found_infor_webview)
	private PullToRefreshWebView village_found_infor_webview;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;
	private WebView mWebView;
	private String pageUrl;
	private int villageID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_found_infor_ayout);
		// A villageID of 0 means no village was passed, which hides the sub button below.
		villageID = getIntent().getIntExtra("villageID",villageID);
		pageUrl=getIntent().getStringExtra("pageUrl");
		ViewUtils.inject(this);
		// finish() does not return early, so the rest of onCreate still runs.
		if (TextUtils.isEmpty(pageUrl))
			finish();
		village_found_infor_webview.setPullLoadEnabled(false);
		village_found_infor_webview.setScrollLoadEnabled(false);
		village_found_infor_webview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<WebView> refreshView) {
						// The page is loaded 2000 ms after the pull, then both refresh states are
						// reset and the update time is stamped.
						refreshView.postDelayed(new Runnable() {

							@Override
							public void run() {
								// The suffix is appended on every refresh, so after two pulls the
								// agent ends in "/xiaxk/xiaxk".
								WebSettings s = mWebView.getSettings();
								s.setUserAgentString(s.getUserAgentString()
										+ "/xiaxk");
								mWebView.loadUrl(pageUrl);
								village_found_infor_webview.onPullDownRefreshComplete();
								village_found_infor_webview.onPullUpRefreshComplete();
								VillageInfoUtil.setLastUpdateTime(village_found_infor_webview);
							}
						}, 2000);
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<WebView> refreshView) {
					}
				});
		// mWebView must be set before the delayed refresh below runs, because the refresh task
		// reads it.
		mWebView = village_found_infor_webview.getRefreshableView();
		mWebView.setOverScrollMode(mWebView.OVER_SCROLL_NEVER);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SampleWebViewClient());
		title_text.setText("详情页");
		if (villageID == 0) {
			sub_btn.setVisibility(View.GONE);
		} else {
			sub_btn.setText("进入该村");
		}
		VillageInfoUtil.setLastUpdateTime(village_found_infor_webview);
		// Starts a refresh on open so the page loads without a manual pull.
		village_found_infor_webview.doPullRefreshing(true, 500);
	}

	// Loads every link in the same view and returns true, so navigation stays inside the WebView.
	private static class SampleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@OnClick({ R.id.back_btn_layout,R.id.share_btn})
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
			case R.id.share_btn:
				// Only the village id is set on the entity; when villageID is 0 it carries "0".
				HotVillageEntity hotVillageEntity = new HotVillageEntity();
				hotVillageEntity.setVid(String.valueOf(villageID));
				startActivity(new Intent().putExtra("hotVillageEntity", hotVillageEntity).setClass(this,VillageInfoActivity.class));
				break;
		}
	}

	// Paired with onPause for Umeng session tracking.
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
}
