// Stand-in for zcweng ToggleButton (com.zcw.togglebutton.ToggleButton): an on/off switch drawn as a
// rounded track with a round knob. A click flips it and tells the listener; setToggleOn/Off only
// set the state.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private static final int COLOR_ON = 0xFF4EBB7F;
	private static final int COLOR_OFF_BORDER = 0xFFDADBDA;
	private static final int COLOR_OFF = 0xFFFFFFFF;
	private static final int COLOR_KNOB = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean toggleOn;
	private OnToggleChanged listener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public void setToggleOn() {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff() {
		toggleOn = false;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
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
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2;
		float border = Math.max(1, height / 15);
		rect.set(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF_BORDER);
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (!toggleOn) {
			rect.set(border, border, width - border, height - border);
			paint.setColor(COLOR_OFF);
			canvas.drawRoundRect(rect, radius - border, radius - border, paint);
		}
		float knobRadius = radius - border;
		float cx = toggleOn ? width - radius : radius;
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(cx, radius, knobRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(COLOR_OFF_BORDER);
		canvas.drawCircle(cx, radius, knobRadius, paint);
	}
}
