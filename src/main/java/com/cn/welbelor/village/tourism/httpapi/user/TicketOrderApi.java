/*
 * Wraps the ticket order endpoints. List and detail are GETs whose map goes through setParame.
 * Cancel is a POST whose only input is the order number in the URL. Refund is a POST whose map
 * also goes through setParame rather than a JSON body. Each helper builds a D_NetWorkNew subclass,
 * sets the callback and starts it with the caller's c.
 */
package com.cn.welbelor.village.tourism.httpapi.user;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.entity.TicketOrderDetailEntity;
import com.cn.welbelor.village.tourism.entity.user.order.TicketOrderModel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class TicketOrderApi {

    /**
     * 门票订单列表
     */
    public static void getTickListByUserid(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack){

        // Built with both constructor flags true and started with false, matching the hotel order
        // list call.
        D_NetWorkNew net = new D_NetWorkNew<TicketOrderModel>(context, TicketOrderModel.class,true,true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Ticket/GetTickListByUserid";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c,false);
    }

    /**
     * 门票订单详情
     */
    public static void getTicketOrderInfo(Context context, int c, HashMap<String, String> map, D_NetWorkNew.CallBack callBack) {

        D_NetWorkNew net = new D_NetWorkNew<TicketOrderDetailEntity>(context, TicketOrderDetailEntity.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Ticket/GetMyOrderByOrderid";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c,false);
    }

    public static void cancelTicketOrderInfo(Context context, int c, String orderId, D_NetWorkNew.CallBack callBack) {

        // The order number is appended to the path as orderNum, so no map or body is set; urlName
        // must stay effectively final because the anonymous subclass reads it.
        String urlName="/api/Ticket/CancelTicketOrder?orderNum="+orderId;
        // The reply is parsed as TicketOrderDetailEntity, the same class the detail call uses.
        D_NetWorkNew net = new D_NetWorkNew<TicketOrderDetailEntity>(context, TicketOrderDetailEntity.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return urlName;
            }
        };
        net.setLister(callBack);
        net.start(c,true);
    }

    public static void exitTicketOrder(Context context, int c, HashMap<String, String> map, D_NetWorkNew.CallBack callBack) {

        // The refund reply is handed over as the whole envelope, like the tourism refund.
        D_NetWorkNew net = new D_NetWorkNew<D_BaseMessageModel>(context, D_BaseMessageModel.class,false,false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/Ticket/TicketRefund";
            }
        };
        // Here the callback is attached before the parameters, the reverse of the other helpers;
        // both are still set before start.
        net.setLister(callBack);
        net.setParame(map, null, 0);
        net.start(c,true);
    }


}
