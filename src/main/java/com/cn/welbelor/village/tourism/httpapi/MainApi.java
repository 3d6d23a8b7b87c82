/*
 * Requests the home-page recommendation data as one GET, parsed into MainRecommendEntity.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.MainRecommendEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

/**
 * 主页相关的接口
 */
public class MainApi {

    /**
     * 获取推荐相关数据的接口
     * 
     * @param context  上下文
     * @param code     api接口code
     * @param provinceID 省份ID
     * @param callback api请求回调
     */
    public static void getMainRecommendInfo(final Context context, final int code, String provinceID, D_NetWorkNew.CallBack callback){
        // TextUtils.isEmpty is true for null or an empty value, and then no query is added. For
        // example, no id gives /api/Main/GetMainVData, while id 11 gives
        // /api/Main/GetMainVData?provinceID=11.
        String urlName = "/api/Main/GetMainVData"+(TextUtils.isEmpty(provinceID)?"":"?provinceID="+provinceID);
        // Unlike the list helpers, which pass (true, true), the second constructor boolean is
        // false here.
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, MainRecommendEntity.class, true, false) {
            @Override
            protected String getUrl() {
                return urlName;
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code,false);
    }

}
