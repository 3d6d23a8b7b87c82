/*
 * Two-level image cache for Volley's ImageLoader: a memory LRU keyed by URL sits in front of a
 * DiskLruImageCache keyed by the URL's hash code as a decimal string. Bitmaps leaving memory are
 * written to disk if they are absent there, and disk hits are copied back into memory. The disk
 * cache is the one passed to the latest getInstance call, which must run before any lookup or
 * eviction.
 */
package com.cn.welbelor.village.tourism.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@SuppressLint("NewApi")
public class BitmapCache implements ImageLoader.ImageCache {
	private static LruCache<String, Bitmap> mCacheForBitmap;
	private static BitmapCache instance;
	private static DiskLruImageCache diskCache;

	public static BitmapCache getInstance(Context context,
			DiskLruImageCache cache) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		diskCache = cache;
		return instance;
	}

	public BitmapCache() {
	}

	public BitmapCache(Context context) {
		init(context);
	}

	/**
	 * 初始化缓存
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mCacheForBitmap = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				synchronized (this) {
					if (!diskCache.isNotNull(createKey(key))) {
						diskCache.putBitmap(createKey(key), oldValue);
					}
				}
			}

		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = mCacheForBitmap.get(url);
		if (bitmap == null) {
			synchronized (this) {
				bitmap = diskCache.getBitmap(createKey(url));
			}
			if (bitmap != null) {
				mCacheForBitmap.put(url, bitmap);
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCacheForBitmap.put(url, bitmap);
	}

	private String createKey(String url) {
		return String.valueOf(url.hashCode());
	}

	public void closeAll() {
		// evictAll removes every entry through entryRemoved, so entries not yet on disk are
		// written there first.
		mCacheForBitmap.evictAll();
	}
}
