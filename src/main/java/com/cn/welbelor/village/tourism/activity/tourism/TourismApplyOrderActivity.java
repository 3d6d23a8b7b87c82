/*
 * Shows the order form for one tourism activity, checks what the visitor typed and submits the
 * order. The activity detail arrives in the launching intent and decides which optional input rows
 * show, which tickets are listed, and whether the visitor picks a date from a grid or sees a fixed
 * date range. Ticket changes arrive through onSelectTourismTicket, which sets totalPrices; coupon
 * choices arrive through selectCoupon. Both recompute the displayed amount from totalPrices and
 * couponEntity. Submitting sends request 6; a non-empty order id opens the payment page, notifies
 * TourismDetail and closes this page.
 */
package com.cn.welbelor.village.tourism.activity.tourism;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.ApplayOrderAdapter;
import com.cn.welbelor.village.tourism.adapter.tourismapater.Z_TourismPriceTypeAdapter;
import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityPayInfoEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityTicketStateEntity;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.httpapi.TourismActivityApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.util.CouponUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.view.CouponSelectPopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.MyGridView;
import com.cn.welbelor.village.tourism.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：旅游订单填写页面
 */

public class TourismApplyOrderActivity extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack, Z_TourismPriceTypeAdapter.OnSelectTourismTicketListener, CouponSelectPopupwindow.OnSelectCouponListener {

    private MyGridView gvTourismTime;//显示可选的时间
    private MyListView lvTourismTicket;//显示门票的类型
    private TextView tvApplyMoneys;//显示订单总额
    private TextView tvCouponUseState;//优惠券使用情况
    private TextView tvOrderTime;
    private EditText etLinkName, etLinkPhone, etIdCard, etAddress, etOther;

