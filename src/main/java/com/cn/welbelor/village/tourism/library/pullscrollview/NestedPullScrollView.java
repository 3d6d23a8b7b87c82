package com.cn.welbelor.village.tourism.library.pullscrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 带可下拉放大头部的 NestedScrollView。
 * 内容从上到下为：头部(底层 zoomView + 上层 headerView)、滚动内容(setScrollContentView)。
 * 顶部继续下拉时头部变高，zoomView 随之放大，松手后回弹。
 */
public class NestedPullScrollView extends NestedScrollView {

	/** 下拉距离与头部增高的比例 */
	private static final float PULL_RATIO = 0.5f;
	private static final long RESTORE_DURATION = 200;

	private final LinearLayout mRootLayout;
	private final FrameLayout mHeaderContainer;
	private final FrameLayout mContentContainer;
	private View mZoomView;
	private View mHeaderView;

	private boolean mParallax = false;
	private boolean mHideHeader = false;
	private boolean mZoomEnabled = true;

	/** 头部原本设置的高度(可能是 WRAP_CONTENT) */
	private int mHeaderParamsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/** 开始下拉时头部的实际高度 */
	private int mHeaderHeight = 0;
	private boolean mZooming = false;
	private float mStartY = 0;
	private float mStartX = 0;
	private final int mTouchSlop;
	private ValueAnimator mRestoreAnimator;

	private ScrollViewListener mScrollViewListener;

	public NestedPullScrollView(Context context) {
		this(context, null);
	}

	public NestedPullScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NestedPullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRootLayout = new LinearLayout(context);
		mRootLayout.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mHeaderContainer.setClipChildren(true);
		mContentContainer = new FrameLayout(context);
		mRootLayout.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mRootLayout.addView(mContentContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mRootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置头部底层会被放大的视图
	 */
	public void setZoomView(View zoomView) {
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
	 * 设置头部上层的视图
	 */
	public void setHeaderView(View headerView) {
		if (mHeaderView != null) {
			mHeaderContainer.removeView(mHeaderView);
		}
		mHeaderView = headerView;
		if (headerView != null) {
			mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setScrollContentView(View contentView) {
		mContentContainer.removeAllViews();
		if (contentView != null) {
			mContentContainer.addView(contentView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 设置头部大小
	 */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		mHeaderParamsHeight = params.height;
		mHeaderContainer.setLayoutParams(params);
	}

	/**
	 * 是否需要视差效果(滚动时头部底图以一半速度移动)
	 */
	public void setParallax(boolean parallax) {
		mParallax = parallax;
		if (!parallax && mZoomView != null) {
			mZoomView.setTranslationY(0);
		}
	}

	/**
	 * 是否隐藏头部
	 */
	public void setHideHeader(boolean hideHeader) {
		mHideHeader = hideHeader;
		mHeaderContainer.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
	}

	/**
	 * 是否允许下拉放大
	 */
	public void setZoomEnabled(boolean zoomEnabled) {
		mZoomEnabled = zoomEnabled;
	}

	/**
	 * 当前纵向滚动距离
	 */
	public int getYY() {
		return getScrollY();
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mParallax && mZoomView != null && !mHideHeader) {
			int headerHeight = mHeaderContainer.getHeight();
			mZoomView.setTranslationY(Math.min(Math.max(t, 0), headerHeight) * 0.5f);
		}
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	private boolean canZoom() {
		return mZoomEnabled && !mHideHeader && mZoomView != null;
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
		if (canZoom() && ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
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
						if (getScrollY() == 0 && y - mStartY > 0) {
							startZoom();
						} else {
							// 还没滚到顶部时，以当前位置作为下拉起点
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

	/**
	 * 松手后头部回弹到原高度
	 */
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
	 * 滚动监听
	 */
	public interface ScrollViewListener {
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}
}
