/*
 * Shows the refund progress of one order as a timeline, for tourism activity, homestay or ticket
 * orders. A caller starts it through one of the two static starters, which pack the order data
 * into the intent. onCreate sets up the list and then calls getData, which reads the order type,
 * fills the header for that type, hides the other header and sends a refund-info request tagged
 * with request code 32, 33 or 34. The network layer answers through onRespnse, which passes the
 * entity and its request code to setOrderStatysInfo to build the timeline. onFailure offers a
 * retry that runs getData again.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.OrderStatusAdapter;
import com.cn.welbelor.village.tourism.entity.OrderRefundEntity;
import com.cn.welbelor.village.tourism.entity.OrderStatusEntity;
import com.cn.welbelor.village.tourism.httpapi.OrderRefundApi;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.TextVIewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单状态详情
 *
 */
public class OrderStatusInfoActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {

    /**
     * Values of the order_type extra that getData branches on; a missing extra reads as -1 and
     * falls into the non-tourism branch without sending any request.
     */
    public static final int TOURISM_ORDER_TYPE = 1; //旅游活动订单
    public static final int HOMESTAY_ORDER_TYPE = 2; //民宿订单
    public static final int TICKET_ORDER_TYPE = 3; //门票订单


    /**
     * Read from the refund_id extra for tourism orders only, and sent as the key of the tourism
     * refund request.
     */
    private String tourismRefundId; //旅游活动订单退款id

    private LoadDataLayout loadDataLayout = null;

