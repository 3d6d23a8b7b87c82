/*
 * Shows a paged list of farm-stay play entries, fetched from the server 20 at a time through a
 * pull-to-refresh list. A pull-down resets pageNum to 1 and a pull-up raises it. Both go through
 * getData, whose callback hands the parsed PlayList to changeView. changeView keeps one listData
 * list and one adapter for the activity's life: page 1 replaces the list, and later pages append
 * to it. onDestroy nulls the views and data.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.VillageListAdapter;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.PlayList;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游活动特色选择的布局
 */
@SuppressLint("NewApi")
public class TourismSpecialActivity extends BaseActivity{

    //滚动加载分页
    private PullToRefreshListView village_tourism_special_layout_scroll;
    private ListView mListView;
    private List<HotPlayEntity> listData;
    private PublicTopHelper helper;
    private VillageListAdapter mAdpter;
    /**
     * Shared by the refresh listener and changeView. getData's parameter shadows it, but
     * changeView reads this field, so it must hold the requested page before getData is called. It
     * starts at 0, so a pull-up before any pull-down still asks for page 1.
     */
    private int pageNum;//标识作用，可以用于分页
    private BasicWork<PlayList> basicWork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.village_tourism_special_selected_ayout);

        helper = new PublicTopHelper(this);
        helper.setTitle("特色农庄");
        helper.hideRightText();
        helper.setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化滚动加载界面
        init();
    }

    /**
     * 初始化滚动加载界面
     */
    private void init() {
        village_tourism_special_layout_scroll = (PullToRefreshListView) findViewById(R.id.village_tourism_special_layout_scroll);
        mListView = village_tourism_special_layout_scroll.getRefreshableView();
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        // Pull loading is on and scroll loading is off, so a later page comes through
        // onPullUpToRefresh below.
        village_tourism_special_layout_scroll.setPullLoadEnabled(true);
        village_tourism_special_layout_scroll.setScrollLoadEnabled(false);
        village_tourism_special_layout_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getData(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getData(pageNum);
            }
        });
        // Nothing else in this activity calls getData, so the first page depends on this refresh
        // reaching onPullDownToRefresh.
        village_tourism_special_layout_scroll.doPullRefreshing(true,300);
        VillageInfoUtil.setLastUpdateTime(village_tourism_special_layout_scroll);//标识最后更新时间
    }

    /**
     * 获取服务器数据
     *
     * @param pageNum
     */
    private void getData(int pageNum) {
        //PlayList 接收返回的json
        basicWork = new BasicWork<PlayList>(this, PlayList.class);
        // Each call builds a new BasicWork, so the listener set below belongs only to this
        // request; the page number goes in with a fixed 20 and the other fixed arguments.
        basicWork.setTourismSpecialParams(pageNum, 20, null, null, null, null, 2, "");
        basicWork.setLister(new BasicWork.ResultFragement() {
            @Override
            public void onResult(Object response, boolean cache, String err) {
                if (village_tourism_special_layout_scroll == null) {
                    return;
                }
                if (response != null) {
                    PlayList res = (PlayList) response;
                    changeView(res);
                }
                // Both completion calls run whichever gesture started the request, including when
                // response is null. A failed load therefore still ends the refresh and leaves the
                // list as it was.
                VillageInfoUtil.setLastUpdateTime(village_tourism_special_layout_scroll);
                village_tourism_special_layout_scroll.onPullDownRefreshComplete();
                village_tourism_special_layout_scroll.onPullUpRefreshComplete();//完成刷新加载
            }
        });
        basicWork.start(1);
    }

    /**
     * 设置listview的数据
     * @param result
     */
    private void changeView(PlayList result) {
        if (listData == null) {
            listData = new ArrayList<HotPlayEntity>();
        }

        // Page 1 replaces the contents and later pages append. After pages 1 and 2 of 20 entries
        // each the list holds 40; a pull-down then clears it and it holds the new 20.
        if (pageNum == 1 && listData.size() > 0) {
            listData.clear();
        }
        listData.addAll(result.getHotPlay());

        // The adapter is built once around listData itself, so later pages need only
        // notifyDataSetChanged.
        if (mAdpter == null) {
            mAdpter = new VillageListAdapter(this, null, listData, "tourism_tag",
                    VillageApplication.getInstance().getmBdLocation());
            mListView.setAdapter(mAdpter);
        } else {
            mAdpter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views and data are dropped here; a response that arrives after this point is ignored
        // by the check at the top of getData's callback.
        village_tourism_special_layout_scroll = null;
        mListView = null;
        listData = null;
        mAdpter = null;
        helper = null;
    }
}
