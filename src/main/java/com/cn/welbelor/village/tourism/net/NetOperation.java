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
import org.apache.http.client.methods.HttpGet;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import com.cn.welbelor.village.tourism.entity.UploadImagMsgModel;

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

	/** POST 一个 JSON 正文 */
	public static String httpPost(String url, String json) {
		return request("POST", url, json, "application/json; charset=" + CHARSET);
	}

	public static String httpDelect(String url, List<NameValuePair> params) {
		return request("DELETE", setHeaders(url, params), null);
	}

	/** 带参数的完整地址（也用作缓存的 key） */
	public static String setHeaders(String url, List<NameValuePair> params) {
		String query = encode(params);
		return query.length() == 0 ? url : url + "?" + query;
	}

	public static String httpGetForCache(HttpGet httpGet) {
		return request("GET", httpGet.getURI().toString(), null);
	}

	/**
	 * 以 multipart/form-data 上传一个文件，返回上传结果（失败时 null）
	 */
	public static UploadImagMsgModel uploadFile(String url, String fileName, InputStream in) throws IOException {
		String boundary = "----village" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
		String json = request("POST", url, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
		if (json == null) {
			return null;
		}
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper.readValue(json, UploadImagMsgModel.class);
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
		try {
			return request(method, url, form == null ? null : form.getBytes(CHARSET),
					"application/x-www-form-urlencoded; charset=" + CHARSET);
		} catch (IOException e) {
			return null;
		}
	}

	private static String request(String method, String url, String text, String type) {
		try {
			return request(method, url, text.getBytes(CHARSET), type);
		} catch (IOException e) {
			return null;
		}
	}

	private static String request(String method, String url, byte[] content, String type) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (content != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", type);
				OutputStream out = connection.getOutputStream();
				out.write(content);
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
