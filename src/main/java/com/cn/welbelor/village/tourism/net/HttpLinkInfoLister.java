/*
 * Callback for HTTP calls: a typed result or a failure message, each flagged with cache use, plus
 * progress updates.
 */
package com.cn.welbelor.village.tourism.net;

public interface HttpLinkInfoLister<T> {
    public void onSuccess(T result, boolean usedCache);
    public void onFailure(String strMsg, boolean usedCache);
    public void onProgress(int networkSpeed);
}
