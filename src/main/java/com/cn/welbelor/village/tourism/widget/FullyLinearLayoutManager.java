package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在ScrollView中的RecyclerView使用：高度为wrap_content时自动测量并布局全部item
 * （LinearLayoutManager的autoMeasure），自身不滚动，由外层ScrollView滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
