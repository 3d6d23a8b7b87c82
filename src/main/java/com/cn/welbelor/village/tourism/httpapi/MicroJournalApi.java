/*
 * Requests one page of micro-journal entries, 20 per page, parsed into MicroJournalEntity.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MicroJournalEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 微杂志信息相关的接口
 * 
 */
public class MicroJournalApi {

    /**
     * 获取微杂志数据的接口
     * 
     * @param context  上下文
     * @param code     api接口code
     * @param pages 页码
     * @param callback api请求回调
     */
    public static void getMicroJournalList(final Context context,final int code,int pages,D_NetWorkNew.CallBack callback){
        // Capacity 2 fits exactly the two keys below. pages is sent unchanged, so pages 3 yields
        // pageNum=3 with pageSize=20.
        HashMap<String,String> paramMap = new HashMap<>(2);
        paramMap.put("pageNum",String.valueOf(pages));
        // The page size is fixed here, so callers can change only the page number.
        paramMap.put("pageSize",String.valueOf(20));
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, MicroJournalEntity.class, true, true) {

            @Override
            protected String getUrl() {
                return "/api/Magazine/GetMagazineList";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        d_netWorkNew.setParame(paramMap,null,0);
        d_netWorkNew.start(code,false);
    }

}
