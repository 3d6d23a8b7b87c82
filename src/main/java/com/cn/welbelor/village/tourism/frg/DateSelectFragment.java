package com.cn.welbelor.village.tourism.frg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 邀约时间选择对话框：日期加时分，确定时以 yyyy-MM-dd HH:mm 和毫秒时间交给 ChengDate
 */
public class DateSelectFragment extends DialogFragment {
	private ChengDate chengDates;

	public interface ChengDate {
		void chengDate(String timeString, long nowTime);
	}

	public void setChengDates(ChengDate chengDates) {
		this.chengDates = chengDates;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(getActivity());
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		datePicker.setMinDate(c.getTimeInMillis() - 1000);
		final TimePicker timePicker = new TimePicker(getActivity());
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		// 两个选择器叠起来比窗口高，放进 ScrollView 后确定、取消按钮才点得到
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(layout);
		return new AlertDialog.Builder(getActivity()).setTitle("选择时间").setView(scroll)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar time = Calendar.getInstance();
						time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
						time.set(Calendar.MILLISECOND, 0);
						if (chengDates != null) {
							chengDates.chengDate(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
									datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(), timePicker.getCurrentMinute()),
									time.getTimeInMillis());
						}
					}
				}).setNegativeButton("取消", null).create();
	}
}
