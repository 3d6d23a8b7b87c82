/*
 * Wraps three ticket calls: a list fetch with caller params, a single-ticket fetch with the id in
 * the path, and an order submission that sends the given object as the request body. Each builds
 * an anonymous D_NetWorkNew subclass, sets its inputs, and calls start last. Only the submission
 * sets a body, and only it passes true to start.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.TicketDetailEntity;
import com.cn.welbelor.village.tourism.entity.TicketEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 门票相关服务接口
 */
public class TicketApi
{
    /**
     * 获取门票列表
     */
    public static final void getTicketList(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<TicketEntity>(context, TicketEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Ticket/GetTicketList";
            }
        };
        
        // The third setParame argument is 0 here, matching the search calls rather than the 14 or
        // 15 used by other list calls.
        network.setParame(params, null, 0);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 门票详情接口
     */
    public static void getTicketDetailInfo(Context context, int threadId,
            String id, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<TicketDetailEntity>(context, TicketDetailEntity.class, true, false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // An id of "1001" gives /api/Ticket/GetTicket/1001. The id is not checked, so null
                // becomes the text null.
                return "/api/Ticket/GetTicket/" + id;
            }
        };
        // Only a listener is set; with no setParame call, the id in the path is the whole request
        // input.
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 提交门票订单
     */
    public static void submitTicketOrder(Context context, int threadId, Object params,
            D_NetWorkNew.CallBack listener)
    {
        // The result type is String and both flags are false, as in every body-sending call in
        // this document.
        com.cn.welbelor.village.tourism.volley.D_NetWorkNew network = new D_NetWorkNew<String>(context, String.class, false, false)
        {
            @Override
            protected int getType()
            {
                // The request kind is the literal 2, not a D_BasicWork constant.
                return 2;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Ticket/PostAddTicketOrder";
            }
        };
        network.setLister(listener);
        // params is typed Object and passed on untouched, so its shape is whatever the order path
        // expects.
        network.setRequestBody(params);
        // true is passed here, as in the other calls that set a request body.
        network.start(threadId, true);
    }
    
}
