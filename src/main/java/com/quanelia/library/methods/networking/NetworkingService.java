package com.quanelia.library.methods.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 类描述：网络请求。{@link OnHttp#getData()} 返回的数据不为 null 时以表单 POST 发送，否则 GET
 * 
 */
public class NetworkingService
{
	private static final String CHARSET = "UTF-8";
	private Context mContext;

	public NetworkingService(Context context)
	{
		mContext = context;
	}

	/**
	 * @Description: 同步请求（在后台线程调用），返回的 Message 中 what 为 what，obj 为服务器返回的文字；
	 *               返回前交给 onHttp.analyticData 解析。网络不可用或请求失败时抛出 RuntimeException
	 * @param url
	 *            请求地址
	 * @param what
	 *            消息标识
	 * @param onHttp
	 *            提供请求数据、解析结果
	 * @return Message
	 */
	public Message httpPostAndGet(String url, int what, OnHttp onHttp)
	{
		if (!isNetworkAvailable())
		{
			throw new IllegalStateException("网络不可用");
		}
		Object data = onHttp.getData();
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (data != null)
			{
				byte[] body = data.toString().getBytes(CHARSET);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			else
			{
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				result.write(buffer, 0, len);
			}
			in.close();
			Message message = new Message();
			message.what = what;
			message.obj = new String(result.toByteArray(), CHARSET);
			onHttp.analyticData(message);
			return message;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
		{
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 请求数据与结果解析
	 */
	public interface OnHttp
	{
		/**
		 * 请求数据（表单文字），为 null 时发 GET
		 */
		Object getData();

		/**
		 * 解析返回的结果
		 */
		void analyticData(Message mes);
	}
}
