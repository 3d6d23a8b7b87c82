/*
 * Shows the details of one homestay order whose id arrives as an intent extra, and offers only the
 * actions that fit the order's state. onCreate sends a load request under code 1. onRespnse stores
 * the returned HotelOrderInfoModel and calls initData, which fills the views, switches on the
 * order state to label the two bottom buttons, and attaches their click handlers. Those handlers
 * either confirm through an AlertView and send a cancel (code 3) or delete (code 2) request, or
 * they open the payment, rebooking or refund screens. The dialog field holds the loading dialog
 * that the callbacks dismiss, and the params field is reused for every reload of the order.
 */
package com.cn.welbelor.village.tourism.activity.user.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.entity.user.order.HotelOrderInfoModel;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.httpapi.user.HotelOrderApi;
import com.cn.welbelor.village.tourism.util.CreateQRImageTest;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Serves as the network callback for all three requests. Each call passes this activity together
 * with a request code, and onRespnse and onFailure both switch on that code to tell a load, delete
 * or cancel apart.
 */
public class D_HotelOrderInforActivity extends SwipeBackMainActivity implements View.OnClickListener,D_NetWorkNew.CallBack{

    private LoadDataLayout loadDataLayout=null;
    private TextView ticket_order_num;
    private TextView ticket_statu;
    private TextView hotel_name;
    private SimpleDraweeView ticket_img;
    private TextView room_type_name;
    private TextView room_status_infor;
    private TextView  room_status_price;
    private TextView address_text;
    private TextView user_infor_text;
    private TextView user_p_num;
    private TextView user_d_num;
    private TextView user_r_time;
    private TextView user_e_time;
    private ImageView zxing_img;
    private TextView order_status_text;
    private TextView xianshi_quxiao;
    private TextView xianshi_quxiao_text;
    private TextView pay_type;
    private TextView pay_money_type_1;
    private TextView pay_money_type;
    private TextView pay_money_time;
    private RelativeLayout message_status_btn;
    private TextView message_status_btn_text;
    private RelativeLayout message_status_btn_1;
    private TextView message_status_btn_text_1;
    /**
     * Load parameters built once in onCreate, holding the intent's order id. The retry in
     * onFailure and the reload after a cancel resend this same map. Cancel and delete build their
     * own local maps, so this one is never overwritten.
     */
    private HashMap<String, String> params;
    private WeakReference<CreateQRImageTest> weakReference;
    /**
     * Assigned only when a code 1 response is non-null. The click handlers that initData attaches
     * read this field when they are clicked, not when they are created, so after a reload they act
     * on the newest order.
     */
    private HotelOrderInfoModel hotelOrderInfoModel;
    private LinearLayout text_layout;
    private TextView refund_text;
    private TextView withhold_text;
    private RelativeLayout message_layout;

