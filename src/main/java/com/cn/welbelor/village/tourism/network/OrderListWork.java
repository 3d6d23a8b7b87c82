/*
 * Requests one page of a user's orders by GET from /MyOrder, filtered by state. Only the first
 * page is cached, under a key built from the user id and the state, and a response is accepted
 * only when its list is non-empty.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.MyOrderListModel;

import java.util.HashMap;

public class OrderListWork extends NetWork<MyOrderListModel> {

    public OrderListWork(Context mContext) {
        super(mContext);
    }

    @Override
    protected Class<MyOrderListModel> getCls() {
        return MyOrderListModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/MyOrder";
    }

    /**
     * Page 1 uses data type 1 with caching on, and later pages use type 2 with caching off; e.g.
     * userid u7, state 2, page 1 gives the cache key MyOrderListModelu72.
     */
    public void setParame(String userid, int state, int pageNum, int pageSize) {
        HashMap<String, String> parame = new HashMap<>();
        parame.put("userid", userid);
        parame.put("state", state + "");
        parame.put("pageNum", pageNum + "");
        parame.put("pageSize", pageSize + "");
        if (pageNum == 1) {
            setDataType(1);
            setCacheKey("MyOrderListModel" + userid + state);
            setIsCache(true);
        } else {
            setDataType(2);
            setIsCache(false);
        }
        setParame(parame);
    }

    @Override
    protected boolean setSuccess(Context mContext, MyOrderListModel date) {
        // An empty list is rejected, so a page past the end is reported as unsuccessful.
        return date.getLst() != null && !date.getLst().isEmpty();
    }
}
