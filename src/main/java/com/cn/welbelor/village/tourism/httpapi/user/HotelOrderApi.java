/*
 * Static helpers that each build a one-off D_NetWorkNew subclass for a homestay order endpoint by
 * choosing the HTTP method, path and response class. Each then attaches the caller's callback and
 * starts the request with the caller's integer c. The GET calls pass the map through setParame.
 * The delete and cancel POSTs instead turn the same kind of map into a JSON request body. Every
 * helper returns nothing, and results arrive only through the callback.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderExitModel;
import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderInfoModel;
import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

import org.json.JSONObject;

public class HotelOrderApi {


    /**
     * Fetches the user's order list as HotelOrderModel; it is the only helper in this class built
     * with both constructor flags true and started with false as the second argument.
     */
    public static void getPriveate_hotel_orderListByUserId(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<HotelOrderModel>(context, HotelOrderModel.class,true,true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/Getpriveate_hotel_orderListByUserId";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c,false);
    }


    /**
     * Deletes an order: new JSONObject(map) turns each map entry into a string field, so {a=1}
     * becomes {"a":"1"}, and that text is the whole body.
     */
    public static void postDeleteprivate_hotel_order(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<HotelOrderModel>(context, HotelOrderModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/PostDeleteprivate_hotel_order";
            }
        };
        net.setmRequestBody(new JSONObject(map).toString());
        net.setLister(callBack);
        net.start(c,true);
    }



    /**
     * Same request shape as the delete helper, differing only in the path; the map is sent only as
     * the JSON body, never through setParame.
     */
    public static void postCancelprivate_hotel_order(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<HotelOrderModel>(context, HotelOrderModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/PostCancelprivate_hotel_order";
            }
        };
        net.setmRequestBody(new JSONObject(map).toString());
        net.setLister(callBack);
        net.start(c,true);
    }

    /**
     * Reads one order's detail into HotelOrderInfoModel, with the map passed through setParame.
     */
    public static void getPrivate_hotel_order(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<HotelOrderInfoModel>(context, HotelOrderInfoModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/Getprivate_hotel_order";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c,true);
    }
    /**
     * Same setup as the detail call, but it uses the return-order path and parses the reply as
     * HotelOrderExitModel.
     */
    public static void getPrivate_hotel_ReturnOrder(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<HotelOrderExitModel>(context, HotelOrderExitModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/HomestayOrder/Getprivate_hotel_ReturnOrder";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c,true);
    }


}
