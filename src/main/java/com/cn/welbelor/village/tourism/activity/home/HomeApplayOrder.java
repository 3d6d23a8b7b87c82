/*
 * Runs the booking form for one homestay room. The room arrives as a parcelable extra, and two
 * requests then go out through HomeStayApi: one for the cancellation rule and one for the nightly
 * price. Responses come back through onRespnse and onFailure and are told apart by request code: 1
 * for the rule, 20 for the price and 6 for the order submit. The room-count popup and the coupon
 * popup call back into this activity, which recomputes totalPrices and the shown amount. The
 * submit button stays disabled until a price parses, and a successful submit opens the payment
 * screen and closes this one.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayPayInfoEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomConfigEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomEntity;
import com.cn.welbelor.village.tourism.httpapi.HomeStayApi;
import com.cn.welbelor.village.tourism.util.CouponUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.TextVIewUtil;
import com.cn.welbelor.village.tourism.view.CouponSelectPopupwindow;
import com.cn.welbelor.village.tourism.view.HomeStaySelectRoomCountPopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 填写预定信息
 *
 */
public class HomeApplayOrder extends SwipeBackMainActivity implements 
	View.OnClickListener ,HomeStaySelectRoomCountPopupwindow.OnSelectRoomCountListener, D_NetWorkNew.CallBack,
	CouponSelectPopupwindow.OnSelectCouponListener{


	/**
	 * The coupon currently applied, or null when none is used; only selectCoupon sets it to a
	 * coupon, and onSelectRoomCount may clear it.
	 */
	private CouponEntity couponEntity;
	private CouponSelectPopupwindow couponSelectPopupwindow = null;
	private HomeStaySelectRoomCountPopupwindow selectRoomPopupwindow = null;
	private LoadDataLayout loadDataLayout = null;
	private HomeStayRoomEntity homeStayRoomEntity = null;
	/**
	 * Starts at one room, so a total can be shown as soon as the price arrives, before the user
	 * opens the room-count popup.
	 */
	private int roomCount = 1;
	private Dialog payDialog = null;

	private TextView home_pop_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_applay_order);
		initViews();
		// getData must run after initViews, because the response callbacks write into views that
		// initViews looks up.
		getData();
	}

	private EditText etPeopleNum = null;
	private EditText etLinkName = null;
	private TextView tvRoomCount = null;
	private EditText etLinkPhone = null;
	private TextView tvMoneys = null;

	private void initViews() {
		setBalckBtn();
		setTitleByHotel("订单填写");
		home_pop_order = (TextView) findViewById(R.id.home_pop_order);
		home_pop_order.setOnClickListener(this);
		// Enabled only in the price-success branch of onRespnse, so an order cannot be submitted
		// with a zero room price.
		home_pop_order.setEnabled(false);

		tvCouponMoney = (TextView) findViewById(R.id.home_coupon_prices);
		tvRoomCount = (TextView) findViewById(R.id.home_applay_number);
		tvMoneys = (TextView) findViewById(R.id.home_pop_money);

		etPeopleNum = (EditText) findViewById(R.id.home_people_num);
		etLinkName = (EditText) findViewById(R.id.home_people_name);
		etLinkPhone = (EditText) findViewById(R.id.home_people_number);

		loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);

		findViewById(R.id.layout_coupon_info).setOnClickListener(this);
		findViewById(R.id.layout_room_count).setOnClickListener(this);
	}

	private void getData() {
		Intent intent = getIntent();
		// The extra's key is this activity's simple class name, so the launching code must put the
		// room under that same key; the calls below dereference the result without a null check.
		homeStayRoomEntity = intent.getParcelableExtra(getClass().getSimpleName());
		//设置房间信息
		setHomeStayRoomInfo(homeStayRoomEntity);
		//退订规则
		HomeStayApi.getHomeStayRoomCancellationInfo(this, 1, homeStayRoomEntity.getRuleId(),this);
		//请求房间价格
		requestHomeStayRoomPrices(String.valueOf(homeStayRoomEntity.getRid()),homeStayRoomEntity.getInday(), homeStayRoomEntity.getOutday());
	}

	/**
	 * 请求房间价格
	 * @param roomId
	 * @param startDate
	 * @param endDate
	 */
	private void requestHomeStayRoomPrices(String roomId,String startDate,String endDate){
		HashMap<String,String> params = new HashMap<String, String>(3);
		params.put("roomId",roomId);
		params.put("beginTime",startDate);
		params.put("endTime",endDate);
		// Code 20 routes the reply to the price branches of onRespnse and onFailure.
		HomeStayApi.getHomeStayRoomPrices(this, 20, params, this);
	}

	/**
	 * 设置房间信息
	 * @param info
	 */
	public void setHomeStayRoomInfo(HomeStayRoomEntity info) {
		//标题
		TextView tvHomeStayName = (TextView) findViewById(R.id.tv_homestay_room_name);
		tvHomeStayName.setText(info.getHomeStayName());
		//房间信息
		TextView tvHomeStayType = (TextView) findViewById(R.id.tv_homestay_room_type);
		// Shows the room name and bed joined by a hyphen, for example "Double-1.8m".
		tvHomeStayType.setText(info.getName() + "-" + info.getBed());
		//时间天数等
		TextView tvInday = (TextView) findViewById(R.id.tv_inday);
		TextView tvOutday = (TextView) findViewById(R.id.tv_outday);
		TextView tvDays = (TextView) findViewById(R.id.tv_days);

		tvInday.setText("入住:" + info.getInday());
		tvOutday.setText("离店:" + info.getOutday());
		// getDays also multiplies into every totalPrices computation, so this label matches the
		// night count being charged.
		tvDays.setText("共" + info.getDays() + "天");
		//房间配置
		List<HomeStayRoomConfigEntity> configs = info.getInfrastructure();

		TextView tvRoomConfigs = (TextView) findViewById(R.id.tv_room_configs);
		setRoomTags(tvRoomConfigs, configs);
	}

	/**
	 * 设置房间的标签
	 *
	 * @param tagView
	 * @param configs
	 */
	private void setRoomTags(TextView tagView, List<HomeStayRoomConfigEntity> configs) {
		// With no configs the tag view keeps whatever text the layout gave it.
		if (configs == null || configs.isEmpty()) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (HomeStayRoomConfigEntity info : configs) {
			// Each title is followed by a space, so the text ends with one trailing space.
			builder.append(info.getTitle());
			builder.append(" ");
		}
		tagView.setText(builder.toString());
	}

	/**
	 * 订单总价
	 */
	private float totalPrices = 0;
	/**
	 * Filled only by a successful code-20 response; until then it stays 0, and so does
	 * totalPrices.
	 */
	private float roomPrices = 0;//一间房间的价格

	private void showCouponPopupwindow(){
		// A total of 0 means the price has not loaded or the room count produced nothing, so no
		// coupon list is requested.
		if (totalPrices > 0) {
			if (couponSelectPopupwindow == null) {
				couponSelectPopupwindow = new CouponSelectPopupwindow(this);
				couponSelectPopupwindow.setSearchType(4);
				couponSelectPopupwindow.setOnSelectCouponListener(this);
			} else {
				couponSelectPopupwindow.showDialog();
			}
			// The list is requested with the current total on every open, so the coupons offered
			// follow the latest room count.
			couponSelectPopupwindow.requestCouponList(totalPrices);
		} else {
			Toast.makeText(this,"请选择预定的房间",Toast.LENGTH_SHORT).show();
		}
	}

	private void selectRoomCount() {
		if (selectRoomPopupwindow == null) {
			selectRoomPopupwindow = new HomeStaySelectRoomCountPopupwindow(this);
			selectRoomPopupwindow.setOnSelectRoomCountListener(this);
			// The upper limit comes from getRoomnum, parsed once when the popup is first built; a
			// non-numeric value would throw here.
			selectRoomPopupwindow.setRoomCount(Integer.parseInt(homeStayRoomEntity.getRoomnum()));
		} else {
			selectRoomPopupwindow.showPopupwindos();
		}
	}

	private void createOrderInfo() {

		String peopleNum = etPeopleNum.getText().toString();
		String linkName = etLinkName.getText().toString();
		String linkPhone = etLinkPhone.getText().toString();

		// Checks run in field order and stop at the first failure, which gets focus and a toast;
		// the order is sent only when all four pass.
		if (TextUtils.isEmpty(peopleNum)) {
			etPeopleNum.requestFocus();
			Toast.makeText(this, "请输入入住人数", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(linkName)) {
			etLinkName.requestFocus();
			Toast.makeText(this, "请输入入住人姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(linkPhone)) {
			etLinkPhone.requestFocus();
			Toast.makeText(this, "请输入入住人手机号码", Toast.LENGTH_SHORT).show();
		} else if (D_SystemUitl.isMobileNO(linkPhone) == false) {
			etLinkPhone.requestFocus();
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			HomeStayPayInfoEntity payInfo = new HomeStayPayInfoEntity();
			payInfo.setHid(homeStayRoomEntity.getHid());
			payInfo.setBeginDate(homeStayRoomEntity.getInday());
			payInfo.setEndDate(homeStayRoomEntity.getOutday());
			payInfo.setRoomId(String.valueOf(homeStayRoomEntity.getRid()));
			payInfo.setHid(homeStayRoomEntity.getHid());
			// The field is only checked for emptiness, so a non-numeric entry would make parseInt
			// throw.
			payInfo.setCheckPersonNum(Integer.parseInt(peopleNum));
			payInfo.setUserId(XXKApplication.getInstance().getUserId_2());
			payInfo.setLinkPhone(linkPhone);
			payInfo.setLinkRealName(linkName);
			payInfo.setQuantity(roomCount);
			payInfo.setRoomInfo(homeStayRoomEntity.getHomeStayName() + " " + homeStayRoomEntity.getName());
			// PayMoney is always the total before discount; ActualPayment below is what is
			// charged.
			payInfo.setPayMoney(totalPrices);
			if(couponEntity == null){
				payInfo.setActualPayment(totalPrices);
			}else{
				payInfo.setCouponCode(couponEntity.getCouponCode());

				//扣除优惠金额，最低支付0.01
				float activityPayment = totalPrices - CouponUtil.getDiscountMoney(totalPrices,couponEntity);
				// For example, a total of 50 with a discount of 60 gives -10, which is raised to
				// 0.01.
				if(activityPayment <= 0){
					activityPayment = 0.01f;
				}
				payInfo.setActualPayment(activityPayment);
			}
			if (payDialog == null) {
				// The dialog is built once and reused; both code-6 callbacks dismiss it.
				payDialog = D_ViewUtil.createLoadingDialog(this, "订单提交中...", false);
			}
			payDialog.show();
			HomeStayApi.submitHomeStayOrder(this, 6, payInfo, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_coupon_info:
				showCouponPopupwindow();
				break;
			case R.id.layout_room_count:
				selectRoomCount();
				break;
			case R.id.home_pop_order:
				createOrderInfo();
				break;
		}

	}

	@Override
	public void onSelectRoomCount(int count, String text) {
		roomCount = count;
		// For example, 2 rooms at 150 for 3 days gives 900.
		totalPrices = roomCount * roomPrices * homeStayRoomEntity.getDays();
		tvRoomCount.setText(text);

		//已选择优惠券,判断优惠券是否使用
		if(couponEntity != null){
			//订单金额大于等于优惠券金额，订单金额大于0
			if(totalPrices >= couponEntity.getAmount() && totalPrices > 0){
				float discountMoney = CouponUtil.getDiscountMoney(totalPrices,couponEntity);
				tvCouponMoney.setText("优惠"+D_SystemUitl.getFloatFormatString(discountMoney)+"元");
				float actualMoney = totalPrices - discountMoney;
				if(actualMoney <= 0){
					actualMoney = 0.01f;
				}
				tvMoneys.setText(D_SystemUitl.getFloatFormatString(actualMoney));

			}else{
				//订单金额小于优惠券金额时不可使用,重新设置优惠券列表
				couponEntity= null;
				// A coupon that no longer qualifies is dropped and the popup's list is reset, so
				// the shown amount goes back to the full total.
				couponSelectPopupwindow.resetCouponList();
				tvCouponMoney.setText("未使用");
				tvMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
			}
		}else{
			tvMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
		}
	}

	@Override
	public void onRespnse(Object response, int request) {
		// Code 6 is the order submit started in createOrderInfo.
		if (request == 6) {
			payDialog.dismiss();
			String orderId = (String) response;
			// An empty order id leaves the user on this screen with no message, after the dialog
			// is dismissed.
			if (!TextUtils.isEmpty(orderId)) {
				ApplayWayActivity.startApplayWay(this,2 , orderId,
						homeStayRoomEntity.getHomeStayName() + " " + homeStayRoomEntity.getName(),
						tvMoneys.getText().toString());
				finish();
			}
		} else if (request == 1) {
			String statu = null;
			TextView tvCancelTip = (TextView) findViewById(R.id.tv_room_cancel_tip);
			// Rule id 1 gets the timed-cancellation label and any other id gets the
			// no-cancellation label; the label is joined to the response text.
			if(homeStayRoomEntity.getRuleId() == 1){
				statu = "限时取消:";
			}else{
				statu = "不可取消:";
			}
			// The label part of the text is styled in the given colour.
			TextVIewUtil.setTextViewFormatString(tvCancelTip,statu+response,statu, Color.parseColor("#49C6D8"),1.0f);
		}else if(request == 20){
			String prices = (String) response;
			// A blank price is treated the same as an unbookable room: the button stays disabled
			// and shows the unbookable text.
			if(!TextUtils.isEmpty(prices)){
				try {
					roomPrices = Float.parseFloat(prices);
					// Price arrival computes the total for the currently selected roomCount,
					// which may already be above 1 when prices load.
					totalPrices = roomCount * roomPrices * homeStayRoomEntity.getDays();
					tvMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));

					//设置成功隐藏
					loadDataLayout.hideLoadData();
					// This is the only place the submit button becomes enabled.
					home_pop_order.setEnabled(true);
					home_pop_order.setText("提交订单");
					home_pop_order.setBackgroundResource(R.color.tourism_red);
				}catch (Exception e){
					//价格解析失败
					loadDataLayout.setLoadFailResultInfo("获取房间价格异常", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The retry puts the layout back into its loading state and sends the
							// same code-20 request again.
							loadDataLayout.setLoadingData();
							requestHomeStayRoomPrices(String.valueOf(homeStayRoomEntity.getRid()),homeStayRoomEntity.getInday(), homeStayRoomEntity.getOutday());
						}
					});

					home_pop_order.setText("不可预定");
					home_pop_order.setBackgroundResource(R.color.home_gray6);
				}
			}else{
				//数据为空
				loadDataLayout.setLoadEmptyResultInfo("抱歉,该房间不可预定");
				home_pop_order.setText("不可预定");
				home_pop_order.setBackgroundResource(R.color.home_gray6);
			}
		}
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		// A failed submit only dismisses the dialog and shows the error text, so the form stays
		// filled in for another try.
		if (request == 6) {
			payDialog.dismiss();
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}else if(request == 20){
			// A failure text of exactly "error" shows the empty state with no retry; any other
			// text shows a retry action.
			if(err.equals("error")){
				loadDataLayout.setLoadEmptyResultInfo("抱歉,该房间不可预定");
				home_pop_order.setText("不可预定");
				home_pop_order.setBackgroundResource(R.color.home_gray6);
			}else{
				home_pop_order.setText("不可预定");
				home_pop_order.setBackgroundResource(R.color.home_gray6);
				loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadDataLayout.setLoadingData();
						requestHomeStayRoomPrices(String.valueOf(homeStayRoomEntity.getRid()),homeStayRoomEntity.getInday(), homeStayRoomEntity.getOutday());
					}
				});
			}
		}
	}

	/**
	 * Cached responses are ignored, so only live responses and failures update the screen.
	 */
	@Override
	public void onCache(Object response, boolean isCache, int request) {

	}

	//优惠金额
	private TextView tvCouponMoney = null;

	@Override
	public void selectCoupon(CouponEntity coupon) {
		String desc = coupon.getDescription();
		// The "no coupon" entry is recognised only when both its description and the id -1 match.
		if("不使用优惠劵".equals(desc) && coupon.getCouponId() == -1){
			couponEntity = null;
			tvCouponMoney.setText("未使用");
			tvMoneys.setText(D_SystemUitl.getFloatFormatString(totalPrices));
		}else{
			// The discount is worked out against the total at the moment of selection; a later
			// room-count change checks it again in onSelectRoomCount.
			float discountMoney  = CouponUtil.getDiscountMoney(totalPrices,coupon);
			tvCouponMoney.setText("优惠"+D_SystemUitl.getFloatFormatString(discountMoney)+"元");
			float actualMoneys = totalPrices - discountMoney;
			// The same 0.01 floor as in createOrderInfo, so the shown amount matches the amount
			// that will be submitted.
			if(actualMoneys <= 0){
				actualMoneys = 0.01f;
			}
			tvMoneys.setText(D_SystemUitl.getFloatFormatString(actualMoneys));
			couponEntity = coupon;
		}
	}
}
