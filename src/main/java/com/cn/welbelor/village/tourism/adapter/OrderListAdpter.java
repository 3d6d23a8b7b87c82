/*
 * Shows orders from MyOrdersModel entries, each row with a picture, the activity name, the join
 * date with play time, and a status label. The status comes from the type given to the
 * constructor, so it is the same for every row. Only for type 3 does each order's refund state
 * pick the label. Images load through the ImageLoader the caller passes in, with one placeholder
 * shown while loading and on error.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.MyOrdersModel;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;

import java.util.List;

public class OrderListAdpter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyOrdersModel> orderDate;
	private Resources res;
	/**
	 * 0 awaiting payment, 1 paid, 2 cancelled, 3 refund; any other value leaves the status text as
	 * the layout or a recycled row left it.
	 */
	private int type;
	private ImageLoader imageLoader;

	public OrderListAdpter(Context context, List<MyOrdersModel> orderDate, ImageLoader imageLoader, int type) {
		inflater = LayoutInflater.from(context);
		this.orderDate = orderDate;
		this.imageLoader = imageLoader;
		this.type = type;
		// Resources are kept so each row can resolve its text color without going back to the
		// context.
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return orderDate.size();
	}

	@Override
	public MyOrdersModel getItem(int position) {
		return orderDate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list, parent, false);
		}
		NetworkImageView iv_image = (NetworkImageView) convertView.findViewById(R.id.iv_image);
		TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);

		iv_image.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		iv_image.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		iv_image.setImageUrl(getItem(position).getHomePicture(), imageLoader);
		tv_info.setText(getItem(position).getActivitieName());
		// The join date is reformatted with the pattern "yyyy-MM-dd E" (date and weekday) and the
		// play time is appended with no separator.
		tv_time.setText(PrettyDateFormat.getDataFromSting(getItem(position).getJoinDate(), "yyyy-MM-dd E")
				+ getItem(position).getPlayTime());
		if (type == 0) {
			tv_status.setText("待付款");
			tv_status.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_set_end_failed));
		} else if (type == 1) {
			tv_status.setText("已付款");
			tv_status.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_northwest));
		} else if (type == 2) {
			tv_status.setText("已取消");
			tv_status.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_loc_invalid));
		} else if (type == 3) {
			// Refund state 2 shows "已退款" (refunded). Every other value shows "申请中" (in progress).
			// Both use the same color set below.
			switch (getItem(position).getRefundState()) {
			case 2:
				tv_status.setText("已退款");
				break;
			default:
				tv_status.setText("申请中");
				break;
			}
			tv_status.setTextColor(res.getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
		}
		return convertView;
	}

}
