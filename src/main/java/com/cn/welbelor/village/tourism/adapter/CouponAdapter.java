package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.CouponEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import java.util.List;

/**
 * 下单时选择优惠券的列表适配器；优惠金额小于0的一项为“不使用优惠劵”
 */
public class CouponAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CouponEntity> couponList;
	/** 已选中的优惠券码 **/
	private String selectedCouponCode;

	public CouponAdapter(Context context, List<CouponEntity> couponList) {
		this.mInflater = LayoutInflater.from(context);
		this.couponList = couponList;
	}

	public void setSelectedCouponCode(String couponCode) {
		this.selectedCouponCode = couponCode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return couponList.size();
	}

	@Override
	public Object getItem(int position) {
		return couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.coupon_select_item, parent, false);
			holder = new ViewHolder();
			holder.couponMoney = (TextView) convertView.findViewById(R.id.coupon_money);
			holder.couponDesc = (TextView) convertView.findViewById(R.id.coupon_desc);
			holder.couponSelect = (ImageView) convertView.findViewById(R.id.coupon_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponEntity coupon = couponList.get(position);
		holder.couponDesc.setText(coupon.getDescription());
		if (coupon.getDiscountMoney() < 0) {
			// 不使用优惠劵
			holder.couponMoney.setVisibility(View.GONE);
		} else {
			holder.couponMoney.setVisibility(View.VISIBLE);
			if (coupon.getDiscountType() == 2) {
				// 折扣券：discountValue 为实付百分比，如80即8折
				holder.couponMoney.setText(D_SystemUitl.getFloatFormatString(coupon.getDiscountValue() / 10) + "折");
			} else {
				holder.couponMoney.setText("￥" + D_SystemUitl.getFloatFormatString(coupon.getDiscountMoney()));
			}
		}
		boolean isSelect = coupon.getCouponCode() != null && coupon.getCouponCode().equals(selectedCouponCode);
		holder.couponSelect.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		TextView couponMoney;
		TextView couponDesc;
		ImageView couponSelect;
	}
}
