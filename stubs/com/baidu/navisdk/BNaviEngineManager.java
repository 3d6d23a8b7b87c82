// Stand-in for the Baidu Navi SDK (com.baidu.navisdk.BNaviEngineManager): engine start callbacks.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
