package com.cn.welbelor.village.tourism.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片工具：按尺寸读取本地图片、压缩、圆角、Fresco 按尺寸加载
 */
public class ImageUtil {

	/** 未给出尺寸时读取本地图片的默认最大宽高 */
	private static final float DEFAULT_WIDTH = 480f;
	private static final float DEFAULT_HEIGHT = 800f;

	/**
	 * 按给定宽高缩小（2 的幂采样）读取本地图片；宽、高不大于 0 时分别按 480、800 读取。路径为空或读取失败返回 null
	 */
	public static Bitmap getimagePathToBitmap(String srcPath, float width, float height) {
		if (srcPath == null || srcPath.length() == 0) {
			return null;
		}
		float ww = width > 0 ? width : DEFAULT_WIDTH;
		float hh = height > 0 ? height : DEFAULT_HEIGHT;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先只读宽高
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int w = options.outWidth;
		int h = options.outHeight;
		if (w <= 0 || h <= 0) {
			return null;
		}
		int inSampleSize = 1;
		while (w / (inSampleSize * 2) >= ww || h / (inSampleSize * 2) >= hh) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	/**
	 * 按 JPEG 质量 quality(0-100) 压缩成输入流；bitmap 为 null 返回 null
	 */
	public static InputStream compressImageToStream(Bitmap image, int quality) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (!image.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
			return null;
		}
		return new ByteArrayInputStream(baos.toByteArray());
	}

	/**
	 * 用 Fresco 按 width x height 缩小解码加载图片
	 */
	public static void loadImage(Uri uri, SimpleDraweeView draweeView, int width, int height) {
		if (uri == null || draweeView == null) {
			return;
		}
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(draweeView.getController())
				.setImageRequest(request)
				.build();
		draweeView.setController(controller);
	}

	/**
	 * 圆角图片。bitmap 为 null 时使用资源图 defaultResId；width、height 大于 0 时先缩放到该尺寸
	 *
	 * @param pixels 圆角半径
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels, Resources res, int defaultResId,
			float width, float height) {
		if (bitmap == null) {
			if (res == null || defaultResId == 0) {
				return null;
			}
			bitmap = BitmapFactory.decodeResource(res, defaultResId);
			if (bitmap == null) {
				return null;
			}
		}
		int outWidth = width > 0 ? (int) width : bitmap.getWidth();
		int outHeight = height > 0 ? (int) height : bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		RectF rectF = new RectF(0, 0, outWidth, outHeight);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new Rect(0, 0, outWidth, outHeight), paint);
		return output;
	}
}
