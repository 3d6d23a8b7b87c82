/*
 * Fetches a channel's tags from two GET paths, each through an anonymous D_NetWorkNew subclass
 * with only a listener set before start. Neither method calls setParame; the channel ID travels in
 * the URL query string, so the URL alone makes up the request input.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.entity.VillageSearchTagEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

public class TagApi
{
    /**
     * 标签list
     *
     * @param context  上下文
     * @param threadId 线程ID
     * @param type     频道ID
     * @param listener 返回的数据回调接口
     */
    public static void getTagList(Context context, int threadId, int type,
            D_NetWorkNew.CallBack listener)
    {
        // Binds TagEntity for the per-channel list, while getVillageTagList binds
        // VillageSearchTagEntity.
        D_NetWorkNew network = new D_NetWorkNew<TagEntity>(context, TagEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // The int is joined straight into the query: type 2 gives
                // /api/Tags/GetTagByChannelId?channelId=2, and negative values pass through
                // unchanged.
                return "/api/Tags/GetTagByChannelId?channelId=" + type;
            }
        };
        // Without a setParame call, nothing beyond the URL is supplied, and start follows
        // directly.
        network.setLister(listener);
        network.start(threadId, false);
    }
    
    /**
     * 获取首页检索的标签
     */
    public static void getVillageTagList(Context context, int threadId, int type,
            D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<VillageSearchTagEntity>(context, VillageSearchTagEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // This is the same channelId query shape as getTagList, but against GetTagList.
                return "/api/Tags/GetTagList?channelId=" + type;
            }
        };
        network.setLister(listener);
        network.start(threadId, false);
    }
}
