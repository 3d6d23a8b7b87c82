package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.home.HomeApplayOrder;
import com.cn.welbelor.village.tourism.adapter.homeadapter.HomeStayConfigAdapter;
import com.cn.welbelor.village.tourism.entity.HomeStayBannerEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomConfigEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房型详情: a bottom dialog with the room's picture, size, beds, cancel rule, stay dates, the
 * room's facilities and the booking button. It is shown as soon as it is built, like the other
 * bottom pops; showPopupwindow shows it again for the next room.
 */
public class HomeSatyRoomDetailPopupwindow implements View.OnClickListener {

	private Context context;
	private AlertDialog dialog;
	private CustomSimpleDraweeView roomImg;
	private TextView roomName;
	private TextView roomInfo;
	private TextView roomRule;
	private TextView roomDate;
	private TextView roomPrice;
	private TextView roomReservation;
	private GridView roomConfigGrid;
	private List<HomeStayRoomConfigEntity> configList = new ArrayList<HomeStayRoomConfigEntity>();
	private HomeStayConfigAdapter configAdapter;
	private HomeStayRoomEntity roomInfoEntity;

	public HomeSatyRoomDetailPopupwindow(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_homestay_room_detail, null);
		roomImg = (CustomSimpleDraweeView) view.findViewById(R.id.room_img);
		roomName = (TextView) view.findViewById(R.id.room_name);
		roomInfo = (TextView) view.findViewById(R.id.room_info);
		roomRule = (TextView) view.findViewById(R.id.room_rule);
		roomDate = (TextView) view.findViewById(R.id.room_date);
		roomPrice = (TextView) view.findViewById(R.id.room_price);
		roomReservation = (TextView) view.findViewById(R.id.room_reservation);
		roomConfigGrid = (GridView) view.findViewById(R.id.room_config_grid);
		configAdapter = new HomeStayConfigAdapter(configList);
		roomConfigGrid.setAdapter(configAdapter);
		view.findViewById(R.id.bt_close).setOnClickListener(this);
		roomReservation.setOnClickListener(this);

		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = (int) (DensityUtil.getScreenDisplayMetrics(context).heightPixels * 0.75f);
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view);
	}

	/**
	 * 设置房型信息; the room already carries the stay dates, homestay name and id set by the list.
	 */
	public void setHomeRoomDetailInfo(HomeStayRoomEntity info) {
		roomInfoEntity = info;
		// The first room picture, else the list thumbnail.
		String imgUrl = info.getImgUrl();
		List<HomeStayBannerEntity> images = info.getImgUrlArray();
		if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0).getOriginalImg())) {
			imgUrl = images.get(0).getOriginalImg();
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			roomImg.setImageURIToQiNiu(imgUrl, true, DensityUtil.getScreenDisplayMetrics(context).widthPixels,
					DensityUtil.dip2px(context, 180));
		}
		roomName.setText(info.getName());
		StringBuilder builder = new StringBuilder();
		builder.append("面积:").append(info.getArea()).append("m²");
		builder.append("    床型:").append(info.getBed());
		if (!TextUtils.isEmpty(info.getBedNum())) {
			builder.append("    床数:").append(info.getBedNum());
		}
		roomInfo.setText(builder.toString());
		// Rule id 1 is the time-limited cancellation, as in the room list.
		roomRule.setText(info.getRuleId() == 1 ? "限时取消" : "不可取消");
		roomDate.setText("入住:" + info.getInday() + "  离店:" + info.getOutday() + "  共" + info.getDays() + "晚");
		roomPrice.setText("￥" + D_SystemUitl.getFloatFormatString(info.getPrice()));

		configList.clear();
		if (info.getInfrastructure() != null) {
			configList.addAll(info.getInfrastructure());
		}
		configAdapter.notifyDataSetChanged();

		// Only "Y" can be booked.
		if ("Y".equals(info.getIsReserveRoom())) {
			roomReservation.setEnabled(true);
			roomReservation.setBackgroundColor(0xFFFF6600);
			roomReservation.setText("立即预定");
		} else {
			roomReservation.setEnabled(false);
			roomReservation.setBackgroundColor(0xFFCCCCCC);
			roomReservation.setText("不可预定");
		}
	}

	public void showPopupwindow() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_close:
				dialog.dismiss();
				break;
			case R.id.room_reservation:
				dialog.dismiss();
				if (UserInfoUtil.isLogin()) {
					Intent intent = new Intent(context, HomeApplayOrder.class);
					intent.putExtra(HomeApplayOrder.class.getSimpleName(), roomInfoEntity);
					context.startActivity(intent);
				} else {
					UserInfoUtil.startLogin(context);
				}
				break;
		}
	}
}
