package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 本应用数据清除管理器：缓存大小的计算和清除
 */
public class DataCleanManager {

	/**
	 * SD卡根目录，SD卡不可用时返回 null
	 */
	public static File getSDpath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}

	/**
	 * 缓存总大小（内部缓存 + SD卡可用时的外部缓存），已格式化
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (getSDpath() != null) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * 清除内部缓存、外部缓存和SD卡上的 XiaXKCache 目录
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		File sd = getSDpath();
		if (sd != null) {
			deleteDir(context.getExternalCacheDir());
			deleteDir(new File(sd.getPath() + "/XiaXKCache"));
		}
	}

	/**
	 * 删除目录下的所有内容，目录本身保留
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			child.delete();
		}
	}

	/**
	 * 文件或目录的总字节数，不存在时为 0
	 */
	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] fileList = file.listFiles();
		if (fileList != null) {
			for (File child : fileList) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * 格式化单位：不足 1K 显示 "0K"，其余显示 K、M、G、T 并保留两位小数
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return scale(kiloByte) + "K";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return scale(megaByte) + "M";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return scale(gigaByte) + "G";
		}
		return scale(teraBytes) + "T";
	}

	private static String scale(double value) {
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
