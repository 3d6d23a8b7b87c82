package com.cn.welbelor.village.tourism.net;

import com.android.volley.Response;
import com.cn.welbelor.village.tourism.volley.D_BStringRequest;

import java.util.Map;

/**
 * 旧版字符串请求：表单参数或 JSON 请求体，与新版 D_BStringRequest 相同（写入缓存，无额外头部）。
 */
public class BStringRequest extends D_BStringRequest {

	public BStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener, true, null);
	}

	public BStringRequest(int method, String url, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, params, listener, errorListener, true, null);
	}

	public BStringRequest(int method, String url, String jsonBody,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonBody, listener, errorListener, true, null);
	}
}
