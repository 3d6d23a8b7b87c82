package com.cn.welbelor.village.tourism.view.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：显示一个月的日期（6行×7列，前后补上相邻月份的日期），可左右切换月份。
 * setStart/setEnd 给出的日期段会标出底色；点击日期回调 OnItemClick。
 * 单选时起止日期都是点击的日期；多选时第一次点击为开始、第二次点击为结束。
 */
public class CalendarView extends View {

	private static final String[] WEEK_TEXT = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}

	//当前显示的月份（该月1日）
	private Calendar showMonth = Calendar.getInstance();
	//格子中的日期，按行优先
	private Date[] cellDates = new Date[ROWS * COLUMNS];
	private boolean selectMore = false;
	private Date start;
	private Date end;
	private Date selectedStartDate;
	private Date selectedEndDate;
	private Date downDate;
	private OnItemClickListener onItemClickListener;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		setCalendarData(new Date());
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	/**
	 * 可选日期段的开始
	 */
	public void setStart(Date start) {
		this.start = clearTime(start);
		invalidate();
	}

	/**
	 * 可选日期段的结束
	 */
	public void setEnd(Date end) {
		this.end = clearTime(end);
		invalidate();
	}

	/**
	 * 显示给定日期所在的月份
	 */
	public void setCalendarData(Date date) {
		showMonth.setTime(date);
		showMonth.set(Calendar.DAY_OF_MONTH, 1);
		clearTime(showMonth);
		calculateDates();
		invalidate();
	}

	/**
	 * 当前显示的年月，格式 "年-月"
	 */
	public String getYearAndmonth() {
		return showMonth.get(Calendar.YEAR) + "-" + (showMonth.get(Calendar.MONTH) + 1);
	}

	/**
	 * 上一月，返回新的 "年-月"
	 */
	public String clickLeftMonth() {
		showMonth.add(Calendar.MONTH, -1);
		calculateDates();
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * 下一月，返回新的 "年-月"
	 */
	public String clickRightMonth() {
		showMonth.add(Calendar.MONTH, 1);
		calculateDates();
		invalidate();
		return getYearAndmonth();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private void calculateDates() {
		Calendar calendar = (Calendar) showMonth.clone();
		// 第一行从本月1日所在周的周日开始
		int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		calendar.add(Calendar.DAY_OF_MONTH, -firstWeekDay);
		for (int i = 0; i < cellDates.length; i++) {
			cellDates[i] = calendar.getTime();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	private static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private static Date clearTime(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		clearTime(calendar);
		return calendar.getTime();
	}

	private boolean isInShowMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) == showMonth.get(Calendar.YEAR)
				&& calendar.get(Calendar.MONTH) == showMonth.get(Calendar.MONTH);
	}

	private static boolean inRange(Date date, Date from, Date to) {
		return from != null && to != null && !date.before(from) && !date.after(to);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		// 星期行 + 6行日期，格子为正方形
		int cell = width / COLUMNS;
		setMeasuredDimension(width, resolveSize(cell * (ROWS + 1), heightMeasureSpec));
	}

	private float getCellWidth() {
		return getWidth() / (float) COLUMNS;
	}

	private float getCellHeight() {
		return getHeight() / (float) (ROWS + 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getCellWidth();
		float cellHeight = getCellHeight();
		float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;

		textPaint.setColor(Color.parseColor("#999999"));
		for (int i = 0; i < COLUMNS; i++) {
			canvas.drawText(WEEK_TEXT[i], cellWidth * i + cellWidth / 2, cellHeight / 2 + textOffset, textPaint);
		}

		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < cellDates.length; i++) {
			Date date = cellDates[i];
			float left = cellWidth * (i % COLUMNS);
			float top = cellHeight * (i / COLUMNS + 1);
			boolean selected = inRange(date, selectedStartDate, selectedEndDate);
			if (selected) {
				bgPaint.setColor(Color.parseColor("#49C6D8"));
				canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, bgPaint);
			} else if (inRange(date, start, end)) {
				bgPaint.setColor(Color.parseColor("#D9F3F7"));
				canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, bgPaint);
			}
			if (selected) {
				textPaint.setColor(Color.WHITE);
			} else if (isInShowMonth(date)) {
				textPaint.setColor(Color.parseColor("#333333"));
			} else {
				textPaint.setColor(Color.parseColor("#CCCCCC"));
			}
			calendar.setTime(date);
			canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
					left + cellWidth / 2, top + cellHeight / 2 + textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP: {
			float x = event.getX();
			float y = event.getY();
			float slop = getCellWidth() / 2;
			if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
				return true;
			}
			int row = (int) (y / getCellHeight()) - 1;
			int column = (int) (x / getCellWidth());
			if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS) {
				return true;
			}
			onDateClicked(cellDates[row * COLUMNS + column]);
			return true;
		}
		}
		return super.onTouchEvent(event);
	}

	private void onDateClicked(Date date) {
		downDate = date;
		if (selectMore) {
			// 已选好一段或还没开始选时，这次点击作为开始；否则作为结束
			if (selectedStartDate == null || selectedEndDate != null) {
				selectedStartDate = date;
				selectedEndDate = null;
			} else if (date.before(selectedStartDate)) {
				selectedEndDate = selectedStartDate;
				selectedStartDate = date;
			} else {
				selectedEndDate = date;
			}
		} else {
			selectedStartDate = date;
			selectedEndDate = date;
		}
		invalidate();
		if (onItemClickListener != null && (!selectMore || selectedEndDate != null)) {
			onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
		}
	}
}
