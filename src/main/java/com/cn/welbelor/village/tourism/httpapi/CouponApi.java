/*
 * Sends one GET for an order's coupon list, passing the caller's query parameters and parsing the
 * result into CouponEntity.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class CouponApi {
    /**
     * 获取订单优惠券列表数据
     *
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     * @param params paramData参数
     */
    public static void getOrderCouponListByType(final Context context, final int code, HashMap<String, String> params, D_NetWorkNew.CallBack callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, CouponEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/Coupon/GetOrderCoupons";
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        // The caller's map is passed through with no keys added, so the caller must supply every
        // parameter. The listener and parameters are both set before start.
        d_netWorkNew.setParame(params,null,0);
        // Unlike most GET calls in these files, start gets true as its second argument, as do the
        // POST helpers and the upload-token call.
        d_netWorkNew.start(code,true);
    }
}
