// Stand-in for the Baidu LBS auth SDK (com.baidu.lbsapi.auth.LBSAuthManagerListener).
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String message);
}
