/*
 * Groups the homestay requests: list, detail, room types, cancellation rules, per-day room prices
 * and order submission. Each method builds a one-off anonymous D_NetWorkNew with a path, an HTTP
 * method and a result class, sets the caller's listener, and then calls start. Reads are GETs that
 * take either a caller map through setParame or a value appended to the query. Order submission is
 * the only POST and sends its payload with setRequestBody instead. Cancellation rules, prices and
 * the order result are parsed as String; the rest go into homestay entities.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.HomeStayDetailEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 民宿相关的接口
 */
public class HomeStayApi {

    /**
     * 民宿列表的接口
     * 
     * @param context  上下文
     * @param code     api接口code
     * @param params 请求参数
     * @param callback api请求回调
     */
    public static void getHomeStayList(Context context, final int code, HashMap<String,String> params, D_NetWorkNew.CallBack callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, HomeStayEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/Homestay/Getprivate_hotel_info";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        // Parameters come entirely from the caller, whereas DestinationApi builds a fixed set for
        // this same path.
        d_netWorkNew.setParame(params,null,0);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code,false);
    }

    /**
     * 民宿详情信息的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param hid 民宿的ID
     * @param callback api请求回调
     */
    public static void getHomeStayDetailInfo(Context context, final int code, String hid, D_NetWorkNew.CallBack callback){
        // hid is appended as is; hid 8 gives ...Getprivate_hotel_infoByhid?hid=8.
        String urlName = "/api/Homestay/Getprivate_hotel_infoByhid?hid=" + hid;
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, HomeStayDetailEntity.class, true,false) {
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
        d_netWorkNew.start(code,false);
    }

    /**
     * 民宿房型列表的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param params 请求参数
     * @param callback api请求回调
     */
    public static void getHomeStayRoomList(Context context, final int code, HashMap<String,String> params, D_NetWorkNew.CallBack callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, HomeStayRoomEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/HomestayRoom/Getprivate_hotel_room";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setParame(params,null,0);
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code,false);
    }

    /**
     * 民宿房型退订信息的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     */
    public static void getHomeStayRoomCancellationInfo(Context context, final int code, int type, D_NetWorkNew.CallBack callback){
        // type is the only input and goes into the query; type 1 gives
        // ...GetSetTimedCancellation?type=1.
        String urlName = "/api/HomestayRoom/GetSetTimedCancellation?type="+type;
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, String.class, true,false) {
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
        d_netWorkNew.start(code,false);
    }

    /**
     * 提交民宿预订订单信息的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param paramData 需要提交数据
     * @param callback api请求回调
     */
    public static void submitHomeStayOrder(final Context context, final int code, final Object paramData, D_NetWorkNew.CallBack callback){
        // Both booleans are false here, while every GET helper in this class passes true first.
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, String.class, false,false) {
            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/Postprivate_hotel_order";
            }

            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }
        };
        d_netWorkNew.setLister(callback);
        // String concatenation runs paramData's toString before sending, and a null payload logs
        // as null.
        XXKApplication.showLog("paramData:"+paramData);
        // The payload goes into the request body rather than through setParame, so this call sets
        // no query map.
        d_netWorkNew.setRequestBody(paramData);
        // start gets true here, as the other POST calls in these files do.
        d_netWorkNew.start(code,true);
    }

    /**
     * 民宿房型日期价格的接口
     *
     * @param context  上下文
     * @param code     api接口code
     * @param params 请求参数
     * @param callback api请求回调
     */
    public static void getHomeStayRoomPrices(Context context, final int code, HashMap<String,String> params, D_NetWorkNew.CallBack callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, String.class, true,false) {
            @Override
            protected String getUrl() {
                return "/api/HomestayRoomPrice/Getprivate_hotel_priceForDay";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        // Parameters are set after the listener here, while the list methods set them first. Both
        // orders occur in this class, and each method finishes configuring before start.
        d_netWorkNew.setParame(params,null,0);
        d_netWorkNew.start(code,false);
    }

}
