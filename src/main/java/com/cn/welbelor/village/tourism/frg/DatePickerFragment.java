package com.cn.welbelor.village.tourism.frg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 生日选择对话框：选定的日期以 yyyy-MM-dd 交给 ChengDate
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	private ChengDate chengDates;

	public interface ChengDate {
		void chengDate(String date);
	}

	public void setChengDates(ChengDate chengDates) {
		this.chengDates = chengDates;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// 生日不会在今天之后
		dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (chengDates != null) {
			chengDates.chengDate(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
		}
	}
}
