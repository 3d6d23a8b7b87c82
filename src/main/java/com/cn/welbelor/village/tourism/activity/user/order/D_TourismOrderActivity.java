/*
 * Shows the user's tourism orders in five swipeable tabs. Each tab is a TourismOrderListragment
 * given one status code from the constants below. onCreate registers the activity with AppManager
 * and adds the fragments to a ViewPagerAdapter in tab order. It then links the TabLayout to the
 * ViewPager so tab selection and swiping stay in step.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.frg.user.order.TourismOrderListragment;
import com.cn.welbelor.village.tourism.util.AppManager;

public class D_TourismOrderActivity extends SwipeBackMainActivity {
    private TabLayout order_tourism_list_title;
    private ViewPager order_tourism_list_vp;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * These status codes are handed to each list fragment through setOrderType; the tab order
     * differs from their numeric order.
     */
    public static final int WAITING_PAY = 0;  //待付款
    public static final int SUCCESS_PAY = 1; //待出行
    public static final int CANCEL_PAY = 2; //取消
    public static final int EXIT_PAY = 3; //退款
    public static final int USED_PAY = 4; //已完成
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_order_tourism);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("旅游订单");
        setBalckBtn();
        order_tourism_list_title= (TabLayout) this.findViewById(R.id.order_tourism_list_title);
        order_tourism_list_vp= (ViewPager) this.findViewById(R.id.order_tourism_list_vp);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        TourismOrderListragment aTourismOrderListragment = new TourismOrderListragment();
        aTourismOrderListragment.setOrderType(WAITING_PAY);
        viewPagerAdapter.addFrag(aTourismOrderListragment, "待付款");

        TourismOrderListragment bTourismOrderListragment = new TourismOrderListragment();
        bTourismOrderListragment.setOrderType(SUCCESS_PAY);
        viewPagerAdapter.addFrag(bTourismOrderListragment, "待出行");

        // Completed (4) sits third, ahead of cancelled (2) and refunds (3), so a tab's position is
        // not its status code.
        TourismOrderListragment eTourismOrderListragment = new TourismOrderListragment();
        eTourismOrderListragment.setOrderType(USED_PAY);
        viewPagerAdapter.addFrag(eTourismOrderListragment, "已完成");

        TourismOrderListragment cTourismOrderListragment = new TourismOrderListragment();
        cTourismOrderListragment.setOrderType(CANCEL_PAY);
        viewPagerAdapter.addFrag(cTourismOrderListragment, "已取消");

        TourismOrderListragment dTourismOrderListragment = new TourismOrderListragment();
        dTourismOrderListragment.setOrderType(EXIT_PAY);
        viewPagerAdapter.addFrag(dTourismOrderListragment, "退款单");
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's pages and titles.
        order_tourism_list_vp.setAdapter(viewPagerAdapter);
        order_tourism_list_title.setupWithViewPager(order_tourism_list_vp);
    }


}
