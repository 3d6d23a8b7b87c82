// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.BaiduNaviManager). No navigation engine can run
// here: initEngine reports start then failure (no auth is done, the auth listener is not called), and
// launchNavigator does nothing.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static BaiduNaviManager instance;

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public void initEngine(Activity activity, String sdcardDir,
			BNaviEngineManager.NaviEngineInitListener listener, LBSAuthManagerListener authListener) {
		if (listener != null) {
			listener.engineInitStart();
			listener.engineInitFail();
		}
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode,
			boolean realGps, int strategy, OnStartNavigationListener listener) {
	}
}