    private TourismActivityDetailEntity tourismEntity;
    private Z_TourismPriceTypeAdapter tourismPriceTypeAdapter;
    private ApplayOrderAdapter applayOrderAdapter;
    /**
     * Set only from the coupon popup through selectCoupon, and cleared when the visitor picks the
     * no-coupon entry or the ticket total falls outside the coupon's range; while non-null it is
     * applied to every displayed amount and to the submitted payment.
     */
    private CouponEntity couponEntity;//选择的哪一张优惠券
    private CouponSelectPopupwindow couponSelectPopupwindow = null;
    private Dialog payDialog = null;
    /**
     * Sum of the selected tickets as reported by the price adapter; it stays 0 until a ticket is
     * picked, and showCouponPopupwindow refuses to open while it is 0.
     */
    private float totalPrices = 0.0f;
    /**
     * Built from the detail's date list, and only when the bill type is not 1 and that list is
     * non-empty; its order matches the grid's positions, because ApplayOrderAdapter is built from
     * the same list.
     */
    private List<TourismActivityTicketStateEntity> ticketStateList;
    private List<TourismTicketEntity> ticketList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_order);

        // initViews must run before getData, because setPayOrderInfo writes into the views that
        // initViews looks up.
        initViews();
        getData();

        gvTourismTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on a disabled date leaves both the grid selection and the ticket stock
                // unchanged and only shows a toast. A click on an enabled date moves the grid
                // highlight and swaps the price list's stock to that date's tickets.
                if(ticketStateList.size() > 0){
                    if(ticketStateList.get(position).isEnable()){
                        applayOrderAdapter.setIndexId(position);
                        applayOrderAdapter.notifyDataSetChanged();
                        if(tourismPriceTypeAdapter != null){
                            tourismPriceTypeAdapter.setAllTickets(ticketStateList.get(position).getTickets());
                        }
                    }else{
                        Toast.makeText(TourismApplyOrderActivity.this, "该票已过期或没有余票", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * 初始化view
     */
    private void initViews() {
        setBalckBtn();
        setTitleByHotel("订单填写");

        gvTourismTime = (MyGridView) findViewById(R.id.apply_time);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvApplyMoneys = (TextView) findViewById(R.id.applay_money);
        etLinkName = (EditText) findViewById(R.id.ticketer_name_edit);
        etLinkPhone = (EditText) findViewById(R.id.ticketer_phone_edit);
        etIdCard = (EditText) findViewById(R.id.ticketer_idcard_edit);
        etAddress = (EditText) findViewById(R.id.et_order_address);
        etOther = (EditText) findViewById(R.id.et_order_other);
        tvCouponUseState = (TextView) findViewById(R.id.tv_coupon_use_state);
        findViewById(R.id.layout_coupon_info).setOnClickListener(this);

        lvTourismTicket = (MyListView) findViewById(R.id.tourism_type_listview);

        findViewById(R.id.applay_order_text).setOnClickListener(this);
    }

    /**
     * 根据活动要求显示身份证、地址及其它信息的输入项
     *
     * @param info
     */
    private void setOrderInputInfo(TourismActivityDetailEntity info){
        // Each flag only ever makes its row and divider visible, so a zero flag leaves the row as
        // the layout defines it; submitOrderInfo checks the same three flags to decide which
        // fields are required.
        if(info.getNeedID() != 0){
            findViewById(R.id.layout_order_idcard_info).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_00).setVisibility(View.VISIBLE);
        }

        if(info.getNeedAddress() != 0){
            findViewById(R.id.layout_order_address_info).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_01).setVisibility(View.VISIBLE);
        }

        if(info.getNeedOther() != 0){
            findViewById(R.id.layout_order_other).setVisibility(View.VISIBLE);
            findViewById(R.id.divider_02).setVisibility(View.VISIBLE);
            TextView tvOther = (TextView) findViewById(R.id.tv_order_other);
            // The label of the free-text row comes from the activity, followed by a colon.
            tvOther.setText(info.getOtherName() + ":");
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // The extra key is this class's simple name, so the launching code must use the same key.
        // If it is missing nothing is filled in, tourismPriceTypeAdapter stays null, and
        // submitting only asks the visitor to choose tickets.
        tourismEntity = intent.getParcelableExtra(getClass().getSimpleName());
        if (tourismEntity != null) {
            setPayOrderInfo(tourismEntity);
        }

    }
    //向订单页面填入信息
    private void setPayOrderInfo( TourismActivityDetailEntity info) {
        if(info !=null){
            //初始化活动相关
            setOrderInputInfo(info);
            //可选择的门票
            List<TourismTicketEntity> tickets = info.getLstActivityGoods();
            if(tickets != null && !tickets.isEmpty()){
                // The adapter works on its own copy of the detail's ticket list.
                ticketList = new ArrayList<TourismTicketEntity>(tickets.size());
                ticketList.addAll(tickets);
                tourismPriceTypeAdapter = new Z_TourismPriceTypeAdapter(this,ticketList);
                tourismPriceTypeAdapter.setOnSelectTourismTicketListener(this);
                lvTourismTicket.setAdapter(tourismPriceTypeAdapter);

                // ticketStateList is only assigned further down in this method, so on the call
                // from getData this branch is skipped and the default stock is set by the loop
                // over dates instead.
                if(ticketStateList != null && !ticketStateList.isEmpty()){//设置默认票的余量
                    tourismPriceTypeAdapter.setAllTickets(ticketStateList.get(0).getTickets());
                }
            }

            // Bill type 1 shows one fixed period in place of the date grid. split(" ")[0] keeps
            // the text before the first space, so a date followed by a time shows only the date.
            if(info.getBillType() == 1){
                gvTourismTime.setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText(info.getBillBeginDate().split(" ")[0] +"至"+ info.getBillEndDate().split(" ")[0]);
            }else{
                gvTourismTime.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.GONE);
                List<TourismActivityTicketStateEntity> ticketStates = info.getLstActivityDate();
                XXKApplication.showLog("ticketStates:"+ticketStates);
                if(ticketStates != null && !ticketStates.isEmpty()){
                    ticketStateList = new ArrayList<TourismActivityTicketStateEntity>(ticketStates.size());
                    ticketStateList.addAll(ticketStates);
                    applayOrderAdapter = new ApplayOrderAdapter(this, ticketStateList);
                    gvTourismTime.setAdapter(applayOrderAdapter);
                    // If no date is enabled, the loop sets no stock and the price list keeps the
                    // state it was built with.
                    if(tourismPriceTypeAdapter != null){//设置默认票的余量
                        // the stock of the date the grid selects by default, its first enabled row
                        for (TourismActivityTicketStateEntity state : ticketStateList) {
                            if (state.isEnable()) {
                                tourismPriceTypeAdapter.setAllTickets(state.getTickets());
                                break;
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * 提交订单信息
     */
    private void submitOrderInfo(){
        String linkName = etLinkName.getText().toString();
        String linkPhone = etLinkPhone.getText().toString();

        String idCard = etIdCard.getText().toString();
        String address = etAddress.getText().toString();
        String other = etOther.getText().toString();

        // The adapter is null when the activity had no tickets or the intent carried no detail; in
        // that case nothing further is read.
        if (tourismPriceTypeAdapter == null) {
            Toast.makeText(this, "请选择需要购买的票", Toast.LENGTH_SHORT).show();
            return;
        }

        //根据名称获取门票的数量
        int adultTicketNum = tourismPriceTypeAdapter.getTicketNumByName("成人票");
        int childTicketNum = tourismPriceTypeAdapter.getTicketNumByName("儿童票");
        tourismPriceTypeAdapter.getSelectedTicketMoney(1);
        tourismPriceTypeAdapter.getSelectedTicketMoney(0);

        List<TourismTicketEntity> tickets = tourismPriceTypeAdapter.getSelectedTicketList();

        // Checks run in a fixed order: tickets, name, phone present, phone format, then ID card,
        // address and other text only when the activity requires them. The first failure focuses
        // its field where there is one, shows a toast and stops, so at most one message appears
        // per tap.
        if (tickets.size() == 0) {
            Toast.makeText(this, "请选择需要购买的票", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(linkName)) {
            etLinkName.requestFocus();
            Toast.makeText(this, "请输入取票人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(linkPhone)) {
            etLinkPhone.requestFocus();
            Toast.makeText(this, "请输入取票人手机号码", Toast.LENGTH_SHORT).show();
        } else if (!D_SystemUitl.isMobileNO(linkPhone)) {
            etLinkPhone.requestFocus();
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {

            if(tourismEntity.getNeedID() != 0){
                if(TextUtils.isEmpty(idCard)){
                    etIdCard.requestFocus();
                    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                // Fields the activity does not ask for are sent as null, not as whatever text
                // their hidden inputs hold.
                idCard = null;
            }

            if(tourismEntity.getNeedAddress() != 0){
                if(TextUtils.isEmpty(address)){
                    etAddress.requestFocus();
                    Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                address = null;
            }

            if(tourismEntity.getNeedOther() != 0){
                if(TextUtils.isEmpty(other)){
                    etOther.requestFocus();
                    Toast.makeText(this, "请输入其它信息", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                other = null;
            }

            TourismActivityPayInfoEntity payInfo = new TourismActivityPayInfoEntity();
            payInfo.setActivitiesID(String.valueOf(tourismEntity.getVid()));
            payInfo.setAdultNum(adultTicketNum);
            payInfo.setChildNum(childTicketNum);
            payInfo.setRealName(linkName);
            payInfo.setPhoneNumber(linkPhone);
            payInfo.setCustom(other);

            // The date adapter exists only when the grid was built; otherwise the join date is the
            // fixed period's full begin date string, not the shortened text shown on screen.
            if(applayOrderAdapter != null){
                payInfo.setJoinDate(applayOrderAdapter.getJoinDate());//订票的时间
            }else {
                payInfo.setJoinDate(tourismEntity.getBillBeginDate());
            }

            payInfo.setUserID(XXKApplication.getInstance().getUserId_2());
            payInfo.setActType(1);
            // The later setAddress call replaces this value with the typed address, or with null
            // when the activity does not require one.
            payInfo.setAddress(tourismEntity.getAddress());
            payInfo.setVersion("v15");
            payInfo.setIdCord(idCard);
            payInfo.setAddress(address);
            payInfo.setTotalRealPrice(totalPrices);
            //优惠券
            if(couponEntity!=null){
                payInfo.setConponCode(couponEntity.getCouponCode());
                // The payment is the total minus the coupon's discount, floored at 0.01. For
                // example, a total of 100 with a discount of 20 sends 80, and a discount of 100 or
                // more sends 0.01, so the payment is never zero or negative.
                float actualPay = totalPrices -CouponUtil.getDiscountMoney(totalPrices,couponEntity) ;
                payInfo.setActualPayment(actualPay <= 0 ?0.01f : actualPay);//实际支付的费用
            }else {
                payInfo.setActualPayment(totalPrices);
            }

            payInfo.setLstGoods(tickets);

            // One loading dialog is created on the first submit and reused afterwards; the
            // response and failure callbacks dismiss it.
            if(payDialog == null){
                payDialog = D_ViewUtil.createLoadingDialog(TourismApplyOrderActivity.this, "提交订单中...", false);
            }

            payDialog.show();
            // Request code 6 is how onRespnse and onFailure recognise this call; both ignore every
            // other code.
            TourismActivityApi.submitTourismActivityOrder(this, 6,payInfo,this);
        }
    }

    /**
     * 显示优惠券
     */
    private void showCouponPopupwindow() {
        // On first use the popup is only constructed and configured, while later taps call
        // showDialog. Both paths then ask for the coupons that fit the current total.
        if (totalPrices > 0) {
            if (couponSelectPopupwindow == null) {
                couponSelectPopupwindow = new CouponSelectPopupwindow(this);
                couponSelectPopupwindow.setSearchType(3);
                couponSelectPopupwindow.setOnSelectCouponListener(this);
            } else {
                couponSelectPopupwindow.showDialog();
            }

            couponSelectPopupwindow.requestCouponList(totalPrices);
        } else {
            Toast.makeText(this, "请选择需要购买的票", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applay_order_text:
                submitOrderInfo();
                break;
            case R.id.layout_coupon_info:
                showCouponPopupwindow();
                break;
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        // The response is cast to a String order id. An empty id dismisses the dialog and leaves
        // the page open without any message.
        if (request == 6) {//填写订单
            payDialog.dismiss();
            String orderId = (String) response;
            if (!TextUtils.isEmpty(orderId)) {
                // The amount passed on is the displayed text, which already includes the coupon
                // discount and the 0.01 floor.
                ApplayWayActivity.startApplayWay(this,1,
                        orderId,tourismEntity.getTitle(),tvApplyMoneys.getText().toString());

                EventObject event = new EventObject();
                event.addReceiver(TourismDetail.class);
                event.addStringValue("order_id",orderId);
                // Tells TourismDetail the new order id under the key order_id.
                EventObject.postEventObject(event,"event_order_create_success");

                // Finishing means going back from the payment page skips this filled-in form.
                this.finish();
            }
        }
    }


    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 6) {
            // The error text is shown as received, and the dialog is closed so the visitor can try
            // again.
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
            payDialog.dismiss();
        }
    }

    /**
     * Cached responses are ignored; only live results from onRespnse count.
     */
    @Override
    public void onCache(Object response, boolean isCache, int request) {
    }

    //点击票的预定
    @Override
    public void onSelectTourismTicket(float totalMoneys) {

        //先知道选择了什么门票
        totalPrices = totalMoneys;
        // A chosen coupon is checked again whenever the total changes. It stays while the total is
        // positive and at least the coupon amount. For example, with a coupon amount of 50, a
        // total of 60 keeps it, but a total of 40 clears it, resets the popup list and shows the
        // undiscounted 40.
        if(couponEntity != null){
            if(totalPrices>=couponEntity.getAmount()  && totalPrices>0){
                float discountMoney = CouponUtil.getDiscountMoney(totalPrices, couponEntity);
                System.out.println("discountMoney:" + discountMoney);
                tvCouponUseState.setText("优惠" + D_SystemUitl.getFloatFormatString(discountMoney) + "元");
                float actualMoney = totalPrices - discountMoney;

                tvApplyMoneys.setText(D_SystemUitl.getFloatFormatString(actualMoney <= 0 ? 0.01f : actualMoney));
            }else{//不符合优惠券的使用范围
                 couponEntity = null;

                 // couponEntity can only be non-null after a pick in the popup, so the popup
                 // already exists here.
                 couponSelectPopupwindow.resetCouponList();

                 tvCouponUseState.setText("未使用");
                 tvApplyMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
            }
        }else{
            tvApplyMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
        }

    }
    //选择优惠券
    @Override
    public void selectCoupon(CouponEntity coupon) {
        String desc = coupon.getDescription();
        // The no-coupon entry is recognised by both its description text and id -1; it clears the
        // coupon and shows the plain total.
        if ("不使用优惠劵".equals(desc) && coupon.getCouponId() == -1) {
            couponEntity = null;
            tvCouponUseState.setText("未使用");
            tvApplyMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
        } else {
            //优惠的金额
            float discountMoney = CouponUtil.getDiscountMoney(totalPrices, coupon);
            tvCouponUseState.setText("优惠" + D_SystemUitl.getFloatFormatString(discountMoney) + "元");
            float actualMoneys = totalPrices - discountMoney;

            tvApplyMoneys.setText(D_SystemUitl.getFloatFormatString(actualMoneys <= 0 ? 0.01f : actualMoneys));
            couponEntity = coupon;
        }
    }
}
