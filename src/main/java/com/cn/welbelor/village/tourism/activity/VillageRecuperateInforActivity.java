/*
 * Shows a detail page whose URL arrives in the Intent extra "pageUrl", inside a pull-to-refresh
 * WebView. onCreate reads the extras, sets up the title bar and the comment button, then starts a
 * refresh. The refresh listener waits two seconds, marks the user agent, and loads the URL.
 * Scripts in the page can call androidNavi through the "village" JavaScript bridge to open a
 * village screen. The comment button passes commentID on to the comment activity.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshWebView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({ "ResourceAsColor", "InlinedApi", "NewApi", "JavascriptInterface", "SetJavaScriptEnabled" })
public class VillageRecuperateInforActivity extends BaseActivity implements View.OnClickListener {
	private AnimationLinearLayout back_btn_layout;
	private TextView title_text, sub_btn;
	private AnimationLinearLayout share_btn;
	private PullToRefreshWebView village_recuperte_infor_webview;
	private WebView mWebView;
	private int commentNum = 0;
	private int commentID = 0;
	private String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_recuperte_infor_ayout);

		// When the extra is missing, the count falls back to the field's initial value of 0.
		commentNum = getIntent().getIntExtra("commentNum", commentNum);
		commentID = getIntent().getIntExtra("commentID", 0);
		pageUrl = getIntent().getStringExtra("pageUrl");
		// finish() only schedules closing, so the rest of onCreate still runs for an empty URL.
		if (TextUtils.isEmpty(pageUrl))
			finish();
		back_btn_layout = (AnimationLinearLayout) findViewById(R.id.back_btn_layout);
		back_btn_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		sub_btn = (TextView) findViewById(R.id.sub_btn);
		share_btn = (AnimationLinearLayout) findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		village_recuperte_infor_webview = (PullToRefreshWebView) findViewById(R.id.village_recuperte_infor_webview);
		village_recuperte_infor_webview.setPullLoadEnabled(false);
		village_recuperte_infor_webview.setScrollLoadEnabled(false);
		village_recuperte_infor_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				// The load runs two seconds after the pull, on the refresh view's handler, rather
				// than at once.
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						WebSettings set = mWebView.getSettings();
						String userAgent = set.getUserAgentString();
						// 只追加一次标识，避免每次刷新重复追加
						if (userAgent == null || !userAgent.endsWith("/xiaxk"))
							set.setUserAgentString(userAgent + "/xiaxk");
						mWebView.loadUrl(pageUrl);
						// loadUrl returns before the page has finished loading, so the indicators
						// close as soon as the load starts.
						village_recuperte_infor_webview.onPullDownRefreshComplete();
						village_recuperte_infor_webview.onPullUpRefreshComplete();
						VillageInfoUtil.setLastUpdateTime(village_recuperte_infor_webview);
					}
				}, 2000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

			}
		});
		mWebView = village_recuperte_infor_webview.getRefreshableView();
		// 设置滑动边界样式
		mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes this activity to page scripts under the name "village"; only methods annotated
		// with @JavascriptInterface can be called.
		mWebView.addJavascriptInterface(this, "village");
		mWebView.setWebViewClient(new SampleWebViewClient());

		title_text.setText("详情页");

		sub_btn.setBackgroundResource(R.drawable.recuper_infor_comment_btn);
		// Counts of 1000 or more show as "999+评论", while 999 still shows its exact value.
		if (commentNum >= 1000)
			sub_btn.setText("999+评论");
		else
			sub_btn.setText("" + commentNum + "评论");

		VillageInfoUtil.setLastUpdateTime(village_recuperte_infor_webview);
		village_recuperte_infor_webview.doPullRefreshing(true, 500);

	}

	// Called from page JavaScript with a village id. It wraps the id in a HotVillageEntity and
	// opens VillageInfoActivity with it.
	@JavascriptInterface
	public void androidNavi(String vid) {
		HotVillageEntity item = new HotVillageEntity();
		item.setVid(vid);
		startActivity(new Intent().putExtra("hotVillageEntity", item).setClass(VillageRecuperateInforActivity.this, VillageInfoActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			finish();
			break;
		case R.id.share_btn:
			// The comment screen receives the page's commentID and the fixed type string "7" under
			// the key "commendType".
			startActivity(new Intent().putExtra("commentID", commentID).putExtra("commendType", "7").setClass(this, RecuperateCommentActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Pairs with onPause so that MobclickAgent can record how long this screen stays in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	// Keeps link navigation inside this WebView instead of handing links to an external browser.
	private static class SampleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);// 加载新的url

			// Returning true marks the navigation as handled, because the URL has already been
			// loaded above.
			return true;

		}

	}

}
