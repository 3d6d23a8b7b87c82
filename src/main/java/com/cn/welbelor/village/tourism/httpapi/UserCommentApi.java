/*
 * Adds, lists and deletes user comments. Adding and deleting send their map as a POST body through
 * setRequestBody and pass true to start. Listing is a GET that passes the caller's map through
 * setParame with 0 as the third argument. Each method builds its own anonymous D_NetWorkNew
 * subclass and calls start last.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 用户评论接口
 */
public class UserCommentApi
{
    /**
     * 用户评论接口
     */
    public static void userComment(Context context, int threadId,
            HashMap<String, Object> params, D_NetWorkNew.CallBack listener)
    {
        // The result type is plain Object, and both flags are false, as in the other body-sending
        // calls.
        D_NetWorkNew network = new D_NetWorkNew<Object>(context, Object.class, false, false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.POST;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Commend/Add";
            }
        };
        network.setLister(listener);
        // This map is HashMap<String, Object>, so values need not be strings, unlike the
        // String-valued maps given to setParame.
        network.setRequestBody(params);
        network.start(threadId, true);
    }
    
    /**
     * 用户评论列表接口
     */
    public static void getCommentList(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        // UserCommentEntity is bound for the list result, with both flags true as in the other
        // list calls.
        D_NetWorkNew network = new D_NetWorkNew<UserCommentEntity>(context, UserCommentEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Commend/GetCommendList";
            }
        };
        network.setLister(listener);
        // The third argument is 0 here, the same as the search and ticket list calls.
        network.setParame(params, null, 0);
        network.start(threadId, false);
    }
    
    /**
     * 删除评论
     */
    public static void deleteUserComment(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<String>(context, String.class, false, false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.POST;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Commend/RemoveCommend";
            }
        };
        network.setLister(listener);
        // Deletion sends its String map as a POST body rather than as params, so its keys go
        // through setRequestBody, not setParame.
        network.setRequestBody(params);
        network.start(threadId, true);
    }
    
}
