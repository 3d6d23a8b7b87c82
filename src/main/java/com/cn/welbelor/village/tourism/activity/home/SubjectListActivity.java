/*
 * A deprecated screen that only inflates the same pull-to-refresh list layout as the special list
 * and registers itself with AppManager. It requests and shows no data.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.os.Bundle;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.util.AppManager;

/**
 * 专题列表
 */
@Deprecated
public class SubjectListActivity extends SwipeBackMainActivity {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_list);
        AppManager.getAppManager().addActivity(this);
    }
}
