package com.cn.welbelor.village.tourism.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.TicketOrderDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.httpapi.user.TicketOrderApi;
import com.cn.welbelor.village.tourism.util.CreateQRImageTest;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 门票订单详情: loads one ticket order by its order number (GET /api/Ticket/GetMyOrderByOrderid)
 * and shows the buyer, the tickets bought and the amounts, with the payment entry of an unpaid
 * order or the QR code and refund entry of a paid one.
 */
public class D_TicketOrderInforActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {

    private String orderNum;
    private TextView ticket_statu;
    private TextView ticket_order_num;
    private TextView ticket_name;
    private LinearLayout layout_ticket_goods;
    private TextView ticket_user_name;
    private TextView ticket_user_phone;
    private TextView pay_type;
    private TextView pay_money_type_1;
    private TextView pay_money_type;
    private TextView pay_money_time;
    private ImageView zxing_img;
    private RelativeLayout message_status_btn;
    private TextView message_status_btn_text;
    private WeakReference<CreateQRImageTest> weakReference;

    /**
     * 打开门票订单详情
     *
     * @param activity 当前界面
     * @param orderNum 订单号
     */
    public static void startTicketOrderActivity(Activity activity, String orderNum) {
        Intent intent = new Intent(activity, D_TicketOrderInforActivity.class);
        intent.putExtra(D_TicketOrderInforActivity.class.getSimpleName(), orderNum);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ticket_order_infor);
        setTitleByHotel("门票订单详情");
        setBalckBtn();
        orderNum = getIntent().getStringExtra(getClass().getSimpleName());
        if (TextUtils.isEmpty(orderNum)) {
            XXKApplication.getInstance().showToast("数据丢失,请重启程序");
            finish();
            return;
        }
        ticket_statu = (TextView) findViewById(R.id.ticket_statu);
        ticket_order_num = (TextView) findViewById(R.id.ticket_order_num);
        ticket_name = (TextView) findViewById(R.id.ticket_name);
        layout_ticket_goods = (LinearLayout) findViewById(R.id.layout_ticket_goods);
        ticket_user_name = (TextView) findViewById(R.id.ticket_user_name);
        ticket_user_phone = (TextView) findViewById(R.id.ticket_user_phone);
        pay_type = (TextView) findViewById(R.id.pay_type);
        pay_money_type_1 = (TextView) findViewById(R.id.pay_money_type_1);
        pay_money_type = (TextView) findViewById(R.id.pay_money_type);
        pay_money_time = (TextView) findViewById(R.id.pay_money_time);
        zxing_img = (ImageView) findViewById(R.id.zxing_img);
        message_status_btn = (RelativeLayout) findViewById(R.id.message_status_btn);
        message_status_btn_text = (TextView) findViewById(R.id.message_status_btn_text);
        loadingData();
    }

    /**
     * 请求订单详情
     */
    private void loadingData() {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("orderNum", orderNum);
        TicketOrderApi.getTicketOrderInfo(this, 1, params, this);
    }

    @Override
    public void onRespnse(Object response, int request) {
        TicketOrderDetailEntity detail = (TicketOrderDetailEntity) response;
        List<TicketOrderDetailEntity.TicketOrderEntity> records = detail == null ? null : detail.getTicketRegisteRecord();
        if (records != null && !records.isEmpty()) {
            bindView(records.get(0), detail.getTicketGoods());
        } else {
            setNoNetworkOrNoData(null, "查无数据.", R.mipmap.no_data, NO_DATA);
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        setNoNetworkOrNoData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadingDataVISIBLE();
                loadingData();
            }
        }, err, R.mipmap.fail_img, NO_NETWORK);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    private void bindView(final TicketOrderDetailEntity.TicketOrderEntity order, List<TourismTicketEntity> goods) {
        ticket_order_num.setText("订单号:" + order.getOrderNum());
        ticket_name.setText(order.getTicketName());

        // One line per ticket type bought.
        layout_ticket_goods.removeAllViews();
        if (goods != null) {
            for (TourismTicketEntity info : goods) {
                TextView goodsView = new TextView(this);
                goodsView.setTextColor(0xFF666666);
                goodsView.setTextSize(14);
                goodsView.setText(info.getGoodsName() + "  购买数量:" + info.getNumber() + "张");
                layout_ticket_goods.addView(goodsView);
            }
        }

        ticket_user_name.setText("姓        名:" + order.getCeName());
        ticket_user_phone.setText("联系电话:" + order.getPhoneNumber());
        pay_type.setText("在线支付");
        pay_money_type_1.setText("优惠金额:￥" + D_SystemUitl.getFloatFormatString((float) order.getDiscountMoney()));
        pay_money_type.setText("实付金额:￥" + D_SystemUitl.getFloatFormatString((float) order.getRechargeMoney()));
        pay_money_time.setText("下单时间:" + order.getRechargeDate());

        // The detail carries no order state: an unpaid order has no payment method yet; refund
        // states are those of the order list (2 refunded, 3 refused). Any other paid order is
        // waiting for travel and shows its check-in QR code and the refund entry.
        if (order.getPaymentMethod() == 0) {
            ticket_statu.setText("待付款");
            zxing_img.setVisibility(View.GONE);
            message_status_btn.setVisibility(View.VISIBLE);
            message_status_btn_text.setText("立即支付");
            message_status_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment type 3 is a ticket order; the payment screen takes over this page.
                    ApplayWayActivity.startApplayWay(D_TicketOrderInforActivity.this, 3, order.getOrderNum(),
                            order.getTicketName(), D_SystemUitl.getFloatFormatString((float) order.getRechargeMoney()));
                    finish();
                }
            });
        } else if (order.getRefundState() == 2 || order.getRefundState() == 3) {
            ticket_statu.setText(order.getRefundState() == 2 ? "退款完成" : "拒绝退款");
            zxing_img.setVisibility(View.GONE);
            message_status_btn.setVisibility(View.GONE);
        } else {
            ticket_statu.setText("待出行");
            zxing_img.setVisibility(View.VISIBLE);
            weakReference = new WeakReference<CreateQRImageTest>(new CreateQRImageTest());
            weakReference.get().createQRImage(order.getOrderNum(), zxing_img);
            message_status_btn.setVisibility(View.VISIBLE);
            message_status_btn_text.setText("申请退款");
            message_status_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 5 is the ticket refund of the exit-order screen.
                    D_TourismExitOrderactivity.startExitOrderActivity(D_TicketOrderInforActivity.this, order.getOrderNum(), 5);
                }
            });
        }
        setHideALL();
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String action) {
        // A refund request or cancel changes the order, so it is loaded again.
        if ("event_order_cancel".equals(action)) {
            setLoadingDataVISIBLE();
            loadingData();
        }
    }
}
