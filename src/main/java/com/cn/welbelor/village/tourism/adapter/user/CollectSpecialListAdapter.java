package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;

/**
 * 我的收藏-专题列表适配器（暂无数据源，行数由 setCount 设定）
 */
public class CollectSpecialListAdapter extends CollectHotelListAdapter {

    public CollectSpecialListAdapter(Activity activity) {
        super(activity, "专题");
    }
}
