package com.cn.welbelor.village.tourism.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 旧版字符串请求：表单参数或 JSON 请求体；回复按 UTF-8 解析。
 */
public class BStringRequest extends StringRequest {
	private static final String PROTOCOL_CHARSET = "utf-8";
	private Map<String, String> params;
	private String jsonBody;

	public BStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public BStringRequest(int method, String url, Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	public BStringRequest(int method, String url, String jsonBody,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.jsonBody = jsonBody;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public String getBodyContentType() {
		return jsonBody != null ? "application/json; charset=" + PROTOCOL_CHARSET : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (jsonBody == null) {
			return super.getBody();
		}
		try {
			return jsonBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
