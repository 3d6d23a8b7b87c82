/*
 * Sets up an order status screen. onCreate registers it with AppManager, inflates the layout and
 * gives the RecyclerView a vertical LinearLayoutManager. It then sets the title and back button.
 * The network callbacks have empty bodies, and orderStatuAdapter and order_status are never given
 * data here.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.user.order.OrderStatuAdapter;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单状态
 */
public class D_TourismOrderStatuActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack{
   private TextView order_status;
   private RecyclerView order_status_list;
   private OrderStatuAdapter orderStatuAdapter;
   private LinearLayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so AppManager holds this activity from the start of
        // creation.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.tourism_order_statu);
        order_status_list = (RecyclerView)findViewById(R.id.order_status_list);
        order_status = (TextView)findViewById(R.id.order_status);
        mLayoutManager = new LinearLayoutManager(this);
        order_status_list.setLayoutManager(mLayoutManager);
        // Fixed size tells the RecyclerView that item changes do not alter its own size, which
        // spares it a layout pass on adapter updates.
        order_status_list.setHasFixedSize(true);
        setTitleByHotel("订单状态");
        setBalckBtn();
    }

    @Override
    public void onRespnse(Object response, int request) {

    }

    @Override
    public void onFailure(String err, int request, String errCode) {

    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with onPageEnd in onPause using the same page name, or the analytics
        // visit is not closed.
        MobclickAgent.onPageStart("订单状态"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单状态");
        MobclickAgent.onPause(this);//统计时长
    }
}
