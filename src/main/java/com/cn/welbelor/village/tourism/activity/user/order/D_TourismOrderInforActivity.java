/*
 * Shows the details of one tourism order and the action that fits its status. onCreate reads the
 * status and the order id from intent extras, binds every view, then calls loadingData.
 * loadingData sends the id and status through TourismOrderApi with this activity as callback.
 * onRespnse keeps the model and passes it to bindView, which picks the label, QR visibility and
 * action button by status, then fills the fields all statuses share. A null response or a failure
 * shows the no-data screen, and an "event_order_cancel" event from the event bus reloads the
 * order.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.adapter.user.order.TourismOrderGoodsAdapter;
import com.cn.welbelor.village.tourism.entity.user.order.TourismOrderInfoModel;
import com.cn.welbelor.village.tourism.httpapi.user.TourismOrderApi;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.CreateQRImageTest;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 旅游订单详情
 */
public class D_TourismOrderInforActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {
    private TextView tourism_statu;
    private TextView tourism_order_num;
    private TextView tourism_name;
    private TextView user_p_num;
    private TextView user_d_num;
    private TextView pay_money_time;
    private TextView pay_money_type;
    private TextView pay_money_type_1;
    private TextView pay_type;
    private ListView ticket_list;
    private ImageView zxing_img;
    private TextView message_text;
    private TourismOrderInfoModel orderInfoModel = null;
    private WeakReference<CreateQRImageTest> weakReference;
    private SwipeRefreshLayout order_info_refresh_layout;
    private RelativeLayout statu_layout;
    private RelativeLayout message_layout;
    private TextView message_status_btn_text_1;
    private RelativeLayout message_status_btn_1;
    private RelativeLayout message_status_btn;
    private TextView message_status_btn_text;
    private TextView message_infor;
    private TourismOrderGoodsAdapter tourismOrderGoodsAdaper;
    private int orderStatu;
    private String orderid;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing the status defaults to 100, which matches no case in bindView,
        // so only the shared fields get filled and the buttons keep their layout defaults.
        orderStatu = getIntent().getIntExtra(D_TourismOrderInforActivity.class.getCanonicalName(), 100);
        // The id is read with the class's simple name as key, while the status above uses the
        // canonical name; callers must put both keys. A missing id stays null and is sent as
        // "ceid".
        orderid = getIntent().getStringExtra(D_TourismOrderInforActivity.class.getSimpleName());
        setContentView(R.layout.d_tourism_order_infor);
        setTitleByHotel("旅游订单详情");
        setBalckBtn();
        tourism_statu = (TextView) findViewById(R.id.tourism_statu);
        tourism_order_num = (TextView) findViewById(R.id.tourism_order_num);
        tourism_name = (TextView) findViewById(R.id.tourism_name);
        user_p_num = (TextView) findViewById(R.id.user_p_num);
        user_d_num = (TextView) findViewById(R.id.user_d_num);
        pay_type = (TextView) findViewById(R.id.pay_type);
        pay_money_type_1 = (TextView) findViewById(R.id.pay_money_type_1);
        pay_money_type = (TextView) findViewById(R.id.pay_money_type);
        pay_money_time = (TextView) findViewById(R.id.pay_money_time);
        ticket_list = (ListView) findViewById(R.id.ticket_list);
        zxing_img = (ImageView) findViewById(R.id.zxing_img);
        message_text = (TextView) findViewById(R.id.message_text);
        message_layout = (RelativeLayout) findViewById(R.id.message_layout);
        message_status_btn_text_1 = (TextView) findViewById(R.id.message_status_btn_text_1);
        message_status_btn_1 = (RelativeLayout) findViewById(R.id.message_status_btn_1);
        message_status_btn = (RelativeLayout) findViewById(R.id.message_status_btn);
        message_status_btn_text = (TextView) findViewById(R.id.message_status_btn_text);
        message_infor = (TextView) findViewById(R.id.message_infor);
        // The request starts only after every findViewById, because the callbacks write straight
        // into these views.
        loadingData();
    }

    private void loadingData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ceid", orderid);
        params.put("type", String.valueOf(orderStatu));
        // Request code 1 is passed, but none of the callbacks check the request code.
        TourismOrderApi.getMyOrderVInfo(params, this, 1, this);
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (response != null) {
            // Kept in a field because the refund-details click listener reads the model from here,
            // not from the bindView argument.
            orderInfoModel = (TourismOrderInfoModel) response;
            bindView((TourismOrderInfoModel) response);
        } else {
            // An empty response and a failure both show the no-data screen, with different codes:
            // 101 here and 102 in onFailure.
            setNoNetworkOrNoData(null, "查无数据.", R.mipmap.no_data, 101);
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        setNoNetworkOrNoData(null, err, R.mipmap.no_data, 102);
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    /**
     * Fills the screen from one response. The branch comes from orderStatu, taken from the intent,
     * not from any status in the model. Each case resets views that an earlier bind may have
     * changed, and the shared fields are written after the switch.
     */
    private void bindView(final TourismOrderInfoModel tourismOrderInfoModel) {
        switch (orderStatu) {
            case 0:
                tourism_statu.setText("待付款");
                // Only this case leaves message_infor visible; every other case sets it to GONE,
                // and nothing here makes it visible again.
                message_infor.setText(Html.fromHtml("<font color='#999999'>下单</font><font color='#ffff6600'>30</font><font color='#999999'>分钟内未完成支付,订单将自动取消</font>"));
                zxing_img.setVisibility(View.INVISIBLE);
                message_text.setVisibility(View.INVISIBLE);
                message_status_btn_1.setVisibility(View.GONE);
                message_status_btn_text.setText("立即支付");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes pay type 1, the order number, the name and the total price. The
                        // price is cast to float and formatted as a string before it is sent.
                        ApplayWayActivity.startApplayWay(D_TourismOrderInforActivity.this, 1, tourismOrderInfoModel.getOrderNum(),
                                tourismOrderInfoModel.getActivitieName(), String.valueOf(D_SystemUitl.getFloatFormatString((float) tourismOrderInfoModel.getTotalRealPrice())));
                        // Finishing means that returning from payment does not land on this unpaid
                        // order screen.
                        D_TourismOrderInforActivity.this.finish();
                    }
                });
                break;
            case 1:
                tourism_statu.setText("待出行");
                zxing_img.setVisibility(View.VISIBLE);
                message_text.setVisibility(View.VISIBLE);
                message_infor.setVisibility(View.GONE);
                message_status_btn_1.setVisibility(View.GONE);
                message_status_btn_text.setText("取消订单");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens cancellation with code 3 but keeps this screen open; notifyEvent
                        // reloads it when an "event_order_cancel" action arrives.
                        D_TourismExitOrderactivity.startExitOrderActivity(D_TourismOrderInforActivity.this, tourismOrderInfoModel.getOrderNum(), 3);
                    }
                });
                // The QR helper is kept in a local variable while it is used; the field holds it only weakly.
                // Its image encodes the order number for travel check-in.
                CreateQRImageTest qrImageTest = new CreateQRImageTest();
                weakReference = new WeakReference<>(qrImageTest);
                // The QR image is drawn only for the awaiting-travel status; every other case
                // hides zxing_img.
                qrImageTest.createQRImage(tourismOrderInfoModel.getOrderNum(), zxing_img);
                break;
            case 2:
                tourism_statu.setText("已取消");
                zxing_img.setVisibility(View.INVISIBLE);
                message_text.setVisibility(View.INVISIBLE);
                message_infor.setVisibility(View.GONE);
                message_status_btn_1.setVisibility(View.GONE);
                message_status_btn_text.setText("再次预定");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The activity id becomes a string by string concatenation and is stored
                        // under TourismDetail's simple name.
                        intent.putExtra(TourismDetail.class.getSimpleName(), "" + tourismOrderInfoModel.getActiveId());
                        D_SystemUitl.startActivity(D_TourismOrderInforActivity.this, new TourismDetail(), intent, false);
                        D_TourismOrderInforActivity.this.finish();
                    }
                });
                break;
            case 3:
                // A refund state of 2 shows "refund succeeded"; any other value, including 0,
                // shows "refund in progress".
                if (tourismOrderInfoModel.getRefundState() == 2) {
                    tourism_statu.setText("退款成功");
                } else {
                    tourism_statu.setText("退款中");
                }
                zxing_img.setVisibility(View.INVISIBLE);
                message_text.setVisibility(View.INVISIBLE);
                message_infor.setVisibility(View.GONE);
                message_status_btn_1.setVisibility(View.GONE);
                message_status_btn_text.setText("退款详情");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field and the parameter are the same object, because onRespnse
                        // stores it before calling bindView. The travel dates are joined as
                        // "begin至end".
                        OrderStatusInfoActivity.startTourismOrderStatus(D_TourismOrderInforActivity.this, orderInfoModel.getOrderNum(), String.valueOf(orderInfoModel.getCeID()),
                                orderInfoModel.getActivitieName(), orderInfoModel.getBillBeginDate() + "至" + orderInfoModel.getBillEndDate());
                        D_TourismOrderInforActivity.this.finish();
                    }
                });
                break;
            case 4:
                tourism_statu.setText("已完成");
                zxing_img.setVisibility(View.INVISIBLE);
                message_text.setVisibility(View.INVISIBLE);
                message_infor.setVisibility(View.GONE);
                message_status_btn_1.setVisibility(View.GONE);
                message_status_btn_text.setText("再次预定");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra(TourismDetail.class.getSimpleName(), "" + tourismOrderInfoModel.getActiveId());
                        D_SystemUitl.startActivity(D_TourismOrderInforActivity.this, new TourismDetail(), intent, false);
                        D_TourismOrderInforActivity.this.finish();
                    }
                });
                break;
        }
        tourism_order_num.setText(tourismOrderInfoModel.getOrderNum());
        tourism_name.setText(tourismOrderInfoModel.getActivitieName());
        // A new adapter is built on each response, so a reload replaces the ticket list instead of
        // adding to it.
        tourismOrderGoodsAdaper = new TourismOrderGoodsAdapter(this, tourismOrderInfoModel.getLstGoods(), tourismOrderInfoModel.getJoinDate());
        ticket_list.setAdapter(tourismOrderGoodsAdaper);
        user_p_num.setText("姓        名:" + tourismOrderInfoModel.getcEName());
        user_d_num.setText("联系电话:" + tourismOrderInfoModel.getPhoneNumber());
        pay_type.setText("在线支付");
        // Both amounts are cast to float before formatting, so a very large or very precise double
        // value can lose digits.
        pay_money_type_1.setText("￥" + D_SystemUitl.getFloatFormatString((float) tourismOrderInfoModel.getDiscountMoney()));
        pay_money_type.setText("￥" + D_SystemUitl.getFloatFormatString((float) tourismOrderInfoModel.getRechargeMoney()));
        pay_money_time.setText("下单时间:" + tourismOrderInfoModel.getRegistDate());
        // Called last, after every view is filled, so the screen is hidden only once the data is
        // in place.
        setHideALL();
    }


    @Override
    //返回值决定是否开启eventBus事件接收，如果想用eventBus,请回复true
    protected boolean isBindEventBus() {
        // Returning true subscribes this screen to the event bus; without it notifyEvent would
        // never receive the cancel refresh.
        return true;
    }

    @Override
    //模拟notify方法，但是这里接受的是通知过来的参数信息，如果想处理这个
    //事件，请判断消息内容是否等于订阅的内容
    protected void notifyEvent(String action) {
        XXKApplication.showLog("action:" + action);
        if ("event_order_cancel".equals(action)) {//eventbus刷新数据
            // setLoadingData runs first so the loading state shows before the request; the new
            // response then rebinds every view through onRespnse.
            setLoadingData();
            loadingData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause must stay paired, with the same page name, for
        // the analytics to count the visit.
        MobclickAgent.onPageStart("订单详情"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情");
        MobclickAgent.onPause(this);//统计时长
    }
}
