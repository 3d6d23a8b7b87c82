/*
 * Fills a list of assignment rows from a list of MessionDate entries, one row per entry, showing
 * its assignment text, reward and a status line. getView inflates the row layout only when no
 * recycled view is given and keeps its three TextViews in a ViewHolder stored as the view's tag,
 * so later calls only rebind text and color. The status line is chosen by the row's index as well
 * as by its data: index 2 shows a day count, and every other row shows completed or not completed.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.db.entity.MessionDate;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import java.util.List;

/**
 * 
 * @ClassName MineAssignmentAdapter.java
 * @Description 我的任务
 */
@SuppressLint("ResourceAsColor")
public class MineAssignmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Held by reference, not copied. getCount calls size on it, so it must not be null.
	 */
	private List<MessionDate> messionDateList;

	public MineAssignmentAdapter(Context context,
			List<MessionDate> messionDateList) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.messionDateList = messionDateList;
	}

	@Override
	public int getCount() {
		return messionDateList.size();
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
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters of the row layout are not
			// resolved against the list.
			convertView = inflater.inflate(
					R.layout.mine_assignment_list_item_layout, null);
			vHolder.assignment_text = (TextView) convertView
					.findViewById(R.id.assignment_text);
			vHolder.reward_text = (TextView) convertView
					.findViewById(R.id.reward_text);
			vHolder.statu_text = (TextView) convertView
					.findViewById(R.id.statu_text);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		vHolder.assignment_text.setText(messionDateList.get(position)
				.getAssignment());
		vHolder.reward_text.setText(messionDateList.get(position).getReward());

		// The third row (index 2) always uses the day-count form whatever its data holds, e.g.
		// status "5" is shown as "5天".
		switch (position) {
		case 2:
			vHolder.statu_text.setTextColor(mContext.getResources()
					.getColorStateList(
							com.baidu.navisdk.R.string.nsdk_string_navi_calc_mod_format));
			vHolder.statu_text.setText(messionDateList.get(position).getStatu()
					+ "天");
			break;

		default:
			// For all other rows a status equal to "1" shows "已完成" (completed), and any other
			// value shows "未完成" (not completed) with the second text color.
			if (VillageInfoUtil.isSame(messionDateList.get(position).getStatu(),
					"1")) {
				vHolder.statu_text.setTextColor(mContext.getResources()
						.getColorStateList(
								com.baidu.navisdk.R.string.nsdk_string_navi_calc_mod_format));
				vHolder.statu_text.setText("已完成");
			} else {
				vHolder.statu_text.setTextColor(mContext.getResources()
						.getColorStateList(
								com.baidu.navisdk.R.string.nsdk_string_navi_time_const));
				vHolder.statu_text.setText("未完成");
			}
			break;
		}

		return convertView;
	}

	private final class ViewHolder {
		private TextView assignment_text;
		private TextView reward_text;
		private TextView statu_text;
	}

}
