/*
 * Loads the village's characteristic page into a progress web view. The view is injected by
 * xUtils, and the URL comes from getCharacteristicURL of the VillageModel passed under
 * "mVillageModel". JavaScript is turned on and a fixed suffix is appended to the default user
 * agent before loading.
 */
package com.cn.welbelor.village.tourism.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.view.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class VillageInfoTeseFrg extends Fragment {

	private VillageModel mVillageModel;
	@ViewInject(R.id.village_frg_diaoyu_web)
	private ProgressWebView webview;
	private String urls;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.village_info_tese_frg, null);
		// Injection must run before webview is used, since this call is what fills the field.
		ViewUtils.inject(this, v);
		mVillageModel = (VillageModel) getArguments().getSerializable("mVillageModel");
		urls = mVillageModel.getCharacteristicURL();
		webview.requestFocus();
		webview.getSettings().setJavaScriptEnabled(true);
		WebSettings set = webview.getSettings();
		set.setUserAgentString(set.getUserAgentString() + "/xiaxk");
		webview.loadUrl(urls);
		webview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch unconsumed, so the web view still handles
				// scrolling and taps itself.
				return false;
			}
		});
		return v;
	}

}
