package com.cn.welbelor.village.tourism.library.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 带可下拉放大头部的 ListView。
 * 头部作为列表的第 0 项(底层 zoomView + 上层 addHeadView 加入的视图)，
 * 列表在顶部继续下拉时头部变高，zoomView 随之放大，松手后回弹。
 * 滚动时通过 OnScrollerYListener 回调列表的纵向滚动距离。
 */
public class PullToZoomListViewEx extends ListView implements AbsListView.OnScrollListener {

	private static final float PULL_RATIO = 0.5f;
	private static final long RESTORE_DURATION = 200;

	private final FrameLayout mHeaderContainer;
	private boolean mHeaderAdded = false;
	private View mZoomView;

	private int mHeaderParamsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int mHeaderHeight = 0;
	private boolean mZooming = false;
	private float mStartY = 0;
	private float mStartX = 0;
	private final int mTouchSlop;
	private ValueAnimator mRestoreAnimator;

	private OnScrollerYListener mOnScrollerYListener;

	public PullToZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderContainer = new FrameLayout(context);
		mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		super.setOnScrollListener(this);
	}

	private void ensureHeader() {
		if (!mHeaderAdded) {
			mHeaderAdded = true;
			addHeaderView(mHeaderContainer, null, false);
		}
	}

	/**
	 * 设置头部底层会被放大的视图
	 */
	public void setZoomView(View zoomView) {
		ensureHeader();
		if (mZoomView != null) {
			mHeaderContainer.removeView(mZoomView);
		}
		mZoomView = zoomView;
		if (zoomView != null) {
			mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 在头部上层加入视图
	 */
	public void addHeadView(View headView) {
		ensureHeader();
		mHeaderContainer.addView(headView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置头部大小
	 */
	public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
		mHeaderParamsHeight = params.height;
		mHeaderContainer.setLayoutParams(params);
	}

	public void setOnScrollerYListener(OnScrollerYListener listener) {
		mOnScrollerYListener = listener;
	}

	/**
	 * 跳到列表的第 position 项(头部为第 0 项)
	 */
	public void scrollToPosition(int position) {
		setSelection(position);
	}

	/**
	 * 列表当前的纵向滚动距离
	 */
	private int getListScrollY() {
		View first = getChildAt(0);
		if (first == null) {
			return 0;
		}
		int firstPosition = getFirstVisiblePosition();
		if (firstPosition == 0) {
			return -first.getTop();
		}
		// 头部已滚出：头部高度 + 之前各项的大致高度
		return mHeaderContainer.getHeight() + (firstPosition - 1) * first.getHeight() - first.getTop();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollerYListener != null) {
			mOnScrollerYListener.onScrollY(getListScrollY());
		}
	}

	private boolean canZoom() {
		return mZoomView != null;
	}

	private boolean isAtTop() {
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mStartY = ev.getY();
			mStartX = ev.getX();
			mZooming = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canZoom() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isAtTop()) {
			// 在顶部明显向下拉(纵向为主)时拦截，交给自己放大头部
			float dy = ev.getY() - mStartY;
			if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mStartX)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canZoom()) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					float y = ev.getY();
					if (!mZooming) {
						if (isAtTop() && y - mStartY > 0) {
							startZoom();
						} else {
							mStartY = y;
							break;
						}
					}
					float delta = y - mStartY;
					if (delta <= 0) {
						setHeaderHeight(mHeaderParamsHeight);
						mZooming = false;
						mStartY = y;
						break;
					}
					setHeaderHeight(mHeaderHeight + (int) (delta * PULL_RATIO));
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mZooming) {
						mZooming = false;
						restoreHeader();
						// 以取消结束父类的触摸状态，避免松手时触发点击或惯性滚动
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
						return true;
					}
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void startZoom() {
		if (mRestoreAnimator != null && mRestoreAnimator.isRunning()) {
			mRestoreAnimator.cancel();
		} else {
			mHeaderHeight = mHeaderContainer.getHeight();
		}
		mZooming = true;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
		params.height = height;
		mHeaderContainer.setLayoutParams(params);
	}

	private void restoreHeader() {
		int current = mHeaderContainer.getLayoutParams().height;
		if (current <= mHeaderHeight) {
			setHeaderHeight(mHeaderParamsHeight);
			return;
		}
		mRestoreAnimator = ValueAnimator.ofInt(current, mHeaderHeight);
		mRestoreAnimator.setDuration(RESTORE_DURATION);
		mRestoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setHeaderHeight(value == mHeaderHeight ? mHeaderParamsHeight : value);
			}
		});
		mRestoreAnimator.start();
	}

	/**
	 * 滚动距离监听
	 */
	public interface OnScrollerYListener {
		void onScrollY(int scrollY);
	}
}
