package com.cn.welbelor.village.tourism.library.togglebuttom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并回调 OnToggleChanged。
 * 开时为绿色底、圆点在右，关时为灰色边框、圆点在左。
 */
public class ToggleButton extends View {

	private static final int ON_COLOR = Color.parseColor("#4ebb7f");
	private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
	private static final int OFF_COLOR = Color.WHITE;
	private static final int SPOT_COLOR = Color.WHITE;

	private boolean toggleOn = false;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOn = !toggleOn;
				invalidate();
				if (listener != null) {
					listener.onToggle(toggleOn);
				}
			}
		});
	}

	/**
	 * 设为开(不回调)
	 */
	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	/**
	 * 设为关(不回调)
	 */
	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (50 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2f;
		float border = Math.max(1f, h / 20f);
		paint.setStyle(Paint.Style.FILL);
		rect.set(0, 0, w, h);
		paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (!toggleOn) {
			rect.set(border, border, w - border, h - border);
			paint.setColor(OFF_COLOR);
			canvas.drawRoundRect(rect, radius - border, radius - border, paint);
		}
		float spotRadius = radius - border;
		float cx = toggleOn ? w - radius : radius;
		paint.setColor(toggleOn ? SPOT_COLOR : OFF_BORDER_COLOR);
		canvas.drawCircle(cx, radius, spotRadius, paint);
		if (!toggleOn) {
			paint.setColor(SPOT_COLOR);
			canvas.drawCircle(cx, radius, spotRadius - border, paint);
		}
	}

	/**
	 * 开关状态变化回调
	 */
	public interface OnToggleChanged {
		void onToggle(boolean on);
	}
}
