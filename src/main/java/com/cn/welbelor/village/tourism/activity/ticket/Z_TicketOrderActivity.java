/*
 * Builds and submits a ticket order. The launching Intent supplies a ticket detail and a goods id,
 * and the matching ticket fills the ticket list. A three-cell date grid offers today, tomorrow and
 * a calendar cell, and a popup supplies coupons. The ticket adapter reports totals through
 * onSelectTourismTicket into totalPrices, which the coupon popup, the shown amount and the
 * submitted TicketPayEntity all read together with couponEntity. Submitting shows a loading dialog
 * that onRespnse or onFailure dismiss for request 6; a non-empty order id starts ApplayWayActivity
 * and finishes this screen.
 */
package com.cn.welbelor.village.tourism.activity.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.home.Z_HomeCommCalenderActivity;
import com.cn.welbelor.village.tourism.adapter.ticketadapter.TicketTimeAdapter;
import com.cn.welbelor.village.tourism.adapter.ticketadapter.Z_TicketTypeAdapter;
import com.cn.welbelor.village.tourism.adapter.tourismapater.Z_TourismPriceTypeAdapter;
import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.entity.TicketDetailEntity;
import com.cn.welbelor.village.tourism.entity.TicketPayEntity;
import com.cn.welbelor.village.tourism.entity.TicketTimeEntity;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.httpapi.TicketApi;
import com.cn.welbelor.village.tourism.util.CouponUtil;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.CouponSelectPopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.MyGridView;
import com.cn.welbelor.village.tourism.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: Z_TicketOrderActivity
 * @Description: 门票申请订单
 */
public class Z_TicketOrderActivity extends SwipeBackMainActivity implements View.OnClickListener, Z_TourismPriceTypeAdapter.OnSelectTourismTicketListener, CouponSelectPopupwindow.OnSelectCouponListener, D_NetWorkNew.CallBack{
   private MyGridView ticket_apply_time; // 游玩日期
   private MyListView ticket_order_listvie; // 门票类别
   private RelativeLayout ticket_more_order; // 更多门票
   private TextView ticket_applay_order_text; // 提交订单
   private CouponSelectPopupwindow couponSelectPopupwindow = null; // 选择优惠劵
   private EditText etUserName; // 名字
   private EditText etUserPhone; // 手机
   private TextView tvApplayMoney = null; // 申请金额
   private TextView tvCouponUseState = null; // 优惠使用  

