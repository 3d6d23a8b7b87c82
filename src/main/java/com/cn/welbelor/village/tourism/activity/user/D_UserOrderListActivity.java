/*
 * Menu of three order categories, where each row opens the matching order list. onCreate binds the
 * three RelativeLayouts and registers the activity itself as their click listener, and onClick
 * dispatches on the clicked view's id.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.user.order.D_HotelOrderActivity;
import com.cn.welbelor.village.tourism.activity.user.order.D_TicketOrderActivity;
import com.cn.welbelor.village.tourism.activity.user.order.D_TourismOrderActivity;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

public class D_UserOrderListActivity extends SwipeBackMainActivity implements View.OnClickListener{
    /**
     * These views exist only to carry click listeners; their ids select the target screen in
     * onClick.
     */
    private RelativeLayout hotel_order_btn,tourism_order_btn,ticket_order_btn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_order_type);
        AppManager.getAppManager().addActivity(this);
        setTitleByHotel("我的订单");
        setBalckBtn();
        hotel_order_btn= (RelativeLayout) findViewById(R.id.hotel_order_btn);
        // Each row must get this listener, or its case in onClick is never reached.
        hotel_order_btn.setOnClickListener(this);
        tourism_order_btn=(RelativeLayout)findViewById(R.id.tourism_order_btn);
        tourism_order_btn.setOnClickListener(this);
        ticket_order_btn=(RelativeLayout)findViewById(R.id.ticket_order_btn);
        ticket_order_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ids without a case are ignored, so a new row needs both a
        // listener in onCreate and a case here.
        switch (v.getId()){
            case R.id.tourism_order_btn:
                // Each target is opened with an empty Intent, so the order screens receive no
                // extras from this menu.
                D_SystemUitl.startActivity(D_UserOrderListActivity.this,new D_TourismOrderActivity(),new Intent(),false);
                break;
            case R.id.hotel_order_btn:
                D_SystemUitl.startActivity(D_UserOrderListActivity.this,new D_HotelOrderActivity(),new Intent(),false);
                break;
            case R.id.ticket_order_btn:
                D_SystemUitl.startActivity(D_UserOrderListActivity.this,new D_TicketOrderActivity(),new Intent(),false);
                break;
        }
    }
}
