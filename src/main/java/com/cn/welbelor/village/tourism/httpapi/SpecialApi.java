/*
 * Starts the topic list and topic detail requests, each through an anonymous D_NetWorkNew subclass
 * that fixes a GET request and a path. Each method sets params and a listener before calling
 * start. getSpecialList builds its own params map from the page number, while getSpecialDetail
 * takes the caller's map and puts projectId into the path.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.SpecialDetailEntity;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class SpecialApi
{
    /**
     * 专题接口
     */
    public static void getSpecialList(Context context, int threadId, int page,
            int pageSize,
            D_NetWorkNew.CallBack<SpecialEntity> listener)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // The page is sent as its decimal string under pageNum, so page 3 becomes "3".
        params.put("pageNum",String.valueOf(page));
        params.put("pageSize",String.valueOf(20));
        D_NetWorkNew network = new D_NetWorkNew<SpecialEntity>(context, SpecialEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Project/GetTopicList";
            }
        };
        // The third argument is 14 here and 15 in getSpecialDetail; keep each value with its own
        // endpoint when editing.
        network.setParame(params, null, 14);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 获取专题详情接口
     */
    public static void getSpecialDetail(Context context, int threadId,
            String projectId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // The last flag is false here, as in the other detail calls that put an id in the path,
        // while list calls pass true.
        D_NetWorkNew network = new D_NetWorkNew<SpecialDetailEntity>(context, SpecialDetailEntity.class,true,false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // projectId is appended as is: 7 gives /api/Project/GetTopicModel/7, and a null
                // projectId gives the text null.
                return "/api/Project/GetTopicModel/" +projectId;
            }
        };
        network.setParame(params, null, 15);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
}
