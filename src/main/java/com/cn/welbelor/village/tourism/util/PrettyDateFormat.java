/*
 * Parses "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" strings and turns them into display text: relative
 * ages for past times, countdowns for future times, status labels for events, and custom
 * reformatting. The shared parsers live in per-thread SimpleDateFormat copies because that class
 * is not thread-safe, while several methods create a fresh formatter on each call. Unparseable
 * input yields null, false, an empty string or the original text, depending on the method.
 */
package com.cn.welbelor.village.tourism.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class PrettyDateFormat {

	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * * @param sdate target time * @return result About today return
	 * true otherwise return false
	 */
	public static boolean isToday(String sdate) {
		boolean b = false;
		// Only the date part matters: both sides are formatted to yyyy-MM-dd and compared as
		// strings, and unparseable input gives false. Because parse stops at the end of the
		// pattern, a full date-time string is accepted and its time part is ignored.
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * * @param dateString target time * @return true if the current time
	 * is before the target time, otherwise false
	 */
	public static boolean isDateBefore(String dateString) {
		boolean flag = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		if (!TextUtils.isEmpty(dateString)) {
			Date date2 = null;
			try {
				date2 = df.parse(dateString);
			} catch (ParseException e) {
				return flag;
			}
			Date date1 = new Date();
			// True only when the parsed time is still in the future; empty or unparseable text
			// gives false.
			flag = date1.before(date2);
		} else {
			return flag;
		}
		return flag;
	}

	/** * string to data yyyy-MM-dd */
	public static Date toDate(String sdate) {
		Date date = null;
		try {
			date = dateFormater2.get().parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	public static Date toDateTime(String sdate) {
		Date date = null;
		try {
			date = dateFormater.get().parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	/***
	 * 获取年 月 日 时 分 秒
	 * @param occurTime yyyy-MM-dd HH:mm:ss
	 * @return String
	 */
	public static String getTimeForListView(String occurTime) {
		String timeStr = "";
		if (occurTime == null) {
			timeStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date;
			Date now;
			try {
				date = df.parse(occurTime);
				now = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
				return occurTime;
			}
			// diff is the age in milliseconds, day counts whole days, and hour, min and s are the
			// remainders. For example, an age of 2 h 5 min 10 s gives day 0, hour 2 and "2小时前". An
			// age of 1 day 3 h gives "1天前", and ages of 3 days or more fall back to the month-day
			// clock format.
			long diff = now.getTime() - date.getTime();
			long month = diff / (30L * 24 * 60 * 60 * 1000);
			long day = diff / (24 * 60 * 60 * 1000);
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = (diff / (60 * 1000) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			if (month < 12 && month > -12) {// 小于12月
				if (month >= 1) {
					timeStr = new SimpleDateFormat("MM月dd HH:mm").format(date);
				} else if (day >= 3) {
					timeStr = new SimpleDateFormat("MM月dd HH:mm").format(date);
				} else if (day >= 1) {
					timeStr = day + "天前";
				} else if (day < 1) {
					if (hour < 1) {
						if (min < 1) {
							timeStr = s + "秒钟前";
						} else {
							timeStr = min + "分钟前";
						}

					} else {
						timeStr = hour + "小时前";
					}
				}else{
					timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
				}
			} else {
				// Ages of twelve or more 30-day months, in either direction, print the full date
				// and time.
				timeStr = df.format(date);
			}
			printMsg(month + "月 " + day + "天  " + hour + "小时  " + min + "分  "
					+ s + "秒");
		}
		return timeStr;
	}
	private static void printMsg(String str) {
	}

	/**
	 * 获取年 月 日 时 分 秒
	 * 
	 * @param occurTime
	 *            2015-07-29 15:44:03
	 * @return
	 */
	public static String getTimeForListView1(String occurTime) {
		String timeStr = "";
		if (occurTime == null) {
			timeStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA);
			Date date;
			Date now;
			try {
				date = df.parse(occurTime);
				now = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
				return occurTime;
			}
			// Counts down to a future time: diff is the time remaining, month counts 30-day
			// blocks, and day is the remainder after them. For example, 40 days remaining gives
			// "1月10天", and 1 day 2 h 30 min gives "1天2小时30分钟".
			long diff = date.getTime() - now.getTime();

			long month = diff / (30L * 24 * 60 * 60 * 1000);
			long day = diff / (24 * 60 * 60 * 1000) - month * 30;
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = (diff / (60 * 1000) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
					* 60);
			printMsg(diff
					+ ""
					+ month
					+ "月 "
					+ day
					+ "天  "
					+ hour
					+ "小时  "
					+ min
					+ "分  "
					+ s
					+ "秒");
			if (month < 12 && month > -12) {// 小于12月
				if (month >= 1) {
					timeStr = month + "月" + day + "天";
				} else if (day >= 1) {
					timeStr = day + "天" + hour + "小时" + min + "分钟";
				} else if (day >= 1) {
					if (min >= 1) {
						timeStr = day + "天" + min + "分钟";
					} else {
						timeStr = day + "天";
					}
				} else if (day < 1) {
					if (hour < 1) {
						if (min < 1) {
							timeStr = s + "秒";
						} else {
							timeStr = min + "分钟";
						}

					} else {
						timeStr = hour + "小时";
					}
				} else {
					timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(date);
				}
			} else {
				// Twelve or more months in either direction show only the month count.
				timeStr = month + "月";
			}
		}
		return timeStr;
	}

	/***
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @param formatStr
	 *            时间的格式
	 * @return String
	 */
	public static String getDataFromSting(String time, String formatStr) {
		String timeStr = "";
		if (time == null) {
			timeStr = "";
		} else {
			Date date = toDateTime(time);
			// Input that does not match the full date-time pattern gives an empty string, and a
			// null formatStr falls back to that same pattern.
			if (date == null) {
				return "";
			}
			if (formatStr == null) {
				formatStr = "yyyy-MM-dd HH:mm:ss";
			}
			timeStr = new SimpleDateFormat(formatStr, Locale.CHINA)
					.format(date);
		}
		return timeStr;
	}

	/**
	 * 活动时间计算(正在进行，即将开始)
	 * 
	 * @param occurTime
	 *            2015-07-29 15:44:03
	 * @return 正在进行，即将开始
	 */
	public static CharSequence getTimeForAcitivityList(String occurTime,
			long nowTime) {
		String timeStr = "";
		if (occurTime == null) {
			timeStr = "";
		} else {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA);
			Date date;
			Date now;
			try {
				date = df.parse(occurTime);
				now = new Date();
			} catch (ParseException e) {
				e.printStackTrace();
				return occurTime;
			}
			// A start time strictly in the past gives the ongoing label and anything else gives
			// the upcoming label, compared against the device clock at call time. Unparseable text
			// is returned unchanged.
			long endTime = now.getTime() - date.getTime();
			if (endTime > 0) {
				timeStr = "正在进行";
			} else {
				timeStr = "即将开始";
			}
		}
		return timeStr;
	}
}
