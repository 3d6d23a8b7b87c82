/*
 * Collects app-wide helpers: string storage in SharedPreferences, token and daily-update checks
 * based on stored timestamps, input checks, and helpers for the keyboard, the dialer, starting
 * activities and formatting. The input checks show a toast and return false on bad input.
 * invalidToken and invalidUpdate read values that must first be saved with
 * setValueBySharedPreferences under TIME, EXPIRES_IN and UPDATE_TIME; a value never saved reads as
 * the empty string.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.XXKApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 系统管理类
 * 
 * 
 */
public class D_SystemUitl {

	/**
	 * Each key also names its own preferences file, because the accessors below use the tag for
	 * both.
	 */
	public static final String EXPIRES_IN = "expires_in";
	public static final String UPDATE_TIME = "update_time";
	public static final String TIME = "time";
	public static final String ISFRIST = "app_code";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String ISMESSAGE = "ismessage";
	public static final String ACCEESSTOKEN = "acceesstoken";

	/**
	 * 
	 * 解析SharedPreferences
	 * 
	 * @return
	 */
	public static String getValueBySharedPreferences(String tags,
			Context context) {

		// The tag is both the file name and the key; a null context or a missing value gives "".
		return context == null ? "" : context.getApplicationContext()
				.getSharedPreferences(tags, Context.MODE_APPEND)
				.getString(tags, "");
	}

	public static void setValueBySharedPreferences(String tags,
			Context context, String value) {

		if (context != null) {
			SharedPreferences mSharedPreferences = context
					.getApplicationContext().getSharedPreferences(tags,
							Context.MODE_APPEND);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(tags, value);
			// commit writes synchronously, so a read right after sees the new value.
			editor.commit();
		}

	}

