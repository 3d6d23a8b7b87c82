/*
 * Draws a fixed four-step refund progress list for one MyOrdersModel, with each step's label set
 * in code. Each step chooses its progress icon and text colour from getRefundState:
 * icon_jindutiao02 with one colour in the matching states, and icon_jindutiao with another colour
 * otherwise. A new view is inflated for every position without recycling, and getItem and
 * getItemId carry no data.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.MyOrdersModel;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

public class ExitOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Despite its name, this is a single order, and every row reads its apply date and refund
	 * state.
	 */
	private MyOrdersModel list ;
	public ExitOrderAdapter(Context c,MyOrdersModel list){
		this.context = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		// There are always four rows, one per refund step, whatever the order's state.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh view is inflated on every call, so each row's styling
		// starts from the layout defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.exit_order_item, null);
		ImageView exit_jd_img=(ImageView)view.findViewById(R.id.exit_jd_img);
		TextView exit_commit=(TextView)view.findViewById(R.id.exit_commit);
		TextView exit_time=(TextView)view.findViewById(R.id.exit_time);
		// Step 0 is always drawn with icon_jindutiao02; step 1 uses it for states 1 or 2, step 2
		// for states 2 or 3, and step 3 only for state 2. For example, state 3 marks steps 0 and 2
		// and leaves steps 1 and 3 plain, while state 2 marks all four.
		switch (position) {
		case 0:
			exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
			exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
			exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));

			exit_commit.setText("提交申请");
			// The apply date is formatted by PublicMethodUtil.getDateTime, and the fixed suffix is
			// then appended.
			exit_time.setText(PublicMethodUtil.getDateTime(list.getApplyDate())+"已受理");
			break;
		case 1:
			if (list.getRefundState() == 1) {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
			}
			else if (list.getRefundState() == 2) {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));

			} else {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
			}
			// These labels are set after the state branches, so every refund state shows the same
			// text for this step.
			exit_commit.setText("下乡客处理成功");
			exit_time.setText("预计1-2天完成处理");
			break;
		case 2:
			if (list.getRefundState() == 2) {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));

			}else if (list.getRefundState() == 3) {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_commit.setText("下乡客处理成功");
				exit_time.setText("预计1-2天完成处理");

			} else {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
			}

			exit_commit.setText("支付平台处理完成");
			exit_time.setText("预计3天完成处理");
			break;
		case 3:
			if (list.getRefundState() == 2) {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao02);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rp_toast_offline_avoid_tafficjam_error));
			}else {
				exit_jd_img.setBackgroundResource(R.drawable.icon_jindutiao);
				exit_commit.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
				exit_time.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.string.nsdk_string_rg_ar_warning));
			}
			// The final step's texts are also the same in every refund state; only the icon and
			// colour change.
			exit_commit.setText("退款成功");
			exit_time.setText("预计3天完成处理");
			break;

		}

		return view;
	}

}
