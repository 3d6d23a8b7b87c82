// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadManager). The cloud storage
// cannot be reached here and no host is contacted: every upload answers its handler, on the main
// thread, with a failed ResponseInfo (network error) and no response body.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

public final class UploadManager {

	private final Configuration config;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UploadManager(Configuration config) {
		this.config = config;
	}

	public void put(byte[] data, final String key, String token, final UpCompletionHandler completionHandler,
			UploadOptions options) {
		if (completionHandler == null) {
			return;
		}
		final String error = data == null || data.length == 0 ? "no data to upload"
				: "upload service not available";
		handler.post(new Runnable() {
			@Override
			public void run() {
				completionHandler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, error), null);
			}
		});
	}
}
