package com.cn.welbelor.village.tourism.library.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络加载 HTML 里 img 图片的 ImageGetter。
 * 先返回一个空的占位图，图片下载完成后换上(宽度超过 TextView 时按比例缩到 TextView 宽度)并刷新文字。
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

	private final TextView container;

	public HtmlHttpImageGetter(TextView textView) {
		this.container = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		UrlDrawable urlDrawable = new UrlDrawable();
		new ImageGetterAsyncTask(urlDrawable, container).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
		return urlDrawable;
	}

	private static class ImageGetterAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private final UrlDrawable urlDrawable;
		private final TextView container;

		ImageGetterAsyncTask(UrlDrawable urlDrawable, TextView container) {
			this.urlDrawable = urlDrawable;
			this.container = container;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(params[0]).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(15000);
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
			if (maxWidth > 0 && width > maxWidth) {
				height = height * maxWidth / width;
				width = maxWidth;
			}
			drawable.setBounds(0, 0, width, height);
			urlDrawable.setBounds(0, 0, width, height);
			urlDrawable.drawable = drawable;
			// 重新设置文字，让 TextView 按图片的新尺寸重新排版
			container.setText(container.getText());
		}
	}

	/**
	 * 占位图，图片下载完成后绘制真正的图片
	 */
	private static class UrlDrawable extends Drawable {

		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
