package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条：两个滑块在 [MIN, MAX] 之间拖动，拖动时回调当前区间。
 * 用于价格筛选（0~25，对应6个价格刻度）。
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max);
    }

    private static final float MIN = 0;
    private static final float MAX = 25;

    private float currentMin = MIN;
    private float currentMax = MAX;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int lineColor = Color.parseColor("#D7D7D7");
    private int rangeColor = Color.parseColor("#49C6D8");
    private float thumbRadius;
    private float lineHeight;

    //正在拖动的滑块：0 无，1 左滑块，2 右滑块
    private int touchingThumb = 0;
    private OnRangeChangedListener onRangeChangedListener;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbStrokePaint.setColor(lineColor);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.onRangeChangedListener = listener;
    }

    /**
     * 设置两个滑块的位置（不回调监听）
     */
    public void setValue(float min, float max) {
        if (min > max) {
            float temp = min;
            min = max;
            max = temp;
        }
        currentMin = clamp(min);
        currentMax = clamp(max);
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float getLineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float getLineWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2);
    }

    private float valueToX(float value) {
        return getLineLeft() + (value - MIN) / (MAX - MIN) * getLineWidth();
    }

    private float xToValue(float x) {
        return clamp(MIN + (x - getLineLeft()) / getLineWidth() * (MAX - MIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = getLineLeft();
        float right = left + getLineWidth();
        float minX = valueToX(currentMin);
        float maxX = valueToX(currentMax);

        linePaint.setColor(lineColor);
        canvas.drawLine(left, centerY, right, centerY, linePaint);
        linePaint.setColor(rangeColor);
        canvas.drawLine(minX, centerY, maxX, centerY, linePaint);

        drawThumb(canvas, minX, centerY);
        drawThumb(canvas, maxX, centerY);
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        canvas.drawCircle(x, y, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float minX = valueToX(currentMin);
                float maxX = valueToX(currentMax);
                // 选离触点较近的滑块；两个滑块重叠时按触点在哪一侧决定
                if (Math.abs(x - minX) < Math.abs(x - maxX)
                        || (minX == maxX && x < minX)) {
                    touchingThumb = 1;
                } else {
                    touchingThumb = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                touchingThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        if (touchingThumb == 0) {
            return;
        }
        float value = xToValue(x);
        if (touchingThumb == 1) {
            currentMin = Math.min(value, currentMax);
        } else {
            currentMax = Math.max(value, currentMin);
        }
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, currentMin, currentMax);
        }
    }
}