	public static void clearValueBySharedPreferences(String tags,
			Context context) {

		// Clears the whole file named by tag; unlike the getter and setter, there is no null check
		// on context.
		SharedPreferences mSharedPreferences = context
				.getApplicationContext().getSharedPreferences(tags,
						Context.MODE_APPEND);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 
	 *验证Token是否有效
	 */
	public static boolean isInvalidByToken(String time, String nowtime,String expires_in) {
		// Returns true while the token is still within its lifetime, that is, when the seconds
		// from time to nowtime are at most expires_in. Saved at 10:00:00, now 10:30:00 and
		// expires_in 3600 gives 1800 <= 3600, so true.
		boolean isInvalid = false;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = df.parse(nowtime);
			Date date = df.parse(time);
			long l = (now.getTime() - date.getTime()) / 1000;
			// Only ParseException is caught: an empty or malformed date gives false, while a
			// non-numeric expires_in throws NumberFormatException to the caller.
			long expires = Long.parseLong(expires_in);
			isInvalid = l <= expires ? true : false;
		} catch (ParseException e) {
			isInvalid = false;
		}
		return isInvalid;
	}
	/**
	 * 
	 *Token是否有效
	 */
	public static final boolean invalidToken(Context mContext) {

		
		String time = getValueBySharedPreferences(TIME, mContext);
		String expires_in = getValueBySharedPreferences(EXPIRES_IN, mContext);
		// Formatted with the same pattern isInvalidByToken parses, so TIME must be stored in this
		// form too.
		String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));

		// True here means the token has not yet expired, as the log says.
		if (isInvalidByToken(time, nowTime, expires_in)) {
			XXKApplication.showLog("Token未过期");
			return true;
		} else {
			XXKApplication.showLog("Token已过期");

		}
		return false;
	}

	/**
	 * 数据是否更新(24小时进行一次数据更新)
	 * 
	 * @return
	 */
	public static final boolean invalidUpdate(Context mContext) {

		try {
			String update_time = getValueBySharedPreferences(UPDATE_TIME,
					mContext);
			// UPDATE_TIME must be stored in a form this pattern parses; an empty or unparsable
			// value returns true, which asks for an update.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			Date start = sdf.parse(update_time);

			Date end = new Date();

			long cha = end.getTime() - start.getTime();
			// False only when the last update lies 0 to 24 hours in the past. 30 hours ago gives
			// true, and so does a stored time in the future, whose difference is negative.
			if (cha >= 0
					&& ((((cha * 1.0 / 1000) / 60) / 60) <= (24 * 1.0))) {
				return false;
			}
		} catch (ParseException e) {
			return true;
		}

		return true;
	}

	/**
	 * 获取AacceessToken
	 * 
	 * @return
	 */
	public static final HashMap<String, String> getAcceessToken(Context mContext) {

		HashMap<String, String> headers = new HashMap<String, String>();
		// An empty stored token still gives the header "Bearer " with nothing after it.
		headers.put(
				"Authorization",
				"Bearer "
						+ getValueBySharedPreferences(ACCEESSTOKEN, mContext));
		return headers;
	}

	/**
	 * 软键盘弹起、收起
	 * 
	 * @param activity
	 */
	public static void InputMethodManager(Activity activity, boolean isShow) {
		View input = activity.getWindow().peekDecorView();
		InputMethodManager inputmanger = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first on every call; isActive is then checked to decide between
		// hiding again and forcing it open.
		inputmanger.hideSoftInputFromWindow(input.getWindowToken(), 0);

		boolean isopen = inputmanger.isActive();// isOpen若返回true，则表示输入法打开
		if (isopen && !isShow) {
			inputmanger.hideSoftInputFromWindow(input.getWindowToken(), 0);
		} else if (!isopen && isShow) {
			inputmanger.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * 判断程序是否在运行
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(packageName)) {
				Log.i("NotificationLaunch",
						String.format("the %s is running, isAppAlive return true",
								packageName));
				return true;
			}
		}
		Log.i("NotificationLaunch",
				String.format("the %s is not running, isAppAlive return false",
						packageName));
		return false;
	}

	/**
	 * 开启Activity
	 * 
	 * @param context
	 * @param activity
	 * @param mIntent
	 * @param isFinish
	 */
	public static void startActivity(Context context, Activity activity,
			Intent mIntent, boolean isFinish) {
		// The target is the activity argument's class; the instance only supplies that class.
		mIntent.setClass(context, activity.getClass());
		context.startActivity(mIntent);
		// When isFinish is true, context must be an Activity, or the cast throws.
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	/**
	 * 检测密码是否为空字符串
	 * 
	 * @param password
	 * @param activity
	 * @return
	 */
	public static boolean isPassword(String password, Activity activity) {

		// Accepts 6 or more characters; anything shorter shows a toast and returns false.
		if (password == null || "".equals(password)) {

			Toast.makeText(activity, "密码不能为空,且密码必须在六位数以上!",
					Toast.LENGTH_SHORT).show();

		} else if (password.length() <= 5) {

			Toast.makeText(activity, "密码必须在六位数以上!", Toast.LENGTH_SHORT)
					.show();
		} else {
			return true;
		}
		return false;

	}

	/**
	 * 检测验证码是否为空字符串
	 * 
	 * @param verification
	 * @param activity
	 * @return
	 */
	public static boolean isVerification(String verification, Activity activity) {

		if (verification == null || "".equals(verification)) {

			Toast.makeText(activity, "验证码不能为空,且验证码是六位数!",
					Toast.LENGTH_SHORT).show();
		} else if (verification.length() != 6) {

			Toast.makeText(activity, "验证码必须是六位数!", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;

	}

	/**
	 * 检测信息文本是否为空字符串
	 * 
	 * @param username
	 * @param password
	 * @param activity
	 * @return
	 */
	public static boolean isInformation(String username, String password,
			Activity activity) {
		// The checks run in order and stop at the first failure, so each call shows at most one
		// toast.
		if( username == null || "".equals(username)){

			Toast.makeText(activity, "用户名不能为空,且用户名必须为手机号码!",
					Toast.LENGTH_SHORT).show();

		} else if (!isMobileNO(username)) {

			Toast.makeText(activity, "您输入的是非法号码,请输入手机号码！",
					Toast.LENGTH_SHORT).show();
		} else if (password == null || "".equals(password)) {

			Toast.makeText(activity, "密码不能为空,且密码必须在六位数以上!",
					Toast.LENGTH_SHORT).show();
		} else if (password.length() <= 5) {

			Toast.makeText(activity, "密码必须在六位数以上!", Toast.LENGTH_SHORT)
					.show();
		} else {
			return true;
		}
		return false;

	}

	/**
	 * 手机号验证
	 * 
	 * @param mobiles
	 * @return 验证通过返回true
	 */
	public static boolean isMobileNO(String mobiles) {

		// Matches 11 digits starting with 1, such as 13812345678; a null argument throws, so
		// callers check for null first, as isInformation does.
		Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 *打电话
	 * 
	 */
	public static void callPhone(String number, Activity activity) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 检测意见反馈文本是否为空字符串
	 * 
	 * @param feedbackText
	 * @param activity
	 * @return
	 */
	public static boolean isFeedBackTextNull(String feedbackText,
			Activity activity) {
		if (feedbackText == null || "".equals(feedbackText)) {

			Toast.makeText(activity, "意见反馈不能为空", Toast.LENGTH_SHORT).show();

		} else if (feedbackText.length() >= 300) {

			Toast.makeText(activity, "意见反馈内容过长,不能超过300个字",
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;

	}


	/***
	 * float 保留两位小数输出
	 * 
	 * @param f
	 * @return
	 */
	public static String getFloatFormatString(float f) {
		// Rounds to two places and pads with zeros: 2 gives "2.00" and 3.14159 gives "3.14".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String p = decimalFormat.format(f);
		return p;
	}

	/**
	 * string相等验证
	 * 
	 * @param value
	 * @param toValue
	 * @return
	 */
	public static boolean isSame(String value, String toValue) {
		// A null or empty value gives false even when toValue is also empty; a null toValue gives
		// false.
		if (!TextUtils.isEmpty(value)) {
			if (value == toValue || value.equals(toValue)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 获取本机的版本号
	 */
	public static String getVersionName(Context context) {
		// Returned unchanged when the package lookup throws.
		String versionName = "获取失败";

		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
		}

		return versionName;
	}
}
