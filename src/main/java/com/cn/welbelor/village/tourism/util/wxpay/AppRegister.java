/*
 * A broadcast receiver that, each time it receives a broadcast, creates a WeChat SDK API object
 * with a null app id and then registers this app with Constants.APP_ID.
 */
package com.cn.welbelor.village.tourism.util.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {		
		// 将该app注册到微信
    	final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(Constants.APP_ID);
	}
}