    /**
     * Tourism launch: the name and time extras fill the tourism header, and no money extra is
     * passed, so that header shows no refund amount.
     */
    public static void startTourismOrderStatus(Activity activity, String orderId, String refundId, String activityName, String activityTime) {
        Intent intent = new Intent(activity, OrderStatusInfoActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", TOURISM_ORDER_TYPE);
        intent.putExtra("refund_id", refundId);
        intent.putExtra("tourism_name", activityName);
        intent.putExtra("tourism_date", activityTime);
        activity.startActivity(intent);
    }


    /**
     * Homestay or ticket launch: money becomes the refund amount shown in the order header, and
     * orderId is the key of the refund request.
     */
    public static void startOrderStatus(Activity activity, int orderType, String orderId, float money) {
        Intent intent = new Intent(activity, OrderStatusInfoActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_money", money);
        activity.startActivity(intent);
    }

    private int orderType;
    private String orderId;
    private RecyclerView rvOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceStance) {
        super.onCreate(savedInstanceStance);
        setContentView(R.layout.activity_order_status);
        initView();
        getData();
    }

    private void initView() {
        setBalckBtn();
        setTitleByHotel("退款详情");
        loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
        rvOrderStatus = (RecyclerView) findViewById(R.id.order_status_list);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        rvOrderStatus.setLayoutManager(manager);
    }


    /**
     * Public because the retry listener in onFailure calls it again, which re-reads the intent,
     * re-fills the header and resends the same request.
     */
    public void getData() {
        Intent intent = getIntent();
        orderType = intent.getIntExtra("order_type", -1);

        // Each branch hides the header block of the other order kind, so only one header is
        // visible.
        if (orderType == TOURISM_ORDER_TYPE) {
            tourismRefundId = intent.getStringExtra("refund_id");
            findViewById(R.id.layout_order_info).setVisibility(View.GONE);
            orderId = intent.getStringExtra("order_id");
            TextView tvOrderNum = (TextView) findViewById(R.id.tv_tourism_order_num);
            tvOrderNum.setText(orderId);
            String orderName = intent.getStringExtra("tourism_name");
            TextView tvTourismName = (TextView) findViewById(R.id.tv_tourism_order_info);
            tvTourismName.setText(orderName);
            String recoderName = intent.getStringExtra("tourism_date");
            TextView tourismDate = (TextView) findViewById(R.id.tv_tourism_good_use_time);
            tourismDate.setText("使用时间: " + recoderName);
            // Request code 32 tells setOrderStatysInfo to read getRefundState and update the
            // tourism status view.
            OrderRefundApi.getActivityOrderRefundInfo(this, 32, tourismRefundId, this);
        } else {
            orderId = intent.getStringExtra("order_id");
            // Defaults to 0 when the extra is absent, and is then formatted for display.
            float refundMoney = intent.getFloatExtra("order_money", 0);
            String refundStr = D_SystemUitl.getFloatFormatString(refundMoney);

            findViewById(R.id.layout_tourism_order_info).setVisibility(View.GONE);
            TextView tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
            TextVIewUtil.setTextViewFormatString(tvOrderNum, "订单号: " + orderId, orderId, getResources().getColor(R.color.tourism_grey), 1);
            TextView tvOrderRefund = (TextView) findViewById(R.id.tv_refund_money);
            TextVIewUtil.setTextViewFormatString(tvOrderRefund, "退款金额: ￥" + refundStr, "￥" + refundStr, getResources().getColor(R.color.tourism_red), 1);
            // 33 and 34 separate homestay and ticket answers in setOrderStatysInfo; any other type
            // sends no request, so no callback ever arrives.
            if (orderType == HOMESTAY_ORDER_TYPE) {
                OrderRefundApi.getHomeStayOrderRefundInfo(this, 33, orderId, this);
            } else if (orderType == TICKET_ORDER_TYPE) {
                OrderRefundApi.getTicketOrderRefundInfo(this, 34, orderId, this);
            }
        }

    }

    @Override
    public void onRespnse(Object object, int requestCode) {
        // Every request made here is expected to return an OrderRefundEntity; a null result
        // switches the loading layout to its empty state.
        OrderRefundEntity info = (OrderRefundEntity) object;
        if (info != null) {
            loadDataLayout.hideLoadData();
            setOrderStatysInfo(info,requestCode);
        } else {
            loadDataLayout.setLoadEmptyResultInfo();
        }
    }

    @Override
    public void onFailure(String failtStr, int requestCode, String code) {
        // The retry listener puts the layout back into loading and reruns getData for the same
        // intent.
        loadDataLayout.setLoadFailResultInfo(failtStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataLayout.setLoadingData();
                getData();
            }
        });
    }

    /**
     * Cached results are ignored; only live responses reach onRespnse and fill the list.
     */
    @Override
    public void onCache(Object object, boolean fromCache, int requestCode) {

    }

    /**
     * Builds four steps. Steps are dated by applyDate and joinDate, except homestay (33), which
     * uses createTime and finishTime. Steps two and three get made-up times one and two minutes
     * after the start. Each step is inserted at index 0, so the adapter shows them newest first:
     * 退款成功, 操作退款, 退款审核, 提交成功. The first three are always finished; the last is finished only when
     * the state field equals 2.
     */
    private void setOrderStatysInfo(OrderRefundEntity info, int requestCode) {
        String startTime = info.getApplyDate();
        String endTime = info.getJoinDate();
        XXKApplication.showLog("type:" + requestCode);
        if (requestCode == 33){
            startTime  = info.getCreateTime();
            endTime = info.getFinishTime();
            XXKApplication.showLog("startTime:" + startTime);
            XXKApplication.showLog("endTime:" + endTime);
        }
        List<OrderStatusEntity> orderStatusList = new ArrayList<>();
        OrderStatusEntity orderStatusInfo = new OrderStatusEntity();
        orderStatusInfo.setOrderStatus("提交成功");
        orderStatusInfo.setOrderRefundDate(startTime);
        orderStatusInfo.setOrderStatusInfo("您的退款申请提交成功,我们将尽快为您处理");
        orderStatusInfo.setFinish(true);
        orderStatusList.add(0,orderStatusInfo);

        OrderStatusEntity orderStatusInfo1 = new OrderStatusEntity();
        orderStatusInfo1.setOrderStatus("退款审核");
        orderStatusInfo1.setOrderStatusInfo("您的退款申请正在确认,请耐心等待");
        // If startTime is 10:00:00, this step shows 10:01:00 and the next shows 10:02:00; an
        // unparseable startTime gives a null time.
        orderStatusInfo1.setOrderRefundDate(addOneMinute(startTime, 1));
        orderStatusInfo1.setFinish(true);
        orderStatusList.add(0, orderStatusInfo1);

        OrderStatusEntity orderStatusInfo2 = new OrderStatusEntity();
        orderStatusInfo2.setOrderStatus("操作退款");
        orderStatusInfo2.setOrderStatusInfo("您的退款申请已确认,正在为您操作退款");
        orderStatusInfo2.setOrderRefundDate(addOneMinute(startTime, 2));
        orderStatusInfo2.setFinish(true);
        orderStatusList.add(0, orderStatusInfo2);

        OrderStatusEntity orderStatusInfo3 = new OrderStatusEntity();
        orderStatusInfo3.setOrderStatus("退款成功");
        orderStatusInfo3.setOrderStatusInfo("您的退款已提交第三方/银行处理,预计3-10个工作日退回您的帐户,请注意查收");
        // Tourism reads getRefundState and writes to the tourism status view; homestay and ticket
        // read getStatus and write to tv_order_refund_status. Each matches the header that getData
        // left visible.
        if (requestCode == 32){
            if (info.getRefundState() == 2) {
                TextView tvTourOrderStatus = (TextView) findViewById(R.id.tv_tourism_order_state);
                tvTourOrderStatus.setText("退款成功");
                orderStatusInfo3.setFinish(true);
                orderStatusInfo3.setOrderRefundDate(endTime);
            }
        } else if (requestCode== 33){
            if (info.getStatus() == 2) {
                orderStatusInfo3.setFinish(true);
                TextView tvOrderStatus = (TextView) findViewById(R.id.tv_order_refund_status);
                tvOrderStatus.setText("退款成功");
                orderStatusInfo3.setOrderRefundDate(endTime);
            }
        } else if (requestCode == 34) {
            if (info.getStatus() == 2) {
                orderStatusInfo3.setFinish(true);
                TextView tvOrderStatus = (TextView) findViewById(R.id.tv_order_refund_status);
                tvOrderStatus.setText("退款成功");
                orderStatusInfo3.setOrderRefundDate(endTime);
            }
        }
        // Added last at index 0, so the outcome row appears at the top. When it is unfinished, the
        // adapter shows only its title.
        orderStatusList.add(0, orderStatusInfo3);

        OrderStatusAdapter adapter = new OrderStatusAdapter(orderStatusList);
        rvOrderStatus.setAdapter(adapter);
    }


    /**
     * Parses dateStr with the same pattern used to format the result, adds count minutes in
     * milliseconds and formats it back. It returns null when parsing fails.
     */
    private String addOneMinute(String dateStr, int count) {
        Date date = D_DateUtil.formatString(dateStr, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            Date addone = new Date(date.getTime() + (count * 60 * 1000L));
            String dateFormat = D_DateUtil.formatDate(addone, "yyyy-MM-dd HH:mm:ss");
            return dateFormat;
        } else {
            return null;
        }
    }
}
