package com.cn.welbelor.village.tourism.library.refresh.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

/**
 * 默认的加载更多底部：在底部区域居中显示一行文字
 */
public class DemoLoadMoreView extends BaseLoadMoreView {

	private String mLoadmoreString = "正在加载...";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLoadmoreString(String str) {
		mLoadmoreString = str;
	}

	@Override
	protected void onDrawLoadMore(Canvas c, RecyclerView parent, Rect bounds) {
		if (mLoadmoreString == null) {
			return;
		}
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float baseline = bounds.centerY() - (fm.ascent + fm.descent) / 2;
		c.drawText(mLoadmoreString, bounds.centerX(), baseline, mPaint);
	}
}
