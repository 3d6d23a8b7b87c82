package com.cn.welbelor.village.tourism.util;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 公共方法：判空、日期显示、文字整理、3DES 加密
 */
public class PublicMethodUtil {

	private static final String ALGORITHM_3DES = "DESede";
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	/** 3DES 密钥长度 */
	private static final int KEY_LENGTH = 24;

	/**
	 * 字符串为 null、只有空白或为 "null" 时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 把接口返回的时间（如 "2016-05-20T09:30:00" 或 "2016-05-20 09:30:00"）显示为
	 * "2016-05-20 09:30"；只有日期时原样返回日期，为空返回空串，无法解析时原样返回
	 */
	public static String getDateTime(String dateTime) {
		if (isEmpty(dateTime)) {
			return "";
		}
		String value = dateTime.trim().replace('T', ' ');
		if (value.length() <= 10) {
			return value;
		}
		Date date = parse(value, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			date = parse(value, "yyyy-MM-dd HH:mm");
		}
		if (date == null) {
			return value;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * 日期（yyyy-MM-dd 开头）加上 days 天，返回 yyyy-MM-dd；无法解析时原样返回
	 */
	public static String addDay(String date, int days) {
		if (isEmpty(date)) {
			return "";
		}
		String value = date.trim();
		Date day = parse(value.length() > 10 ? value.substring(0, 10) : value, "yyyy-MM-dd");
		if (day == null) {
			return value;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	private static Date parse(String value, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		try {
			return format.parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 全角转半角（全角空格变空格，全角字母数字标点变半角）；null 返回空串
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return "";
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 中文标点换成英文标点并去掉『』，首尾去空白，例如 "【好】，。" 变成 "[好],."；null 返回空串
	 */
	public static String stringFilter(String str) {
		if (str == null) {
			return "";
		}
		str = str.replace("【", "[").replace("】", "]").replace("！", "!").replace("。", ".")
				.replace("，", ",").replace("、", ",");
		Pattern p = Pattern.compile("[『』]");
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 随机生成 24 位（字母数字）的 3DES 私钥
	 */
	public static String generateKey() {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(KEY_LENGTH);
		for (int i = 0; i < KEY_LENGTH; i++) {
			sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 3DES 加密（ECB/PKCS5Padding）
	 *
	 * @param keybyte 24 字节密钥
	 * @param src     明文
	 * @return 密文，失败返回 null
	 */
	public static byte[] encryptMode(byte[] keybyte, byte[] src) {
		try {
			SecretKey deskey = new SecretKeySpec(keybyte, ALGORITHM_3DES);
			Cipher c1 = Cipher.getInstance(ALGORITHM_3DES + "/ECB/PKCS5Padding");
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return c1.doFinal(src);
		} catch (Exception e) {
			return null;
		}
	}
}
