// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is not on this
// device: the API reports it as not installed and sends nothing, so no payment is ever made. Only a
// test may call setWXAppInstalled(true); then requests count as handed over to WeChat, but WeChat
// still answers nothing (the app has no result screen), so an order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static volatile boolean wxAppInstalled;

	/** Test hook: whether the stand-in reports WeChat as installed. */
	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(appId);
	}

	private static class StandInWXAPI implements IWXAPI {

		private String appId;

		StandInWXAPI(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			if (TextUtils.isEmpty(appId)) {
				return false;
			}
			this.appId = appId;
			return wxAppInstalled;
		}

		@Override
		public boolean isWXAppInstalled() {
			return wxAppInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return wxAppInstalled && req != null;
		}
	}
}
