/*
 * Fetches fine-play data in two ways: a list filtered by caller-supplied parameters, and the
 * detail of one item whose id forms the last path segment. Both methods build an anonymous
 * D_NetWorkNew GET request, attach the listener and call start with false.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.FinePlayDetailEntity;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 精彩游玩相关的接口
 */

public class FinePlayApi {
    /**
     * 请求精彩游玩列表数据接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     */
    public static void getFinePalyList(Context context, final int code, HashMap<String, String> params, D_NetWorkNew.CallBack callback) {
        // The constructor booleans here are (false, true), against (false, false) for the detail
        // request. DestinationApi creates the same list path with (true, true).
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, FinePlayEntity.class, false, true) {
            @Override
            protected String getUrl() {
                return "/api/FinePlay/List";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        // The caller's map is sent without any key added here.
        d_netWorkNew.setParame(params, null, 0);
        d_netWorkNew.start(code, false);
    }

    /**
     * 请求精彩游玩详细信息数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param finePlayingId 精彩游玩PId
     * @param callback api请求回调
     */
    public static void getFinePlayDetailInfo(Context context, final int code, String finePlayingId, D_NetWorkNew.CallBack callback) {
        // The id is a path segment, not a query parameter: id 12 yields /api/FinePlay/Detail/12,
        // and an empty id leaves the path ending in a slash.
        String urlName = "/api/FinePlay/Detail/" + finePlayingId;
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, FinePlayDetailEntity.class, false, false) {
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
        d_netWorkNew.start(code, false);
    }

}
