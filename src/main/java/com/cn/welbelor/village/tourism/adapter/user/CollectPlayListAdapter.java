package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;

/**
 * 我的收藏-玩法列表适配器（暂无数据源，行数由 setCount 设定）
 */
public class CollectPlayListAdapter extends CollectHotelListAdapter {

    public CollectPlayListAdapter(Activity activity) {
        super(activity, "玩法");
    }
}
