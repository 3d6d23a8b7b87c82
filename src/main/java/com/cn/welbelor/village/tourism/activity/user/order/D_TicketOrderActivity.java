package com.cn.welbelor.village.tourism.activity.user.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.frg.user.order.TicketOrderListFragment;

/**
 * 门票订单: five tabs, each a TicketOrderListFragment filtered by one ticket order state
 * (the states TicketOrderListAdapter shows).
 */
public class D_TicketOrderActivity extends SwipeBackMainActivity {
    private TabLayout order_ticket_list_title;
    private ViewPager order_ticket_list_vp;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Ticket order states sent as "type": 0待付款 1待出行(确认) 2已取消 3退款 4已完成.
     */
    public static final int WAITING_PAY = 0;  //待付款
    public static final int SUCCESS_PAY = 1; //待出行
    public static final int CANCEL_PAY = 2; //取消
    public static final int EXIT_PAY = 3; //退款
    public static final int USED_PAY = 4; //已完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ticket_order);
        setTitleByHotel("门票订单");
        setBalckBtn();
        order_ticket_list_title = (TabLayout) findViewById(R.id.order_ticket_list_title);
        order_ticket_list_vp = (ViewPager) findViewById(R.id.order_ticket_list_vp);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Same tab order as the tourism orders: to pay, to travel, done, cancelled, refunds.
        addOrderTab(WAITING_PAY, "待付款");
        addOrderTab(SUCCESS_PAY, "待出行");
        addOrderTab(USED_PAY, "已完成");
        addOrderTab(CANCEL_PAY, "已取消");
        addOrderTab(EXIT_PAY, "退款单");
        order_ticket_list_vp.setAdapter(viewPagerAdapter);
        // Must come after setAdapter, the tab titles are read from the adapter.
        order_ticket_list_title.setupWithViewPager(order_ticket_list_vp);
    }

    private void addOrderTab(int orderType, String title) {
        TicketOrderListFragment fragment = new TicketOrderListFragment();
        fragment.setOrderType(orderType);
        viewPagerAdapter.addFrag(fragment, title);
    }
}
