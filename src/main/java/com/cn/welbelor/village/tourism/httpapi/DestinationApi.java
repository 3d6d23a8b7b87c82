/*
 * Loads the blocks of a destination page for one city: banner ads, fine-play items, tourism
 * activities, homestays near a point and villages. Every method follows the same sequence. An
 * anonymous D_NetWorkNew subclass supplies a GET path and a result entity, an optional map is
 * attached with setParame, the caller's listener is set, and start is called with the code and
 * false. Each call builds its own request object, and the methods share no fields. Parameter keys
 * differ by endpoint: cityId for banners and fine play, city for activities, homestays and
 * villages.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 目的地相关的接口
 */

public class DestinationApi {

    /**
     * 请求目的地相关Banner数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param cityId 城市ID
     * @param callback api请求回调
     */
    public static void getDestinationBanner(Context context, final int code, String cityId, D_NetWorkNew.CallBack callback) {
        // String concatenation puts cityId into the query as is, so a null id becomes the literal
        // text null, as in ...?cityId=null.
        String urlName = "/api/Banner/GetDT_Advertisement?cityId=" + cityId;
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, BannerEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return urlName;
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code, false);
    }

    /**
     * 请求目的地相关精彩游玩数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param cityId 城市ID
     * @param callback api请求回调
     */
    public static void getDestinationFinePlayList(Context context, final int code, String cityId, D_NetWorkNew.CallBack callback) {
        // Uses the same path as FinePlayApi.getFinePalyList, but passes true as the first
        // constructor boolean where that method passes false.
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, FinePlayEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/FinePlay/List";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", cityId);
        // Note the key pzStr, where the other list calls here use pageSize.
        params.put("pzStr", "4");
        d_netWorkNew.setParame(params, null, 0);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code, false);
    }

    /**
     * 请求目的地相关旅游活动数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param cityId 城市ID
     * @param callback api请求回调
     */
    public static void getDestinationActivityList(Context context, final int code, String cityId, D_NetWorkNew.CallBack callback) {
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, TourismActivityEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/Activity/GetActiveVList";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        // Logs the city id before it is put into the map, which shows what the screen actually
        // passed.
        XXKApplication.showLog("DestinationCityId:" + cityId);
        params.put("city", cityId);
        params.put("pageSize", "4");
        // The third setParame argument is 15 here, 14 in getDestinationVillageList and 0 in the
        // fine-play and homestay calls. Change it only with D_NetWorkNew's handling of it in view.
        d_netWorkNew.setParame(params, null, 15);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code, false);
    }

    /**
     * 请求目的地相关民宿数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param cityId 城市ID
     * @param callback api请求回调
     */
    public static void getDestinationHomeStayList(Context context, final int code, String cityId, LatLng latLng, D_NetWorkNew.CallBack callback) {
        // Hits the same homestay list path as HomeStayApi.getHomeStayList, but builds a fixed
        // parameter set itself instead of taking the caller's map.
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, HomeStayEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/Homestay/Getprivate_hotel_info";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", cityId);
        params.put("pageSize", "5");//民宿5家
        // latLng must not be null: reading latitude on null throws NullPointerException before any
        // request is made.
        params.put("lat", String.valueOf(latLng.latitude));
        params.put("lon", String.valueOf(latLng.longitude));
        params.put("startPrice", "0");
        // The price bounds run from 0 to Integer.MAX_VALUE (2147483647), the widest non-negative
        // int range.
        params.put("endPrice", String.valueOf(Integer.MAX_VALUE));
        d_netWorkNew.setParame(params, null, 0);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code, false);
    }

    /**
     * 请求目的地相关乡村数据的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param cityId 城市ID
     * @param callback api请求回调
     */
    public static void getDestinationVillageList(Context context, final int code, String cityId, D_NetWorkNew.CallBack callback) {
        D_NetWorkNew d_netWorkNew = new D_NetWorkNew(context, VillageEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/Village/GetVillageVList";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", cityId);
        // This is six here, against four for activities and fine play and five for homestays.
        params.put("pageSize", "6");
        d_netWorkNew.setParame(params, null, 14);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code, false);
    }


}
