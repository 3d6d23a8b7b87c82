package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的文件目录：SD卡可用时在 SD卡的 villageforqineng 目录下，否则在应用的缓存目录下
 */
public class FileUtils {

	private static final String ROOT_DIR = "villageforqineng";
	private static final String IMAGE_CACHE_DIR = "imageCache";
	private static final String JSON_CACHE_DIR = "jsonCache";
	private static final String TEMP_DIR = "temp";

	private Context context;

	public FileUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 图片缓存目录
	 */
	public File createFileModelByImagCache() {
		return createDir(IMAGE_CACHE_DIR);
	}

	/**
	 * 接口数据(json)缓存目录
	 */
	public File createFileModelByJsonCache() {
		return createDir(JSON_CACHE_DIR);
	}

	/**
	 * 临时文件目录（拍照等）
	 */
	public File createFileModelByTemp() {
		return createDir(TEMP_DIR);
	}

	private File createDir(String name) {
		File root;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
		} else {
			root = context.getCacheDir();
		}
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
