package com.cn.welbelor.village.tourism.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class D_DateUtil {

	private static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * 按格式格式化日期，date 为空时返回空串
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 按格式解析日期字符串，为空或解析失败返回 null
	 */
	public static Date formatString(String dateStr, String pattern) {
		if (dateStr == null || dateStr.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 两个日期(yyyy-MM-dd 开头)相差的天数，例如 2016-05-01 到 2016-05-03 为 2；无法解析时为 0
	 */
	public static int daysBetween(String startDate, String endDate) {
		Date start = formatString(dayPart(startDate), "yyyy-MM-dd");
		Date end = formatString(dayPart(endDate), "yyyy-MM-dd");
		if (start == null || end == null) {
			return 0;
		}
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(start);
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(end);
		// 加上时区偏移（夏令时）后按整天计算
		long startMillis = startCal.getTimeInMillis() + startCal.get(Calendar.ZONE_OFFSET) + startCal.get(Calendar.DST_OFFSET);
		long endMillis = endCal.getTimeInMillis() + endCal.get(Calendar.ZONE_OFFSET) + endCal.get(Calendar.DST_OFFSET);
		return (int) ((endMillis - startMillis) / (24L * 60 * 60 * 1000));
	}

	/**
	 * 日期是星期几，例如 "周一"
	 */
	public static String getWeekOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	private static String dayPart(String dateStr) {
		if (dateStr != null && dateStr.length() > 10) {
			return dateStr.substring(0, 10);
		}
		return dateStr;
	}
}