    /**
     * Intent extra key that a caller must fill. Without a non-empty value here, onCreate shows a
     * toast and closes the screen.
     */
    public static final String ORDERID = "orderid";
    private String orderid;
    private RelativeLayout order_statu_btn;
    /**
     * Loading dialog for the pending cancel or delete. It is assigned just before either request
     * is sent, so it is set whenever a code 2 or 3 answer or failure arrives.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderid=getIntent().getStringExtra(ORDERID);
        setContentView(R.layout.d_hotel_order_infor);
        setTitleByHotel("民宿订单详情");
        setBalckBtn();
        loadDataLayout= (LoadDataLayout) findViewById(R.id.layout_data_load);
        // Looks up the same view id that ticket_statu is bound to further down.
        order_status_text= (TextView) findViewById(R.id.tourism_statu);
        message_layout= (RelativeLayout) findViewById(R.id.message_layout);
        order_statu_btn= (RelativeLayout) findViewById(R.id.order_statu_btn);
        // Only a non-empty order id leads to a request and to binding the detail views.
        if(!TextUtils.isEmpty(orderid)){
            params=new HashMap<>();
            params.put("orderid",orderid);
            // Starts the load under code 1. Its result arrives later in onRespnse or onFailure,
            // which then fill the views bound below.
            HotelOrderApi.getPrivate_hotel_order(params,this,1,this);
            ticket_order_num= (TextView) findViewById(R.id.tourism_order_num);
            ticket_statu= (TextView) findViewById(R.id.tourism_statu);
            hotel_name= (TextView) findViewById(R.id.hotel_name);
            ticket_img= (SimpleDraweeView) findViewById(R.id.ticket_img);
            room_type_name= (TextView) findViewById(R.id.room_type_name);
            room_status_infor= (TextView) findViewById(R.id.room_status_infor);
            room_status_price=(TextView)findViewById(R.id.room_status_price);
            address_text= (TextView) findViewById(R.id.address_text);
            user_infor_text= (TextView) findViewById(R.id.user_infor_text);
            user_p_num=(TextView)findViewById(R.id.user_p_num);
            user_d_num=(TextView)findViewById(R.id.user_d_num);
            user_r_time= (TextView) findViewById(R.id.user_r_time);
            user_e_time= (TextView) findViewById(R.id.user_e_time);
            zxing_img= (ImageView) findViewById(R.id.zxing_img);
            xianshi_quxiao= (TextView) findViewById(R.id.xianshi_quxiao);
            xianshi_quxiao_text= (TextView) findViewById(R.id.xianshi_quxiao_text);
            pay_type= (TextView) findViewById(R.id.pay_type);
            pay_money_type_1= (TextView) findViewById(R.id.pay_money_type_1);
            pay_money_type=(TextView)findViewById(R.id.pay_money_type);
            pay_money_time= (TextView) findViewById(R.id.pay_money_time);
            refund_text=(TextView)findViewById(R.id.refund_text);
            withhold_text=(TextView)findViewById(R.id.withhold_text);
            message_status_btn= (RelativeLayout) findViewById(R.id.message_status_btn);
            message_status_btn_text=(TextView)findViewById(R.id.message_status_btn_text);
            message_status_btn_1= (RelativeLayout) findViewById(R.id.message_status_btn_1);
            message_status_btn_text_1=(TextView)findViewById(R.id.message_status_btn_text_1);
            text_layout=(LinearLayout)findViewById(R.id.text_layout);
        }else{
            // On a missing id no request is sent, so no callback will ever touch the detail views,
            // which stay unbound.
            XXKApplication.getInstance().showToast("数据丢失,请重启程序");
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requires hotelOrderInfoModel to be non-null. It is called only from onRespnse code 1 after a
     * null check. It runs again after every successful cancel, so click listeners are replaced on
     * each run. The refund states 6 and 7 that a cancel reloads into show text_layout again, since
     * the earlier state may have hidden it.
     */
    private void initData(){
        // Text fields take the model's values as they come. Only the room image is checked for
        // null, because Uri.parse throws on a null string.
        ticket_order_num.setText(hotelOrderInfoModel.getOrderNum());
        hotel_name.setText(hotelOrderInfoModel.getHotelName());
        if(hotelOrderInfoModel.getRoomImg()!=null)ticket_img.setImageURI(Uri.parse(hotelOrderInfoModel.getRoomImg()));
        room_type_name.setText(hotelOrderInfoModel.getName());
        room_status_infor.setText(hotelOrderInfoModel.getBedInfo());
        // Shows the price exactly as the model returns it. pay_money_type below shows the same
        // price cast to float and passed through getFloatFormatString.
        room_status_price.setText("￥"+hotelOrderInfoModel.getPrice());
        address_text.setText("地址:"+hotelOrderInfoModel.getAddress());
        user_infor_text.setText(hotelOrderInfoModel.getLinkRealName()+" "+hotelOrderInfoModel.getLinkPhone());
        user_p_num.setText("入住人数:"+hotelOrderInfoModel.getCheckPersonNum()+"人");
        // The stay length comes from D_DateUtil.daysBetween applied to the check-in and check-out
        // strings. The two lines after it show those strings unchanged.
        user_d_num.setText("入住天数:"+D_DateUtil.daysBetween(hotelOrderInfoModel.getEnterDataTime(),hotelOrderInfoModel.getOutDataTime())+"天");
        user_r_time.setText("入住时间:"+hotelOrderInfoModel.getEnterDataTime());
        user_e_time.setText("退房时间:"+hotelOrderInfoModel.getOutDataTime());
        xianshi_quxiao= (TextView) findViewById(R.id.xianshi_quxiao);
        xianshi_quxiao_text= (TextView) findViewById(R.id.xianshi_quxiao_text);
        pay_type.setText("在线支付");
        // Both the discount and the price are cast to float before formatting, so the two payment
        // lines share one number format.
        pay_money_type_1.setText("￥"+D_SystemUitl.getFloatFormatString((float)hotelOrderInfoModel.getDiscountMoney()));
        pay_money_type.setText("￥"+D_SystemUitl.getFloatFormatString((float)hotelOrderInfoModel.getPrice()));
        // Each case sets the status label, hides or fills the QR image, sets the amount views and
        // button text, and replaces the button listeners. State 4, and any value not listed, falls
        // to default and changes nothing, so the views keep what the layout or an earlier run left
        // them.
        switch (hotelOrderInfoModel.getOrderState()){
            case 0:
                ticket_statu.setText("待付款");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                text_layout.setVisibility(View.INVISIBLE);
                // Pending payment: the first button pays and the second button cancels.
                message_status_btn_text.setText("立即支付");
                message_status_btn_text_1.setText("取消订单");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Hands the order number, hotel name and price, each as a string, to the
                    // payment screen.
                    ApplayWayActivity.startApplayWay(D_HotelOrderInforActivity.this,2,String.valueOf(hotelOrderInfoModel.getOrderNum()),hotelOrderInfoModel.getHotelName(),String.valueOf(hotelOrderInfoModel.getPrice()));
                    }
                });
                message_status_btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("取消订单", "是否取消?", null, null,
                                new String[] { "取消", "确定" }, D_HotelOrderInforActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 1 is the second button, 确定, so only a confirmation
                                // sends the request. Choosing 取消 just closes the alert.
                                if (position == 1) {
                                    dialog = D_ViewUtil.createLoadingDialog(D_HotelOrderInforActivity.this, "取消中...", false);
                                    dialog.show();
                                    HashMap<String, String> params = new HashMap<>();
                                    // Sends the order number under the key orderid, in a local map
                                    // separate from the params field. The answer returns under
                                    // code 3, which reloads the order so the buttons change with
                                    // the new state.
                                    params.put("orderid", hotelOrderInfoModel.getOrderNum());
                                    HotelOrderApi.postCancelprivate_hotel_order(params, D_HotelOrderInforActivity.this, 3, D_HotelOrderInforActivity.this);
                                }
                            }
                        })
                                .setCancelable(true)
                                .show();
                    }
                });
                break;
            case 1:
                ticket_statu.setText("预定取消");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                text_layout.setVisibility(View.INVISIBLE);
                // Cancelled booking: the first button books again and the second deletes the
                // order.
                message_status_btn_text.setText("再次预定");
                message_status_btn_text_1.setText("删除订单");
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the facility detail. The hotel id goes under HomeFacilityDetail's
                        // simple class name as the key, along with the room name and this order's
                        // check-in and check-out dates.
                        Intent intent=new Intent(D_HotelOrderInforActivity.this, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderInfoModel.getHotelId()));
                        intent.putExtra("homestay_title", hotelOrderInfoModel.getName());
                        intent.putExtra("enter_day", hotelOrderInfoModel.getEnterDataTime());
                        intent.putExtra("leave_day", hotelOrderInfoModel.getOutDataTime());
                        startActivity(intent);
                    }
                });
                message_status_btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("删除订单", "是否删除?", null, null,
                        new String[] { "取消", "确定" }, D_HotelOrderInforActivity.this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The delete follows the same confirm-then-load pattern, but it
                            // answers under code 2, which closes this screen instead of reloading
                            // it.
                            dialog = D_ViewUtil.createLoadingDialog(D_HotelOrderInforActivity.this, "删除中...", false);
                            dialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("orderid", hotelOrderInfoModel.getOrderNum());
                            HotelOrderApi.postDeleteprivate_hotel_order(params, D_HotelOrderInforActivity.this, 2, D_HotelOrderInforActivity.this);
                        }
                        }
                        })
                        .setCancelable(true)
                        .show();
                    }
                });
                break;
            case 2:
                // Awaiting confirmation: the first button can still cancel, and the second button
                // and its text are hidden.
                ticket_statu.setText("待确认");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                text_layout.setVisibility(View.INVISIBLE);
                message_status_btn_text.setText("取消订单");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("取消订单", "是否取消?", null, null,
                                new String[]{"取消", "确定"}, D_HotelOrderInforActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    dialog = D_ViewUtil.createLoadingDialog(D_HotelOrderInforActivity.this, "取消中...", false);
                                    dialog.show();
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("orderid", hotelOrderInfoModel.getOrderNum());
                                    HotelOrderApi.postCancelprivate_hotel_order(params, D_HotelOrderInforActivity.this, 3, D_HotelOrderInforActivity.this);
                                }
                            }
                        })
                                .setCancelable(true)
                                .show();
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ticket_statu.setText("等待入住");
                // Awaiting check-in is the only state that draws a QR code, encoding the order
                // number into zxing_img. The weak reference keeps a handle on the generator
                // without keeping it alive.
                CreateQRImageTest qrImageTest=new CreateQRImageTest();
                weakReference=new WeakReference<CreateQRImageTest>(qrImageTest);
                qrImageTest.createQRImage(hotelOrderInfoModel.getOrderNum(),zxing_img);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                message_layout.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.INVISIBLE);
                message_status_btn_text.setText("取消订单");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertView("取消订单", "是否取消?", null, null,
                                new String[]{"取消", "确定"}, D_HotelOrderInforActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    dialog = D_ViewUtil.createLoadingDialog(D_HotelOrderInforActivity.this, "取消中...", false);
                                    dialog.show();
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("orderid", hotelOrderInfoModel.getOrderNum());
                                    HotelOrderApi.postCancelprivate_hotel_order(params, D_HotelOrderInforActivity.this, 3, D_HotelOrderInforActivity.this);
                                }
                            }
                        })
                                .setCancelable(true)
                                .show();
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            case 5:
                // Completed after check-in: only booking again is offered.
                ticket_statu.setText("已完成(已入住)");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                text_layout.setVisibility(View.INVISIBLE);
                message_status_btn_text.setText("再次预定");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(D_HotelOrderInforActivity.this, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderInfoModel.getHotelId()));
                        intent.putExtra("homestay_title", hotelOrderInfoModel.getName());
                        intent.putExtra("enter_day", hotelOrderInfoModel.getEnterDataTime());
                        intent.putExtra("leave_day", hotelOrderInfoModel.getOutDataTime());
                        startActivity(intent);
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            case 6:
            case 7:
                ticket_statu.setText("已取消(退款中)");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                // These refund states fill in the withhold and refund amounts and show
                // text_layout again, since an earlier state may have hidden it.
                text_layout.setVisibility(View.VISIBLE);
                // The two amounts are joined to the currency sign as the model returns them,
                // without the float formatting used for the payment lines.
                withhold_text.setText("扣款:￥"+hotelOrderInfoModel.getReturnDebitMoeny());
                refund_text.setText("退款:￥"+hotelOrderInfoModel.getReturnMoney());
                message_status_btn_text.setText("退款详情");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // The refund amount string is parsed as a float for the status screen.
                            // If it is null or not a number, the exception is swallowed and the
                            // tap does nothing.
                            OrderStatusInfoActivity.startOrderStatus(D_HotelOrderInforActivity.this,OrderStatusInfoActivity.HOMESTAY_ORDER_TYPE,hotelOrderInfoModel.getOrderNum(),Float.parseFloat(hotelOrderInfoModel.getReturnMoney()));
                        }catch(Exception ex){}
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            case 8:
                // Completed without check-in: this case behaves like state 5, with only booking
                // again offered.
                ticket_statu.setText("已完成(未入住)");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                text_layout.setVisibility(View.INVISIBLE);
                message_status_btn_text.setText("再次预定");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(D_HotelOrderInforActivity.this, HomeFacilityDetail.class);
                        intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(hotelOrderInfoModel.getHotelId()));
                        intent.putExtra("homestay_title", hotelOrderInfoModel.getName());
                        intent.putExtra("enter_day", hotelOrderInfoModel.getEnterDataTime());
                        intent.putExtra("leave_day", hotelOrderInfoModel.getOutDataTime());
                        startActivity(intent);
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            case 9:
                // Refunded: this case shows the same withhold and refund amounts and the same
                // refund-details button as states 6 and 7.
                ticket_statu.setText("已取消(已退款)");
                zxing_img.setVisibility(View.INVISIBLE);
                pay_money_time.setText("下单时间:"+hotelOrderInfoModel.getOrderDate());
                withhold_text.setText("扣款:￥"+hotelOrderInfoModel.getReturnDebitMoeny());
                refund_text.setText("退款:￥"+hotelOrderInfoModel.getReturnMoney());
                message_status_btn_text.setText("退款详情");
                message_status_btn_text_1.setVisibility(View.INVISIBLE);
                message_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Uses the same guarded parse as the refunding case, so a bad refund
                            // amount again leaves the button without effect.
                            OrderStatusInfoActivity.startOrderStatus(D_HotelOrderInforActivity.this,OrderStatusInfoActivity.HOMESTAY_ORDER_TYPE,hotelOrderInfoModel.getOrderNum(),Float.parseFloat(hotelOrderInfoModel.getReturnMoney()));
                        }catch(Exception ex){}
                    }
                });
                message_status_btn_1.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCache(Object result, boolean isFromCache, int requestCode) {

    }

    // request codes: 1 = load order, 2 = delete order, 3 = cancel order
    @Override
    public void onRespnse(Object result, int requestCode) {
        switch (requestCode){
            case 1:
                // A null result switches the layout to its empty state and skips initData, so
                // hotelOrderInfoModel keeps any earlier value.
                if(result!=null){
                    // The callback hands back a plain Object, so it is cast here; request code 1
                    // is expected to deliver this model type.
                    hotelOrderInfoModel= (HotelOrderInfoModel) result;
                    loadDataLayout.hideLoadData();
                    // The scroll view and the bottom bar are shown only once data has arrived.
                    // Before that, the loading layout covers the screen.
                    findViewById(R.id.order_scrollview).setVisibility(View.VISIBLE);
                    findViewById(R.id.message_layout).setVisibility(View.VISIBLE);
                    initData();
                }else{
                    loadDataLayout.setLoadEmptyResultInfo();
                    XXKApplication.getInstance().showToast("数据出错");
                }
                break;
            case 2:
                // dialog is never null here, because the delete handler assigned it before sending
                // the code 2 request.
                dialog.dismiss();
                XXKApplication.getInstance().showToast("删除成功");
                // After a delete there is nothing left to show, so the screen closes; the lists
                // reload on the event.
                EventObject.postEvent("event_order_cancel");
                finish();
                break;
            case 3:
                dialog.dismiss();
                XXKApplication.getInstance().showToast("取消成功");
                // Reloads with the stored params under code 1, so initData runs again on the new
                // state and swaps the buttons in place. It also posts the same event as a delete
                // does.
                HotelOrderApi.getPrivate_hotel_order(params, this, 1, this);
                EventObject.postEvent("event_order_cancel");
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, int requestCode, String flag) {
        switch (requestCode){
            case 1:
                // A failed load shows the error state with a retry action. The retry switches back
                // to loading and resends the stored params under code 1, so the user can retry as
                // often as needed.
                loadDataLayout.setLoadFailResultInfo(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataLayout.setLoadingData();
                        HotelOrderApi.getPrivate_hotel_order(params,D_HotelOrderInforActivity.this,1,D_HotelOrderInforActivity.this);
                    }
                });
                break;
            case 2:
                // A failed delete or cancel only closes the loading dialog. The order and its
                // buttons stay as they were, so the user can try the action again.
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
        }
        // Runs for every request code, including a failed load that already shows its error
        // layout, so each failure also raises a toast with the server's message.
        XXKApplication.getInstance().showToast(errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking. This page name must match the one in onPause so that each page
        // start pairs with a page end.
        MobclickAgent.onPageStart("订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page opened in onResume under the same name, then pauses the session tracking
        // that onResume started.
        MobclickAgent.onPageEnd("订单详情");
        MobclickAgent.onPause(this);
    }
}
