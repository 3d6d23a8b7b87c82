package com.cn.welbelor.village.tourism.library.refresh.loadmore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。orientation 为 LinearLayoutManager.VERTICAL(1) 时在行与行之间画横线，
 * 为 HORIZONTAL(0) 时在列与列之间画竖线。线条取主题的 listDivider，没有时用 1px 浅灰色。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Drawable mDivider;
	private final int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
		Drawable divider = a.getDrawable(0);
		a.recycle();
		if (divider == null || divider.getIntrinsicHeight() <= 0 && divider.getIntrinsicWidth() <= 0) {
			divider = new ColorDrawable(0xFFE5E5E5) {
				@Override
				public int getIntrinsicHeight() {
					return 1;
				}

				@Override
				public int getIntrinsicWidth() {
					return 1;
				}
			};
		}
		mDivider = divider;
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();
			for (int i = 0; i < count; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
				mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
				mDivider.draw(c);
			}
		} else {
			int top = parent.getPaddingTop();
			int bottom = parent.getHeight() - parent.getPaddingBottom();
			for (int i = 0; i < count; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
				mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
				mDivider.draw(c);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
