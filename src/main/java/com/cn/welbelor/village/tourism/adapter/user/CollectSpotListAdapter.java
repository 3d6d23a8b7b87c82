package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;

/**
 * 我的收藏-景点列表适配器（暂无数据源，行数由 setCount 设定）
 */
public class CollectSpotListAdapter extends CollectHotelListAdapter {

    public CollectSpotListAdapter(Activity activity) {
        super(activity, "景点");
    }
}
