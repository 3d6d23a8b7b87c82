package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;

/**
 * 我的收藏-旅游列表适配器（暂无数据源，行数由 setCount 设定）
 */
public class CollectTourismListAdapter extends CollectHotelListAdapter {

    public CollectTourismListAdapter(Activity activity) {
        super(activity, "旅游");
    }
}
