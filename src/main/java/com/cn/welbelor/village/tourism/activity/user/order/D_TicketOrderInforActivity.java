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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.TicketOrderDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.TicketOrderApi;
import com.cn.welbelor.village.tourism.util.CreateQRImageTest;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 门票订单详情: loads one ticket order by its order number (GET /api/Ticket/GetMyOrderByOrderid)
 * and shows the buyer, the tickets bought and the amounts, with the actions of its state: pay or
 * cancel an unpaid order, the QR code and refund request of a paid one, the refund progress.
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
    private RelativeLayout message_status_btn_1;
    private TextView message_status_btn_text_1;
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
        message_status_btn_1 = (RelativeLayout) findViewById(R.id.message_status_btn_1);
        message_status_btn_text_1 = (TextView) findViewById(R.id.message_status_btn_text_1);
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
        if (request == 2) {
            // 取消成功: the lists and this screen reload on the event.
            XXKApplication.getInstance().showToast("取消成功");
            EventObject.postEvent("event_order_cancel");
            return;
        }
        TicketOrderDetailEntity detail = (TicketOrderDetailEntity) response;
        List<TicketOrderDetailEntity.TicketOrderEntity> records = detail == null ? null : detail.getTicketRegisteRecord();
        if (records != null && !records.isEmpty()) {
            bindView(detail.getOrderStatus(), records.get(0), detail.getTicketGoods());
        } else {
            setNoNetworkOrNoData(null, "查无数据.", R.mipmap.no_data, NO_DATA);
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 2) {
            XXKApplication.getInstance().showToast(err);
            return;
        }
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

    /**
     * The order state picks the actions (states of the ticket order list): 0 pay or cancel,
     * 1 the check-in QR code and the refund request, 3 the refund and its progress.
     */
    private void bindView(int orderStatus, final TicketOrderDetailEntity.TicketOrderEntity order, List<TourismTicketEntity> goods) {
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
        pay_money_time.setText(order.getRechargeDate() == null ? "" : "支付时间:" + order.getRechargeDate());

        zxing_img.setVisibility(View.GONE);
        message_status_btn.setVisibility(View.GONE);
        message_status_btn_1.setVisibility(View.GONE);
        switch (orderStatus) {
            case 0:
                ticket_statu.setText("待付款");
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
                message_status_btn_1.setVisibility(View.VISIBLE);
                message_status_btn_text_1.setText("取消订单");
                message_status_btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("取消订单", "是否取消?", null, null, new String[]{"取消", "确定"},
                                D_TicketOrderInforActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    TicketOrderApi.cancelTicketOrderInfo(D_TicketOrderInforActivity.this, 2, order.getOrderNum(), D_TicketOrderInforActivity.this);
                                }
                            }
                        }).setCancelable(true).show();
                    }
                });
                break;
            case 1:
                ticket_statu.setText("待出行");
                zxing_img.setVisibility(View.VISIBLE);
                CreateQRImageTest qrImageTest = new CreateQRImageTest();
                weakReference = new WeakReference<CreateQRImageTest>(qrImageTest);
                qrImageTest.createQRImage(order.getOrderNum(), zxing_img);
                message_status_btn.setVisibility(View.VISIBLE);
                message_status_btn_text.setText("申请退款");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 is the ticket refund of the exit-order screen.
                        D_TourismExitOrderactivity.startExitOrderActivity(D_TicketOrderInforActivity.this, order.getOrderNum(), 5);
                    }
                });
                break;
            case 2:
                ticket_statu.setText("已取消");
                break;
            case 3:
                // 退款状态 0提交申请 1审核中 2退款完成 3拒绝退款
                ticket_statu.setText(order.getRefundState() == 2 ? "退款完成" : order.getRefundState() == 3 ? "拒绝退款" : "退款中");
                message_status_btn.setVisibility(View.VISIBLE);
                message_status_btn_text.setText("退款详情");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderStatusInfoActivity.startOrderStatus(D_TicketOrderInforActivity.this, OrderStatusInfoActivity.TICKET_ORDER_TYPE, order.getOrderNum(), (float) order.getRechargeMoney());
                    }
                });
                break;
            case 4:
                ticket_statu.setText("已完成");
                break;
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
