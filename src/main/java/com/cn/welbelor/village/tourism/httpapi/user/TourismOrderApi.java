/*
 * Wraps the tourism order endpoints: a list GET, a detail GET and a POST that submits a map. All
 * three build a D_NetWorkNew subclass with the first constructor flag true and pass 15 as
 * setParame's third argument. Each then sets the callback and starts with the caller's c and true.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.entity.user.order.TourismOrderInfoModel;
import com.cn.welbelor.village.tourism.entity.user.order.TourismOrderModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

import org.json.JSONObject;

public class TourismOrderApi {

    public static void getMyOrderList(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        // Only the list call sets the second flag true, as the list calls in the hotel and ticket
        // helpers also do.
        D_NetWorkNew net = new D_NetWorkNew<TourismOrderModel>(context, TourismOrderModel.class,true,true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/MyOrder/GetMyOrderVList";
            }
        };
        net.setParame(map, null, 15);
        net.setLister(callBack);
        net.start(c,true);
    }

    public static void getMyOrderVInfo(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<TourismOrderInfoModel>(context, TourismOrderInfoModel.class,true,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/MyOrder/GetMyOrderVInfo";
            }
        };
        net.setParame(map, null, 15);
        net.setLister(callBack);
        net.start(c,true);
    }


    /**
     * Sends the map to the MyOrder Post path and parses the reply as D_BaseMessageModel.
     */
    public static void Post(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        D_NetWorkNew net = new D_NetWorkNew<D_BaseMessageModel>(context, D_BaseMessageModel.class,true,false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/MyOrder/Post";
            }
        };
        // The same map goes through setParame and is also built into a JSON string for the request
        // body, so {a=1} becomes the body {"a":"1"}.
        net.setParame(map, null, 15);
        net.setmRequestBody(new JSONObject(map).toString());
        net.setLister(callBack);
        net.start(c,true);
    }

}
