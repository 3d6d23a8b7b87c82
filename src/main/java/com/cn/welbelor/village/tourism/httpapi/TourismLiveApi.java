/*
 * Fetches the live-event list and the picture-and-text live detail, both as GET calls through
 * anonymous D_NetWorkNew subclasses. Each sets the listener, then the caller's params with 15 as
 * the third argument, then calls start. Neither path carries an id, so all request inputs come
 * from the params map.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.entity.TourismPictureTextLiveDetailEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 乡音会相关接口
 */
public class TourismLiveApi
{
    /**
     * 乡音会列表页
     */
    public static void getTourismLiveList(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<TourismLiveEntity>(context, TourismLiveEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/XiaXKLive/GetXiaXKLiveList";
            }
        };
        
        network.setLister(listener);
        // The params are set after the listener here; start stays last in both methods.
        network.setParame(params, null, 15);
        network.start(threadId, false);
    }
    
    /**
     * 图文直播详情
     */
    public static void getTourismLiveDetailInfo(Context context, int threadId,
            HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // Unlike the detail calls that put an id in the path, this one passes true for the last
        // flag, and any identifier must travel in params because the path carries none.
        D_NetWorkNew network = new D_NetWorkNew<TourismPictureTextLiveDetailEntity>(
                context, TourismPictureTextLiveDetailEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/XiaXKLive/GetXiaXKLiveDetailList";
            }
        };
        network.setLister(listener);
        network.setParame(params, null, 15);
        network.start(threadId, false);
    }
    
}
