package com.cn.welbelor.village.tourism.view.selectarea;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cn.welbelor.village.tourism.view.selectarea.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，中间一行为当前项。当前项变化时回调 OnWheelChangedListener。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;

    //拖动中的偏移（像素），正数表示内容向下移动
    private float scrollingOffset = 0;
    private float lastTouchY;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    //item视图的父容器（只用于adapter生成视图，不显示）
    private FrameLayout itemsParent;
    private SparseArray<View> itemViews = new SparseArray<View>();
    private final Paint linePaint = new Paint();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemsParent = new FrameLayout(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * 设置可见的行数
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // 新数据比当前位置少时停在最后一项
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        invalidateWheel();
    }

    private void invalidateWheel() {
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，变化时回调监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 行高：取第一项的测量高度，最少36dp
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int minHeight = (int) (36 * getResources().getDisplayMetrics().density);
        itemHeight = minHeight;
        if (getItemsCount() > 0) {
            View first = viewAdapter.getItem(0, null, itemsParent);
            if (first != null) {
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(minHeight, first.getMeasuredHeight());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (80 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth();
        float centerTop = (getHeight() - itemHeight) / 2f;
        int half = visibleItems / 2 + 1;
        int count = getItemsCount();
        int current = Math.min(currentItem, Math.max(0, count - 1));

        canvas.save();
        canvas.clipRect(0, getPaddingTop(), width, getHeight() - getPaddingBottom());
        for (int k = -half; k <= half; k++) {
            int index = current + k;
            if (index < 0 || index >= count) {
                continue;
            }
            View view = getItemView(index);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            float top = centerTop + k * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(0, top);
            // 离中间越远越淡
            float distance = Math.abs(top - centerTop) / itemHeight;
            view.setAlpha(Math.max(0.3f, 1f - distance * 0.25f));
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        // 中间选中行的上下分隔线
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }

    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        case MotionEvent.ACTION_MOVE: {
            float dy = event.getY() - lastTouchY;
            lastTouchY = event.getY();
            doScroll(dy);
            return true;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // 停在最近的一项上
            scrollingOffset = 0;
            invalidate();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 拖动：偏移超过半行时换到相邻项
     */
    private void doScroll(float dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        int oldItem = currentItem;
        scrollingOffset += dy;
        while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2f && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += itemHeight;
        }
        // 到两端时不再继续拖动
        float limit = itemHeight / 2f;
        if (currentItem == 0 && scrollingOffset > limit) {
            scrollingOffset = limit;
        }
        if (currentItem == count - 1 && scrollingOffset < -limit) {
            scrollingOffset = -limit;
        }
        if (oldItem != currentItem) {
            notifyChangingListeners(oldItem, currentItem);
        }
        invalidate();
    }
}
