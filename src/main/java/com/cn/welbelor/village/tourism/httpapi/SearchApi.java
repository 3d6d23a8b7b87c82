/*
 * Static helpers that start keyword searches against five server paths: one across all content and
 * four scoped to villages, activities, tickets and hotels. Each method builds a one-off anonymous
 * D_NetWorkNew subclass whose getType and getUrl overrides fix the request kind and path. It then
 * hands the caller's params map to setParame, attaches the caller's listener, and calls start with
 * the caller's threadId as the last step. The class keeps no state: every call creates its own
 * request object, so two searches share nothing here. searchAll binds MainSearchResultEntity,
 * while the four scoped searches bind SearchResultEntity.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MainSearchResultEntity;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class SearchApi
{
    /**
     * 关键字检索(全部)
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param params   请求参数
     * @param listener 返回结果监听器
     */
    public static void searchAll(Context context, int threadId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // The generic argument and the Class argument name the same entity and must be changed
        // together, because only the Class object is still available at runtime after erasure. The
        // fourth flag is false here but true in the four scoped searches.
        D_NetWorkNew network = new D_NetWorkNew<MainSearchResultEntity>(context, MainSearchResultEntity.class, true, false)
        {
            @Override
            protected int getType()
            {
                // The request kind is the literal 1 here, not a D_BasicWork constant as in the
                // scoped searches.
                return 1;
            }
            
            @Override
            protected String getUrl()
            {
                // This is a path only; the keyword and any filters travel in params, not in the
                // URL.
                return "/api/Search/SearchAll";
            }
        };
        // The caller's map is passed on as is, so it must already hold the search fields. The null
        // second argument and the 0 third argument are the same in all five searches.
        network.setParame(params, null, 0);
        network.setLister(listener);
        // start is called after params and listener are set. false is passed, as in every call in
        // this document that sets no request body.
        network.start(threadId, false);
    }
    
    /**
     * 关键字检索(指定乡村)
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param params   请求参数
     * @param listener 返回结果监听器
     */
    public static void searchVillage(Context context, int threadId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // The scoped searches share this shape and differ only in the path returned by getUrl.
        D_NetWorkNew network = new D_NetWorkNew<SearchResultEntity>(context, SearchResultEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Search/SearchVillage";
            }
        };
        network.setParame(params, null, 0);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 关键字检索(指定活动)
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param params   请求参数
     * @param listener 返回结果监听器
     */
    public static void searchActivity(Context context, int threadId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<SearchResultEntity>(context, SearchResultEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // The path segment is SearchActive, not SearchActivity as the method name reads.
                return "/api/Search/SearchActive";
            }
        };
        network.setParame(params, null, 0);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 关键字检索(指定门票)
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param params   请求参数
     * @param listener 返回结果监听器
     */
    public static void searchTicket(Context context, int threadId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<SearchResultEntity>(context, SearchResultEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // This ticket search uses the same SearchResultEntity binding as the village and
                // activity searches.
                return "/api/Search/SearchTicket";
            }
        };
        network.setParame(params, null, 0);
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 关键字检索(指定房间)
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param params   请求参数
     * @param listener 返回结果监听器
     */
    public static void searchHotel(Context context, int threadId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<SearchResultEntity>(context, SearchResultEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // The Javadoc speaks of rooms, but the server path is SearchHotel.
                return "/api/Search/SearchHotel";
            }
        };
        network.setParame(params, null, 0);
        network.setLister(listener);
        network.start(threadId, false);
    }
}
