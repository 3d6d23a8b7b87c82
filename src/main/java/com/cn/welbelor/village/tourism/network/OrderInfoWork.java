/*
 * Fetches the details of one order by GET, with the id built into the path; a response counts as
 * valid only when its ceID is non-zero.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MyOrderInfoModel;

public class OrderInfoWork extends NetWork<MyOrderInfoModel> {

    private String url;

    public OrderInfoWork(Context mContext) {
        super(mContext);
    }

    @Override
    protected Class<MyOrderInfoModel> getCls() {
        return MyOrderInfoModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    /**
     * Must run before sending, because getUrl returns null until then; the key includes the id so
     * each order is cached apart, e.g. id 42 gives MyOrderInfoModel42.
     */
    public void setParame(String ceid) {
        this.url = "/MyOrder?ceid=" + ceid;
        setCacheKey("MyOrderInfoModel" + ceid);

    }

    @Override
    protected boolean setSuccess(Context mContext, MyOrderInfoModel date) {
        if (date.getCeID() != 0) {
            return true;
        }
        return false;
    }

}
