/*
 * Holds the WeChat Pay settings as compile-time string constants: the app id, the merchant id and
 * the merchant API key.
 */
package com.cn.welbelor.village.tourism.util.wxpay;

public class Constants {
	// AppId
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	// 微信支付的商户id
	public final static String MCH_ID = "YOUR_MCH_ID";
	// 商户API密钥，填写相应参数
	public final static String API_KEY = "YOUR_API_KEY";

}
