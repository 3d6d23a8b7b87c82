package com.cn.welbelor.village.tourism.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串请求：带头部、表单参数或 JSON 请求体；回复按 UTF-8 解析，isSaveCache 时写入 Volley 缓存。
 */
public class D_BStringRequest extends StringRequest {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private Map<String, String> headers;
    private Map<String, String> params;
    private String jsonBody;

    public D_BStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            boolean isSaveCache, HashMap<String, String> headers) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        setShouldCache(isSaveCache);
    }

    public D_BStringRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, boolean isSaveCache, HashMap<String, String> headers) {
        this(method, url, listener, errorListener, isSaveCache, headers);
        this.params = params;
    }

    public D_BStringRequest(int method, String url, String jsonBody, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, boolean isSaveCache, HashMap<String, String> headers) {
        this(method, url, listener, errorListener, isSaveCache, headers);
        this.jsonBody = jsonBody;
    }

    public D_BStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            HashMap<String, String> headers, HashMap<String, String> params, boolean isSaveCache) {
        this(method, url, params, listener, errorListener, isSaveCache, headers);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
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
