/*
 * Asks the server for payment data on an existing order, through either WeChat Pay or Alipay, for
 * three kinds of order chosen by type. Both methods map type to a path and put the order number
 * into a one-entry map. That map is sent as a POST body, and the request is started with true. The
 * WeChat Pay reply is parsed into WXPayEntity, while the Alipay reply is kept as a String.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.WXPayEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 支付相关的接口
 */
public class OrderPayApi {

    /**
     * 获取微信支付信息的接口
     * 
     * @param context  上下文
     * @param type 1 活动支付；2 民宿支付；3 门票支付
     * @param code     api接口code
     * @param callback api请求回调
     */
    public static void wxPayOrder(final Context context,final int type, final int code, String orderNum, D_NetWorkNew.CallBack callback){
        // type must be 1, 2 or 3 to select a path. All three branches send the order number under
        // the same key, orderNum.
        String urlName = "";
        String paramName = "";
        if(type == 1){//活动支付
            urlName = "/api/ActivityAlipay/PostActivitiesWXpay";
            paramName = "orderNum";
        }else if(type == 2){//民宿支付
            urlName = "/api/HomestayOrder/WxPayHotel";
            paramName = "orderNum";
        }else if(type == 3){//门票支付
            urlName = "/api/Ticket/WxPayTicket";
            paramName = "orderNum";
        }
        // A final copy is needed because urlName is reassigned above and so is not effectively
        // final. Java requires an effectively final local for capture by the anonymous class's
        // getUrl.
        final String requestUrl = urlName;
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, WXPayEntity.class, false, false) {

            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return requestUrl;
            }
        };
        d_netWorkNew.setLister(callback);
        HashMap<String ,String> map = new HashMap<>();
        map.put(paramName,orderNum);
        // The map goes into the POST body, not the query string.
        d_netWorkNew.setRequestBody(map);
        d_netWorkNew.start(code,true);
    }

    /**
     * 获取支付宝支付信息的接口
     * 
     * @param context  上下文
     * @param type 1 活动支付；2 民宿支付；3 门票支付
     * @param code     api接口code
     * @param callback api请求回调
     */
    public static void aliPayOrder(final Context context,int type, final int code, String orderNum, D_NetWorkNew.CallBack callback){
        // Uses the same type mapping as wxPayOrder, with an Alipay path for each kind; type 1 uses
        // the bare Post action.
        String urlName = "";
        String paramName = "";
        if(type == 1){//活动支付
            urlName = "/api/ActivityAlipay/Post";
            paramName = "orderNum";
        }else if(type == 2){//民宿支付
            urlName = "/api/HomestayOrder/AliPayHotel";
            paramName = "orderNum";
        }else if(type == 3){//门票支付
            urlName = "/api/Ticket/AliPayTicket";
            paramName = "orderNum";
        }

        // Copied to a final local for the same capture rule as in wxPayOrder.
        final String requestUrl = urlName;
        // The result type is String, unlike the WXPayEntity in wxPayOrder.
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, String.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return requestUrl;
            }
        };
        d_netWorkNew.setLister(callback);
        HashMap<String ,String> map = new HashMap<>();
        map.put(paramName,orderNum);
        d_netWorkNew.setRequestBody(map);
        d_netWorkNew.start(code,true);
    }


}
