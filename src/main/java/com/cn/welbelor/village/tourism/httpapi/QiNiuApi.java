/*
 * Fetches an upload token from /api/QiNiu/GetUploadToken with a GET and keeps the result as a
 * String.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

/**
 * 获取七牛相关的接口
 */
public class QiNiuApi {

    /**
     * 获取七牛上传的token
     * 
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     */
    public static void getQiNiuUploadToken(final Context context, final int code, D_NetWorkNew.CallBack callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, String.class, false, false) {
            @Override
            protected String getUrl() {
                return "/api/QiNiu/GetUploadToken";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        // start gets true as its second argument, as the POST and coupon calls do, although this
        // is a GET with no parameters.
        d_netWorkNew.start(code,true);
    }


}
