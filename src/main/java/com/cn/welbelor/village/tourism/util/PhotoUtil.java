package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 上传用的图片压缩
 */
public class PhotoUtil {

	/** 上传图片的 JPEG 质量 */
	private static final int QUALITY = 80;

	/**
	 * 把本地图片按 maxWidth x maxHeight 缩小读取（见 ImageUtil.getimagePathToBitmap）后按 JPEG 压缩成字节；读取失败返回空数组
	 */
	public static byte[] getCompressBitmapBytes(Context context, String path, int maxWidth, int maxHeight) {
		Bitmap bitmap = ImageUtil.getimagePathToBitmap(path, maxWidth, maxHeight);
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
		bitmap.recycle();
		return baos.toByteArray();
	}
}
