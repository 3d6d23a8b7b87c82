/*
 * Wraps the scenic-activity list, detail and sign-up requests. The list and detail are GET calls
 * that pass caller params with 15 as the third setParame argument, and the detail call also puts
 * tourismId into the path. The sign-up POSTs the given object as a request body, logs it first,
 * and passes true to start. Every method finishes by calling start, after its listener and inputs
 * are set.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.TourismActivityDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 景区活动相关服务接口
 */
public class TourismActivityApi
{
  
    /**
     * 景区活动列表接口
     */
    public static void getTourismActivityList(Context context, int threadId,
            HashMap<String, String> params, D_NetWorkNew.CallBack listener)
    {
        D_NetWorkNew network = new D_NetWorkNew<TourismActivityEntity>(context, TourismActivityEntity.class,true,true)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                return "/api/Activity/GetActiveVList";
            }
        };
        // The third argument is 15, the same value the detail call uses.
        network.setParame(params, null, 15);
        network.setLister(listener);
        network.start(threadId, false);
        
    }
    
    /**
     * 景区活动详情接口
     */
    public static void getTourismActivityDetailInfo(Context context, int threadId,
            String tourismId, HashMap<String, String> params,
            D_NetWorkNew.CallBack listener)
    {
        // The last flag is false, as in the other detail calls that carry an id in the path.
        D_NetWorkNew network = new D_NetWorkNew<TourismActivityDetailEntity>(context, TourismActivityDetailEntity.class,true,false)
        {
            @Override
            protected int getType()
            {
                return D_BasicWork.GET;
            }
            
            @Override
            protected String getUrl()
            {
                // tourismId is appended as is: "88" gives /api/Activity/GetActiveVInfo/88.
                return "/api/Activity/GetActiveVInfo/" + tourismId;
            }
        };
        // Here the listener is set before params, the reverse of the list call; both still come
        // before start.
        network.setLister(listener);
        network.setParame(params, null, 15);
        network.start(threadId, false);
    }
	
    /**
     * 景区活动报名接口
     */
    public static void submitTourismActivityOrder(Context context, int threadId,
          Object data, D_NetWorkNew.CallBack listener)
    {
	    // The result type is String and both flags are false, as in the other body-sending calls.
	    D_NetWorkNew network = new D_NetWorkNew<String>(context, String.class, false,false)
	    {
		    @Override
		    protected int getType()
		    {
			    return D_BasicWork.POST;
		    }
		
		    @Override
		    protected String getUrl()
		    {
			    return "/api/ActivitySignUp/Post";
		    }
	    };
	    network.setLister(listener);
	    // String concatenation calls data's toString, or writes null, before showLog receives the
	    // text.
	    XXKApplication.showLog("paramJson:" + data);
	    network.setRequestBody(data);
	    // true is passed because this call sets a request body, matching the other submissions.
	    network.start(threadId, true);
    }
  
}
