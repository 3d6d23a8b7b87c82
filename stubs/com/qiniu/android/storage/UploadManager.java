// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadManager). The cloud storage
// cannot be reached here: each upload is sent, on a background thread, to the storage stand-in of
// the backend stand-in (POST {API base}/qiniu/upload?key&token, the file as the body; the base is the
// app's one API setting), which keeps the file on this machine and answers {hash, key}. The handler
// is answered on the main thread with that reply, or with a failed ResponseInfo (network error)
// when the data is empty or the stand-in cannot be reached.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

	private final Configuration config;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UploadManager(Configuration config) {
		this.config = config;
	}

	public void put(final byte[] data, final String key, final String token, final UpCompletionHandler completionHandler,
			UploadOptions options) {
		if (completionHandler == null) {
			return;
		}
		if (data == null || data.length == 0) {
			answer(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, "no data to upload"), null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(CommonAPinterface.VILLAGE_URL + "/qiniu/upload?key=" + URLEncoder.encode(key, "UTF-8")
							+ "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
					HttpURLConnection c = (HttpURLConnection) url.openConnection();
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/octet-stream");
					try (OutputStream out = c.getOutputStream()) {
						out.write(data);
					}
					int status = c.getResponseCode();
					String body = read(status < 400 ? c.getInputStream() : c.getErrorStream());
					JSONObject reply = new JSONObject(body);
					answer(completionHandler, key, new ResponseInfo(status, status == HttpURLConnection.HTTP_OK ? null : reply.optString("error")),
							status == HttpURLConnection.HTTP_OK ? reply : null);
				} catch (Exception e) {
					answer(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e)), null);
				}
			}
		}, "qiniu-upload").start();
	}

	private void answer(final UpCompletionHandler completionHandler, final String key, final ResponseInfo info,
			final JSONObject reply) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				completionHandler.complete(key, info, reply);
			}
		});
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
