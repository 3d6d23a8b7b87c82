package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆角的网络图片（Volley NetworkImageView）。默认显示为圆形（头像），
 * setCornerRadius 后显示为给定圆角（dp）的矩形。
 */
public class RoundAngleImageView extends NetworkImageView {

	//圆角半径（像素），小于0时为圆形
	private float cornerRadius = -1;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置圆角半径（dp）
	 */
	public void setCornerRadius(int radius) {
		cornerRadius = radius * getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		float radius = cornerRadius < 0 ? Math.min(width, height) / 2f : cornerRadius;
		clipPath.reset();
		rect.set(0, 0, width, height);
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
