package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片的磁盘缓存：每个 key 一个文件，总大小超过上限时先删除最久未使用的文件
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

	private final File mCacheDir;
	private final long mMaxSize;
	private final Bitmap.CompressFormat mCompressFormat;
	private final int mCompressQuality;

	public DiskLruImageCache(Context context, File cacheDir, int diskCacheSize,
			Bitmap.CompressFormat compressFormat, int quality) {
		mCacheDir = cacheDir;
		mMaxSize = diskCacheSize;
		mCompressFormat = compressFormat;
		mCompressQuality = quality;
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
	}

	@Override
	public synchronized void putBitmap(String key, Bitmap data) {
		if (key == null || data == null || data.isRecycled()) {
			return;
		}
		File file = getFile(key);
		File tmp = new File(mCacheDir, file.getName() + ".tmp");
		OutputStream out = null;
		boolean written = false;
		try {
			out = new BufferedOutputStream(new FileOutputStream(tmp), 8 * 1024);
			written = data.compress(mCompressFormat, mCompressQuality, out);
		} catch (IOException e) {
			written = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
				}
			}
		}
		if (written && (!file.exists() || file.delete()) && tmp.renameTo(file)) {
			trimToSize();
		} else {
			tmp.delete();
		}
	}

	@Override
	public synchronized Bitmap getBitmap(String key) {
		if (key == null) {
			return null;
		}
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// 文件损坏，删除
			file.delete();
			return null;
		}
		// 记录最近使用时间，供超出上限时淘汰
		file.setLastModified(System.currentTimeMillis());
		return bitmap;
	}

	/**
	 * 缓存中是否已有该 key
	 */
	public synchronized boolean isNotNull(String key) {
		return key != null && getFile(key).exists();
	}

	private File getFile(String key) {
		// key 只保留文件名可用的字符
		return new File(mCacheDir, key.replaceAll("[^a-zA-Z0-9_\\-]", "_"));
	}

	private void trimToSize() {
		File[] files = mCacheDir.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		if (size <= mMaxSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				long l = lhs.lastModified();
				long r = rhs.lastModified();
				return l < r ? -1 : (l == r ? 0 : 1);
			}
		});
		for (File f : files) {
			if (size <= mMaxSize) {
				break;
			}
			long length = f.length();
			if (f.delete()) {
				size -= length;
			}
		}
	}
}
