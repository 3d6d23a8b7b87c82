package com.cn.welbelor.village.tourism.library.refresh.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多的底部视图。以 ItemDecoration 的方式画在列表最后一项的下方：
 * 显示时在最后一项下面留出 loadMorePadding 的高度，并在这块区域里绘制。
 */
public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {

	protected Context mContext;
	protected RecyclerView mRecyclerView;
	/** 底部区域的高度(px) */
	protected int mLoadMorePadding = 100;
	private boolean mShow = false;
	private OnDrawListener mOnDrawListener;

	public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
		mContext = context;
		mRecyclerView = recyclerView;
	}

	/**
	 * 设置底部区域的高度(px)
	 */
	public void setLoadMorePadding(int padding) {
		mLoadMorePadding = padding;
		if (mShow) {
			mRecyclerView.invalidateItemDecorations();
		}
	}

	public void setOnDrawListener(OnDrawListener listener) {
		mOnDrawListener = listener;
	}

	/**
	 * 显示或隐藏底部区域，由 PullToRefreshRecyclerView 调用
	 */
	public void setShow(boolean show) {
		if (mShow != show) {
			mShow = show;
			if (!mRecyclerView.isComputingLayout()) {
				mRecyclerView.invalidateItemDecorations();
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (mShow && position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
			outRect.set(0, 0, 0, mLoadMorePadding);
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (!mShow || parent.getChildCount() == 0) {
			return;
		}
		View last = parent.getChildAt(parent.getChildCount() - 1);
		if (parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
			return; // 最后一项还没有滚动出来
		}
		// 监听者返回 true 表示已自行绘制
		if (mOnDrawListener != null && mOnDrawListener.onDrawLoadMore(c, parent)) {
			return;
		}
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) last.getLayoutParams();
		int top = last.getBottom() + params.bottomMargin + Math.round(last.getTranslationY());
		onDrawLoadMore(c, parent, new Rect(parent.getPaddingLeft(), top,
				parent.getWidth() - parent.getPaddingRight(), top + mLoadMorePadding));
	}

	/**
	 * 在 bounds 区域内绘制加载更多
	 */
	protected abstract void onDrawLoadMore(Canvas c, RecyclerView parent, Rect bounds);

	public interface OnDrawListener {
		/**
		 * @return true 表示已自行绘制，不再绘制默认内容
		 */
		boolean onDrawLoadMore(Canvas c, RecyclerView parent);
	}
}
