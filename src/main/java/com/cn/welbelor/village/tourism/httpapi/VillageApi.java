/*
 * Fetches the village list and a single village's detail as GET calls, each through an anonymous
 * D_NetWorkNew subclass. Both set the listener, then pass the caller's params with 14 as the third
 * argument, then call start. The detail call also appends vid to its path.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.VillageDetailEntity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class VillageApi
{
    public static void getVillageList(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<VillageEntity>(context, VillageEntity.class, true, true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Village/GetVillageVList";
            }
        };
        
        network.setLister(listener);
        // 14 is the third argument here, as in getVillageDetailInfo and getSpecialList.
        network.setParame(params, null, 14);
        network.start(threadId, false);
    }
    
    /**
     * 乡村详情接口
     */
    public static void getVillageDetailInfo(Context context, int threadId,
            String vid, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // The last flag is false, as in the other detail calls that put an id in the path.
        D_NetWorkNew network = new D_NetWorkNew<VillageDetailEntity>(context, VillageDetailEntity.class,true,false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // vid is appended as is: "12" gives /api/Village/GetVillageVInfo/12, and null
                // gives the text null.
                return "/api/Village/GetVillageVInfo/" + vid;
            }
        };
        
        network.setLister(listener);
        network.setParame(params, null, 14);
        network.start(threadId, false);
        
    }
}