   private TicketDetailEntity ticketDetailInfo = null; // 景区详情
   /**
    * Backs the ticket list adapter; tickets returned from another screen are appended here, so the
    * adapter sees them after notifyDataSetChanged.
    */
   private List<TourismTicketEntity> selectedTicketList; // 当前选择的门票
   /**
    * Set only from the adapter's callback; while it is 0 the coupon popup is refused with a toast.
    */
   private float totalPrices = 0; // 购买总价格
   private Z_TicketTypeAdapter z_ticketTypeAdapter;
   /**
    * Request code for the calendar screen, matched in onActivityResult to fill the third date
    * cell.
    */
   public static final int REQUEST_SELECT_TICKET_TIME = 0x3333;
   /**
    * Coupon currently applied, or null for none; it is dropped when the total falls below its
    * amount or when the "no coupon" entry is chosen.
    */
   private CouponEntity couponEntity;
   /**
    * Created on the first valid submit and reused on later submits.
    */
   private Dialog loadDialog = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // initView must run before setTicketTimeInfo and getData, because both write into the grid
      // and list views it looks up.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.z_ticket_order);
      initView();
      setTicketTimeInfo();
      getData();
   }
   
   /**
    * The extra keys "ticket_info" and "ticket_id" must match those read in getData.
    */
   public static void startTicketOrderActivity(Activity mContext, TicketDetailEntity ticketInfo, String ticketId){
      Intent intent = new Intent(mContext, Z_TicketOrderActivity.class);
      intent.putExtra("ticket_info", ticketInfo);
      intent.putExtra("ticket_id", ticketId);
      mContext.startActivity(intent);
   }
   
   /**
    * Finds the ticket whose goods id, turned into a string, equals the passed id; for example "12"
    * matches getGoodsID() 12. The list adapter is created only when such a ticket is found, so
    * z_ticketTypeAdapter and selectedTicketList stay null otherwise.
    */
   private void getData() {
      Intent intent = getIntent();
      ticketDetailInfo = intent.getParcelableExtra("ticket_info");
      String ticketId = intent.getStringExtra("ticket_id");
      if(ticketDetailInfo != null){
         List<TourismTicketEntity> tickets = ticketDetailInfo.getTicketGoods();
         TourismTicketEntity selectedTicket = null;
         // Stops at the first match, so later tickets with the same id are ignored.
         for (TourismTicketEntity ticket : tickets) {
           if(ticketId.equals(String.valueOf(ticket.getGoodsID()))){
             selectedTicket = ticket;
             break;
           }
         }
         if(selectedTicket != null){
           selectedTicketList = new ArrayList<TourismTicketEntity>();
           selectedTicketList.add(selectedTicket);
           z_ticketTypeAdapter = new Z_TicketTypeAdapter(this, selectedTicketList);
           // Marks the starting ticket as the selected one in the adapter.
           z_ticketTypeAdapter.setSelectTicketId(selectedTicket.getGoodsID());
           z_ticketTypeAdapter.setOnSelectTourismTicketListener(this);
           ticket_order_listvie.setAdapter(z_ticketTypeAdapter);  
         }
      }
   }

   private void initView() {
      setBalckBtn();
      setTitleByHotel("订单填写");
      tvCouponUseState = (TextView) findViewById(R.id.tv_coupon_use_state);
      tvApplayMoney = (TextView) findViewById(R.id.applay_money);
      ticket_apply_time = (MyGridView) findViewById(R.id.ticket_apply_time);
      ticket_order_listvie = (MyListView) findViewById(R.id.ticket_order_listvie);
      ticket_more_order = (RelativeLayout) findViewById(R.id.ticket_more_order);
      ticket_applay_order_text = (TextView) findViewById(R.id.ticket_applay_order_text);
      ticket_more_order.setOnClickListener(this);
      ticket_applay_order_text.setOnClickListener(this);
      findViewById(R.id.layout_coupon_info).setOnClickListener(this);
      etUserName = (EditText) findViewById(R.id.ticketer_name_edit);
      etUserPhone = (EditText) findViewById(R.id.ticketer_phone_edit);
   }

   /**
    * Fills the grid with three cells in a fixed order: index 0 today, index 1 tomorrow, index 2 a
    * calendar placeholder with no ticket time until a date is picked. The click handler and
    * onActivityResult rely on these positions.
    */
   private void setTicketTimeInfo(){
      List<TicketTimeEntity> ticketTimeList = new ArrayList<TicketTimeEntity>(3);
      
      TicketTimeEntity info = new TicketTimeEntity();
      info.setTicketDay("今天");
      Date todayDate = new Date();
      // "MM-dd" is the text shown in the cell, while the "yyyy-MM-dd" value is what the order
      // later sends as its join date.
      info.setTicketDate(D_DateUtil.formatDate(todayDate, "MM-dd"));
      info.setTicketTime(D_DateUtil.formatDate(todayDate, "yyyy-MM-dd"));

      ticketTimeList.add(info);
      
      TicketTimeEntity info1 = new TicketTimeEntity();
      Calendar calendar = Calendar.getInstance();
      // Calendar.add carries over month and year, so 12-31 becomes 01-01 of the next year.
      calendar.add(Calendar.DATE, 1);
      Date tomorrowDay = calendar.getTime();
      info1.setTicketDate(D_DateUtil.formatDate(tomorrowDay, "MM-dd"));
      info1.setTicketTime(D_DateUtil.formatDate(tomorrowDay, "yyyy-MM-dd"));
      info1.setTicketDay("明天");
      ticketTimeList.add(info1);
      
      TicketTimeEntity info2 = new TicketTimeEntity();
      info2.setTicketDay("更多");
      info2.setTicketDate("日期");
      ticketTimeList.add(info2);
      TicketTimeAdapter ticketTimeAdapter = new TicketTimeAdapter(ticketTimeList);
      ticket_apply_time.setAdapter(ticketTimeAdapter);
      ticket_apply_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          TicketTimeAdapter adapter = (TicketTimeAdapter) ticket_apply_time.getAdapter();
          if(adapter != null){
            // Positions 0 and 1 select a fixed day and put the placeholder text back on cell 2.
            // Position 2 opens the calendar and passes it the currently selected time.
            if(position < 2){
              TicketTimeEntity ticketTime = (TicketTimeEntity) adapter.getItem(2);
              ticketTime.setTicketDay("更多");
              ticketTime.setTicketDate("日期");
              adapter.setSelectItem(position);
            }else{
              String time = adapter.getSelectedTime();
              Intent intent = new Intent(Z_TicketOrderActivity.this, Z_HomeCommCalenderActivity.class);
              intent.putExtra("ticket_time", time);
              startActivityForResult(intent, REQUEST_SELECT_TICKET_TIME);
            }
          }
        }
      });
   }

   /**
    * On the first call the popup is only constructed and configured; later calls call showDialog.
    * Both paths then ask it for coupons valid for the current total.
    */
   private void showCouponSelectPopupwindow() {
       if(totalPrices > 0){
           if (couponSelectPopupwindow == null) {
             couponSelectPopupwindow = new CouponSelectPopupwindow(Z_TicketOrderActivity.this);
             couponSelectPopupwindow.setSearchType(5);
             couponSelectPopupwindow.setOnSelectCouponListener(Z_TicketOrderActivity.this);
           } else {
             couponSelectPopupwindow.showDialog();
           }
           couponSelectPopupwindow.requestCouponList(totalPrices);
       }else{
         Toast.makeText(this, "请选择需要购买的票", Toast.LENGTH_SHORT).show();
       }
   }
   
   /**
    * Offers only tickets not yet in the order, matching by goods id; for example all ids {1,2,3}
    * with {2} chosen gives {1,3}. A null or empty allTickets does nothing and shows no message.
    */
   private void startMoreTicketActivity(List<TourismTicketEntity> allTickets, List<TourismTicketEntity> ticketList) {
      if (allTickets != null && !allTickets.isEmpty()) {
        ArrayList<TourismTicketEntity> otherTicketList = new ArrayList<TourismTicketEntity>(allTickets.size());
        if (ticketList != null && !ticketList.isEmpty()) {
          for (TourismTicketEntity ticket : allTickets) {
            boolean has = false;
            for (TourismTicketEntity ticketInfo : ticketList) {
              if (ticket.getGoodsID() == ticketInfo.getGoodsID()) {
                has = true;
                break;
              }
            }
            if(!has){
              otherTicketList.add(ticket);
            }
          }
        } else {
          // With nothing chosen yet, every ticket is offered.
          otherTicketList.addAll(allTickets);
        }
        if (!otherTicketList.isEmpty()) {
          Z_TicketMoreOrderActivity.startMoreTicketActivity(this, otherTicketList);
        } else {
          Toast.makeText(this, "没有更多票了", Toast.LENGTH_SHORT).show();
        }
      }
   }
   
   /***
    * 方法描述:提交订单
    */
   private void submitTicketOrder() {
      // Checks run in a fixed order: at least one ticket, a name, a phone, then the phone format.
      // The first failing check focuses its field if it has one, shows a toast and sends nothing.
      String userName = etUserName.getText().toString();
      String userPhone = etUserPhone.getText().toString();
      List<TourismTicketEntity> selectTicketList = z_ticketTypeAdapter.getSelectedTicketList();
      if(selectTicketList.size() == 0){
         Toast.makeText(this, "请选择需要购买的票", Toast.LENGTH_SHORT).show();
      }else if(TextUtils.isEmpty(userName)){
         etUserName.requestFocus();
         Toast.makeText(this, "请输入取票人姓名", Toast.LENGTH_SHORT).show();
      }else if(TextUtils.isEmpty(userPhone)){
         etUserPhone.requestFocus();
         Toast.makeText(this, "请输入取票人手机号码", Toast.LENGTH_SHORT).show();
      }else if(!D_SystemUitl.isMobileNO(userPhone)){
         etUserPhone.requestFocus();
         Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
      }else{
        
        if(loadDialog == null){
          // The false argument is passed on each time; the dialog is built once and shown again on
          // later submits.
          loadDialog = D_ViewUtil.createLoadingDialog(this, "提交订单中...", false);
        }
        loadDialog.show();
        TicketPayEntity payInfo = new TicketPayEntity();
        payInfo.setRealName(userName);
        payInfo.setPhoneNumberpe(userPhone);
        payInfo.setChannelId(5);
        payInfo.setUserId(UserInfoUtil.getUserId());
        payInfo.setLstGoods(selectTicketList);
        payInfo.setTotalRealPrice(totalPrices);
        // Both join-date fields get the time of the selected date cell, in "yyyy-MM-dd" form.
        payInfo.setJoinDate(((TicketTimeAdapter) ticket_apply_time.getAdapter()).getSelectedTime());
        payInfo.setJoinDateStr(((TicketTimeAdapter) ticket_apply_time.getAdapter()).getSelectedTime());
        
        if(couponEntity != null){
          // Actual payment never drops below 0.01. For example, a total of 50 with a discount of
          // 60 gives -10, which is sent as 0.01.
          float discount = CouponUtil.getDiscountMoney(totalPrices, couponEntity);
          payInfo.setCouponCode(couponEntity.getCouponCode());
          payInfo.setDiscount(discount);
          float actualPay = totalPrices - discount;
          payInfo.setActualPayment(actualPay<=0?0.01f:actualPay);
        }else{
          payInfo.setDiscount(0);
          payInfo.setActualPayment(totalPrices);
        }
        
        payInfo.setActivitiesId(String.valueOf(ticketDetailInfo.getTicket().getPid()));     
        // The callbacks below act only when the request value is 6, the same number passed here.
        TicketApi.submitTicketOrder(this, (byte)6, payInfo, this);
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
      case R.id.layout_coupon_info:
        showCouponSelectPopupwindow();
        break;
      case R.id.ticket_more_order: // 更多门票
        // The more-tickets screen is offered only once a ticket detail was read from the Intent.
        if(ticketDetailInfo != null){
           startMoreTicketActivity(ticketDetailInfo.getTicketGoods(), selectedTicketList);
        }
        break;
      case R.id.ticket_applay_order_text: // 提交订单
        submitTicketOrder();
        break;

      default:
        break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 8 returns one extra ticket. Its number and buy count are reset to 0, so it
      // joins the list unbought, and it is added only when the list already exists.
      if(requestCode == 8 && resultCode == RESULT_OK){
         TourismTicketEntity selectedTicket = data.getParcelableExtra("select_ticket");
         selectedTicket.setNumber(0);
         selectedTicket.setBuyNum(0);
         if(selectedTicketList != null){
           selectedTicketList.add(selectedTicket);
           z_ticketTypeAdapter.notifyDataSetChanged();
         }
      }else if(requestCode == REQUEST_SELECT_TICKET_TIME && resultCode == RESULT_OK){
         String selectedTime = data.getStringExtra("selected_ticket_time");
         if(!TextUtils.isEmpty(selectedTime)){
           TicketTimeAdapter adapter = (TicketTimeAdapter) ticket_apply_time.getAdapter();
           if(adapter != null){
             TicketTimeEntity ticketTimeEntity = (TicketTimeEntity) adapter.getItem(2);
             ticketTimeEntity.setTicketTime(selectedTime);
             Date date = D_DateUtil.formatString(selectedTime, "yyyy-MM-dd");
             if(date != null){
               ticketTimeEntity.setTicketDate(D_DateUtil.formatDate(date, "MM-dd"));
               ticketTimeEntity.setTicketDay("");
               adapter.setSelectItem(2);
             }
           }
         }
      }
   }
   
   @Override
   public void onSelectTourismTicket(float totalMoneys) {
      totalPrices = totalMoneys;
      if (couponEntity != null) {
        if(totalPrices >= couponEntity.getAmount() && totalPrices > 0){
          float discountMoney = CouponUtil.getDiscountMoney(totalPrices, couponEntity);
          tvCouponUseState.setText("优惠" + D_SystemUitl.getFloatFormatString(discountMoney) + "元");
          float actualMoney = totalPrices - discountMoney;
          // Applies the same 0.01 floor as the submitted actual payment, so the screen and the
          // order agree.
          if (actualMoney <= 0) {
             actualMoney = 0.01f;
          }
          tvApplayMoney.setText(D_SystemUitl.getFloatFormatString(actualMoney));
        }else{
          couponEntity = null;
          couponSelectPopupwindow.resetCouponList();
          tvCouponUseState.setText("未使用");
          tvApplayMoney.setText(D_SystemUitl.getFloatFormatString(totalPrices));
        }
      }else {
          tvApplayMoney.setText(D_SystemUitl.getFloatFormatString(totalPrices));
      }
   }

   @Override
   public void selectCoupon(CouponEntity coupon) {
     String desc = coupon.getDescription();
     if("不使用优惠劵".equals(desc) && coupon.getCouponId() == -1){
       couponEntity = null;
       tvCouponUseState.setText("未使用");
       tvApplayMoney.setText(D_SystemUitl.getFloatFormatString(totalPrices));
     }else{
       float discountMoney = CouponUtil.getDiscountMoney(totalPrices, coupon);
       tvCouponUseState.setText("优惠" + D_SystemUitl.getFloatFormatString(discountMoney) + "元");
       float actualMoneys = totalPrices - discountMoney;
       if (actualMoneys <= 0) {
          actualMoneys = 0.01f;
       }
       tvApplayMoney.setText(D_SystemUitl.getFloatFormatString(actualMoneys));
       couponEntity = coupon;
     }
   }
   
   @Override
   public void onRespnse(Object response, int request) {
     if(request == 6){
       loadDialog.dismiss();
       String orderId = (String) response;
       if(!TextUtils.isEmpty(orderId)){
         //跳转到申请方式界面
         ApplayWayActivity.startApplayWay(this, 3, orderId, ticketDetailInfo.getTicket().getTitle(), tvApplayMoney.getText().toString());
         finish();
       }else{
         Toast.makeText(this, "提交订单失败", Toast.LENGTH_SHORT).show();
       }
     }
   }

   @Override
   public void onCache(Object response, boolean isCache, int request) {
     
   }

   @Override
   public void onFailure(String err, int request, String errCode) {
      if(request == 6){
        loadDialog.dismiss();
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
      }
   }

}
