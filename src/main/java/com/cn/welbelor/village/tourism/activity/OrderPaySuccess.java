/*
 * Payment-success screen. Callers start it through startPayOrderSuccess, which packs the payment
 * method, type, order number and amount into Intent extras, and getData reads them back to fill in
 * the page. One button opens the user's order list and the other just closes this screen.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.user.D_UserOrderListActivity;

/**
 * 订单支付成功
 */
public class OrderPaySuccess extends SwipeBackMainActivity {

    private int payType;
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_success);
        setBalckBtn();
        setTitleByHotel("订单支付成功");
        // Runs after setContentView because getData looks up tv_pay_way and pay_money in that
        // layout.
        getData();
        findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting the order list keeps this screen from reappearing when
                // the user backs out of the list.
                Intent intent = new Intent(OrderPaySuccess.this, D_UserOrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The keys written here must match the ones getData reads. A key renamed on only one side
     * leaves the page showing empty text, or gives payType its default of 0.
     */
    public static void startPayOrderSuccess(Context context, int payType, String payWay, String orderNum, String payMoneys) {
        Intent intent = new Intent(context, OrderPaySuccess.class);
        intent.putExtra("pay_type", payType);
        intent.putExtra("pay_way", payWay);
        intent.putExtra("pay_order_num", orderNum);
        intent.putExtra("pay_order_money", payMoneys);
        context.startActivity(intent);
    }

    private void getData() {
        Intent intent = getIntent();
        payType = intent.getIntExtra("pay_type", 0);
        orderNum = intent.getStringExtra("pay_order_num");
        String payMoneys = intent.getStringExtra("pay_order_money");
        String payWay = intent.getStringExtra("pay_way");
        TextView tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        tvPayWay.setText(payWay);
        TextView tvPayMoney = (TextView) findViewById(R.id.pay_money);
        tvPayMoney.setText(payMoneys);
    }
}
