/*
 * Sets up a String-typed request on top of D_NetWorkNew. The caller stores the address with setUrl
 * and passes the body and callback through to the base class. This class then returns that address
 * from getUrl and the fixed type code 2 from getType.
 */
package com.cn.welbelor.village.tourism.volley.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

public class PostNetWork extends D_NetWorkNew<String> {
    private String url;

    public PostNetWork(Context context, RequestQueue httpQueue, Class<String> cls, boolean isSaveCache, boolean isArray) {
        super(context, httpQueue, cls, isSaveCache, isArray);
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected String getUrl() {
        // Returns null until setUrl has been called.
        return url;
    }

    @Override
    public void setmRequestBody(String mRequestBody) {
        super.setmRequestBody(mRequestBody);
    }

    @Override
    public void setLister(CallBack<String> callbace) {
        super.setLister(callbace);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
