/*
 * Issues the two GET requests used at startup: one for the splash page, parsed as BannerEntity,
 * and one for version data, parsed as EditionModel. Each reports through the caller's callback.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class LoadingApi {

    /**
     * 获取开屏页
     */
    public static void getStartPage(Context context,int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<BannerEntity>(context, BannerEntity.class,true,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Main/GetStartPage";
            }
        };
        // The splash request sends no map, so null is passed, with 20 as the third argument like
        // the version call.
        net.setParame(null, null, 20);
        // Unlike the other helpers here, this one also hands c to setLister, not only to start.
        net.setLister(callBack,c);
        net.start(c,true);
    }


    /**
     * 获取版本信息
     */
    public static void getEditionModel(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<EditionModel>(context, EditionModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Edition/GetEditionModel";
            }
        };
        net.setParame(map, null, 20);
        net.setLister(callBack);
        net.start(c,true);
    }
}
