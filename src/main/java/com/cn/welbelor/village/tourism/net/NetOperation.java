package com.cn.welbelor.village.tourism.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 旧版接口的 HTTP 请求：返回回复正文，失败时返回 null
 */
public class NetOperation {
	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT = 10000;

	public static String httpGet(String url) {
		return request("GET", url, null);
	}

	public static String httpGet(String url, List<NameValuePair> params) {
		String query = encode(params);
		return request("GET", query.length() == 0 ? url : url + "?" + query, null);
	}

	public static String httpPost(String url, List<NameValuePair> params) {
		return request("POST", url, encode(params));
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder buffer = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (buffer.length() > 0) {
					buffer.append('&');
				}
				buffer.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), CHARSET));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buffer.toString();
	}

	private static String request(String method, String url, String form) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes(CHARSET));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString(CHARSET);
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
