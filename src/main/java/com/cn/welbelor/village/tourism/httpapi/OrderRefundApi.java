/*
 * Loads refund details for three kinds of order, each parsed into OrderRefundEntity. The three
 * endpoints take their key in different ways. Activities use a GET with a refundID parameter
 * through setParame, and homestays use a GET with orderid in the query string. Tickets use a POST
 * with orderNum in the body. Every method constructs D_NetWorkNew with both booleans false and
 * sets the caller's listener before start.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.OrderRefundEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 退款的接口
 */
public class OrderRefundApi {

    /**
     * 旅游活动退款信息的接口
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     * @param refundId 退款ID
     */
    public final static void getActivityOrderRefundInfo(final Context context, final int code, String refundId, D_NetWorkNew.CallBack callback){
        D_NetWorkNew netWorkMain = new D_NetWorkNew(context, OrderRefundEntity.class, false, false) {
            @Override
            protected String getUrl() {
                return "/api/MyOrder/GetRefundModel";
            }
            
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        netWorkMain.setLister(callback);
        // Capacity 1 fits the single entry. This key is spelled refundID, unlike orderid and
        // orderNum below.
        HashMap<String, String> param = new HashMap<String, String>(1);
        param.put("refundID", refundId);
        // The third setParame argument is 15, the same value DestinationApi passes for activity
        // lists.
        netWorkMain.setParame(param, null, 15);
        netWorkMain.start(code,false);
    }

    /**
     * 民宿退款信息的接口
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     * @param orderNum 订单编号
     */
    public final static void getHomeStayOrderRefundInfo(final Context context, final int code, String orderNum, D_NetWorkNew.CallBack callback){
        // This method takes an order number, not a refund id, and sends it as orderid; order 1001
        // gives ...ReturnOrder?orderid=1001.
        String urlName = "/api/HomestayOrder/Getprivate_hotel_ReturnOrder?orderid="+orderNum;
        D_NetWorkNew netWorkMain = new D_NetWorkNew(context, OrderRefundEntity.class, false, false) {
            @Override
            protected String getUrl() {
                return urlName;
            }
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        netWorkMain.setLister(callback);
        netWorkMain.start(code,false);
    }

    /**
     * 门票退款信息的接口
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     * @param orderNum 订单编号
     */
    public final static void getTicketOrderRefundInfo(final Context context, final int code, String orderNum, D_NetWorkNew.CallBack callback){
        D_NetWorkNew netWorkMain = new D_NetWorkNew(context, OrderRefundEntity.class, false, false) {
            @Override
            protected String getUrl() {
                return "/api/Ticket/TicketRefundDetail";
            }
            
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }
        };
        HashMap<String, String> param = new HashMap<String, String>(1);
        param.put("orderNum", orderNum);
        // Unlike the other two lookups, this one is a POST with the number in the body, and start
        // below gets true.
        netWorkMain.setRequestBody(param);
        netWorkMain.setLister(callback);
        netWorkMain.start(code,true);
    }

    
}
