/*
 * Low-level listener built by D_NetWorkNew.setLister to relay results to CallBack.
 */
package com.cn.welbelor.village.tourism.volley;

public interface D_HttpLinkInfoLister<T> {

    public void onSuccess(T response);

    public void onFailure(String error, String message);
}
