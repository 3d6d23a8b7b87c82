package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：在每一项（最后一项除外）下方画出给定的 drawable
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

	private final Drawable mDivider;

	public ItemDivider(Context context, int drawableId) {
		mDivider = ContextCompat.getDrawable(context, drawableId);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (!hasDivider(parent, child)) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + dividerHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mDivider != null && hasDivider(parent, view)) {
			outRect.set(0, 0, 0, dividerHeight());
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}

	/**
	 * 最后一项下方不画分割线
	 */
	private boolean hasDivider(RecyclerView parent, View child) {
		int position = parent.getChildAdapterPosition(child);
		int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
		return position != RecyclerView.NO_POSITION && position < count - 1;
	}

	/**
	 * 纯颜色的 drawable 没有固有高度，按 1 像素画
	 */
	private int dividerHeight() {
		int height = mDivider.getIntrinsicHeight();
		return height > 0 ? height : 1;
	}
}
