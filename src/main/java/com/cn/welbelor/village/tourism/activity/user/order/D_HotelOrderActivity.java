/*
 * Builds a tabbed order screen from five HotelOrderListFragment pages, each given its own order
 * type from 0 to 4 and its own tab title. The fragments are added to a ViewPagerAdapter in tab
 * order. The TabLayout is then bound to the ViewPager, so swiping pages and tapping tabs stay in
 * sync.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.frg.user.order.HotelOrderListFragment;
import com.cn.welbelor.village.tourism.util.AppManager;

public class D_HotelOrderActivity extends SwipeBackMainActivity {

    private TabLayout order_hotel_list_title;
    private ViewPager order_hotel_list_vp;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_order_hotel);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("民宿订单");
        setBalckBtn();
        order_hotel_list_title = (TabLayout) findViewById(R.id.order_hotel_list_title);
        order_hotel_list_vp = (ViewPager) findViewById(R.id.order_hotel_list_vp);
        // Uses the support fragment manager so the pages are hosted by this activity's support
        // fragment system.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        HotelOrderListFragment hotelOrderListFragment = new HotelOrderListFragment();
        // Each page shares one fragment class and differs only by this type value, which is set
        // before the page is handed to the adapter.
        hotelOrderListFragment.setOrderType(0);
        viewPagerAdapter.addFrag(hotelOrderListFragment, "全部");
        HotelOrderListFragment hotelOrderListFragment1 = new HotelOrderListFragment();
        hotelOrderListFragment1.setOrderType(1);
        viewPagerAdapter.addFrag(hotelOrderListFragment1, "待确定");
        HotelOrderListFragment hotelOrderListFragment2 = new HotelOrderListFragment();
        hotelOrderListFragment2.setOrderType(2);
        viewPagerAdapter.addFrag(hotelOrderListFragment2, "待入住");
        HotelOrderListFragment hotelOrderListFragment3 = new HotelOrderListFragment();
        hotelOrderListFragment3.setOrderType(3);
        viewPagerAdapter.addFrag(hotelOrderListFragment3, "已完成");
        HotelOrderListFragment hotelOrderListFragment4 = new HotelOrderListFragment();
        hotelOrderListFragment4.setOrderType(4);
        viewPagerAdapter.addFrag(hotelOrderListFragment4, "退款单");
        // The adapter is attached first so setupWithViewPager can build one tab per page, using
        // the titles passed to addFrag.
        order_hotel_list_vp.setAdapter(viewPagerAdapter);
        order_hotel_list_title.setupWithViewPager(order_hotel_list_vp);
    }

}
