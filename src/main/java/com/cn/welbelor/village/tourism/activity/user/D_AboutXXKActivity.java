/*
 * Shows the app's about page by loading a server page into a WebView, after registering with
 * AppManager and setting up the title bar and back button.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.util.AppManager;

/**
 * 关于页面
 */

public class D_AboutXXKActivity extends SwipeBackMainActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_about);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("关于田园行");
        setBalckBtn();
        about_wv = (WebView) findViewById(R.id.about_wv);
        // JavaScript is switched on before loading, and the page path is appended to the shared
        // CommonAPinterface.VILLAGE_URL base.
        about_wv.getSettings().setJavaScriptEnabled(true);
        about_wv.loadUrl(CommonAPinterface.VILLAGE_URL + "/page/about.aspx");
    }
    private WebView about_wv;
}
