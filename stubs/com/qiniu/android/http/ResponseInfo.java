// Stand-in for the Qiniu Android SDK (com.qiniu.android.http.ResponseInfo): the outcome of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {

	/** Status used when the request never reached a server. */
	public static final int NetworkError = -1;

	public final int statusCode;
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}

	public boolean isOK() {
		return statusCode == 200 && error == null;
	}

	@Override
	public String toString() {
		return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
	}
}
