package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;

/**
 * 我的收藏-门票列表适配器（暂无数据源，行数由 setCount 设定）
 */
public class CollectTicketListAdapter extends CollectHotelListAdapter {

    public CollectTicketListAdapter(Activity activity) {
        super(activity, "门票");
    }
}
