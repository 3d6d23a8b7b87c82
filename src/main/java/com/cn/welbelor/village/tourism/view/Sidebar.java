package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母索引：按下或滑动到某个字母时回调该字母，由调用方滚动列表。
 * setIsTouch(false) 时不响应触摸（列表数据未准备好时）。
 */
public class Sidebar extends View {

	private static final String[] SECTIONS = {"顶", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface SideberEvent {
		void headerTextAndscroll(String headerString);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isTouch = true;
	private int lastIndex = -1;
	private SideberEvent sideberEvent;

	public Sidebar(Context context) {
		super(context);
		init();
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Sidebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setColor(Color.parseColor("#8C8C8C"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setIsTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}

	public void setSideberEvent(SideberEvent sideberEvent) {
		this.sideberEvent = sideberEvent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		float height = getHeight() / (float) SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			float y = height * i + height / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(SECTIONS[i], center, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isTouch) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			int index = (int) (event.getY() / (getHeight() / (float) SECTIONS.length));
			index = Math.max(0, Math.min(SECTIONS.length - 1, index));
			if (index != lastIndex) {
				lastIndex = index;
				if (sideberEvent != null) {
					sideberEvent.headerTextAndscroll(SECTIONS[index]);
				}
			}
			setBackgroundColor(Color.parseColor("#1F000000"));
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastIndex = -1;
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
