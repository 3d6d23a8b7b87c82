package com.cn.welbelor.village.tourism.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.view.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器。
 * 从上到下依次为：刷新头部、可刷新的内容视图(由子类 createRefreshableView 创建)、加载底部。
 * 头部和底部用负的内边距藏在可见区域之外，拉动时整个容器滚动把它们露出来；
 * 拉过头部(底部)高度后松手即开始刷新(加载)，并回调 OnRefreshListener。
 *
 * @param <T> 可刷新的内容视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新回调
	 */
	public interface OnRefreshListener<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 回滚的时间 */
	private static final int SCROLL_DURATION = 150;
	/** 拉动距离与手指移动距离的比例 */
	private static final float OFFSET_RADIO = 2.5f;

	/** 可刷新的内容视图 */
	protected T mRefreshableView;

	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final FrameLayout mRefreshableViewWrapper;
	private OnRefreshListener<T> mRefreshListener;

	private int mHeaderHeight;
	private int mFooterHeight;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;

	private State mPullDownState = State.NONE;
	private State mPullUpState = State.NONE;

	private final int mTouchSlop;
	private float mLastMotionY = -1;
	private boolean mIsHandledTouchEvent = false;
	private ValueAnimator mScrollAnimator;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		addView(mHeaderLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mFooterLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// 布局完成后按头部、底部的实际高度把它们藏起来
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				refreshLoadingViewsSize();
			}
		});
	}

	/**
	 * 创建可刷新的内容视图
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容是否已在最顶部，可以下拉刷新
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 内容是否已在最底部，可以上拉加载
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/**
	 * 是否允许上拉加载
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 是否在滚动到底部时自动加载更多
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/**
	 * 设置最后更新时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 下拉刷新结束
	 */
	public void onPullDownRefreshComplete() {
		if (isPullRefreshing()) {
			mPullDownState = State.RESET;
			mHeaderLayout.setState(State.RESET);
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	/**
	 * 上拉加载结束
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			mPullUpState = State.RESET;
			mFooterLayout.setState(State.RESET);
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	/**
	 * 开始刷新(如进入界面时自动刷新)
	 *
	 * @param smoothScroll 是否平滑露出头部
	 * @param delayMillis  延迟多少毫秒开始
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// 先露出头部再开始刷新，这样立即结束的刷新（监听器里直接交出缓存）也能把头部收回
				smoothScrollTo(-mHeaderHeight, smoothScroll ? SCROLL_DURATION : 0);
				startRefreshing();
			}
		}, delayMillis);
	}

	protected boolean isPullRefreshing() {
		return mPullDownState == State.REFRESHING;
	}

	protected boolean isPullLoading() {
		return mPullUpState == State.REFRESHING;
	}

	/**
	 * 开始刷新，回调 onPullDownToRefresh
	 */
	protected void startRefreshing() {
		if (isPullRefreshing()) {
			return;
		}
		mPullDownState = State.REFRESHING;
		mHeaderLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * 开始加载更多，回调 onPullUpToRefresh
	 */
	protected void startLoading() {
		if (isPullLoading()) {
			return;
		}
		mPullUpState = State.REFRESHING;
		mFooterLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * 滚动到底部自动加载时调用：露出加载底部并开始加载
	 */
	protected void startScrollLoading() {
		if (isPullLoading() || isPullRefreshing()) {
			return;
		}
		smoothScrollTo(mFooterHeight, SCROLL_DURATION);
		startLoading();
	}

	private void refreshLoadingViewsSize() {
		int headerHeight = mHeaderLayout.getContentSize();
		int footerHeight = mFooterLayout.getContentSize();
		mHeaderHeight = headerHeight;
		mFooterHeight = footerHeight;
		int top = -headerHeight;
		int bottom = -footerHeight;
		if (getPaddingTop() != top || getPaddingBottom() != bottom) {
			setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 内容视图与容器等高
		final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					mRefreshableViewWrapper.setLayoutParams(lp);
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled && !mPullLoadEnabled) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsHandledTouchEvent = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = ev.getY();
				mIsHandledTouchEvent = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getY() - mLastMotionY;
				if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
					mLastMotionY = ev.getY();
					if (mPullRefreshEnabled && isReadyForPullDown()) {
						mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
					} else if (mPullLoadEnabled && isReadyForPullUp()) {
						mIsHandledTouchEvent = getScrollY() > 0 || deltaY < -0.5f;
					}
				}
				break;
			default:
				break;
		}
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = ev.getY();
				mIsHandledTouchEvent = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getY() - mLastMotionY;
				mLastMotionY = ev.getY();
				if (mPullRefreshEnabled && isReadyForPullDown() && getScrollY() <= 0) {
					pullHeaderLayout(deltaY / OFFSET_RADIO);
					handled = true;
				} else if (mPullLoadEnabled && isReadyForPullUp() && getScrollY() >= 0) {
					pullFooterLayout(deltaY / OFFSET_RADIO);
					handled = true;
				} else {
					mIsHandledTouchEvent = false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsHandledTouchEvent) {
					mIsHandledTouchEvent = false;
					if (getScrollY() < 0) {
						if (mPullRefreshEnabled && mPullDownState == State.RELEASE_TO_REFRESH) {
							startRefreshing();
							handled = true;
						}
						resetHeaderLayout();
					} else if (getScrollY() > 0) {
						if (mPullLoadEnabled && mPullUpState == State.RELEASE_TO_REFRESH) {
							startLoading();
							handled = true;
						}
						resetFooterLayout();
					}
				}
				break;
			default:
				break;
		}
		return handled;
	}

	private void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollY();
		if (delta < 0 && oldScrollY - delta >= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (mHeaderHeight > 0) {
			mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
		}
		if (!isPullRefreshing()) {
			mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			mHeaderLayout.setState(mPullDownState);
		}
	}

	private void pullFooterLayout(float delta) {
		int oldScrollY = getScrollY();
		if (delta > 0 && oldScrollY - delta <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		int scrollY = Math.abs(getScrollY());
		if (mFooterHeight > 0) {
			mFooterLayout.onPull(scrollY / (float) mFooterHeight);
		}
		if (!isPullLoading()) {
			mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			mFooterLayout.setState(mPullUpState);
		}
	}

	private void resetHeaderLayout() {
		if (isPullRefreshing()) {
			smoothScrollTo(-mHeaderHeight, SCROLL_DURATION);
		} else {
			mPullDownState = State.RESET;
			mHeaderLayout.setState(State.RESET);
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	private void resetFooterLayout() {
		if (isPullLoading()) {
			smoothScrollTo(mFooterHeight, SCROLL_DURATION);
		} else {
			mPullUpState = State.RESET;
			mFooterLayout.setState(State.RESET);
			smoothScrollTo(0, SCROLL_DURATION);
		}
	}

	private void smoothScrollTo(int newScrollY, long duration) {
		if (mScrollAnimator != null) {
			mScrollAnimator.cancel();
		}
		int oldScrollY = getScrollY();
		if (oldScrollY == newScrollY) {
			return;
		}
		if (duration <= 0) {
			scrollTo(0, newScrollY);
			return;
		}
		mScrollAnimator = ValueAnimator.ofInt(oldScrollY, newScrollY);
		mScrollAnimator.setDuration(duration);
		mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScrollAnimator.start();
	}

	/**
	 * 刷新头部 / 加载底部：进度圈 + 提示文字 + (头部)最后更新时间
	 */
	static class LoadingLayout extends FrameLayout implements ILoadingLayout {

		private final boolean mIsHeader;
		private final LinearLayout mContent;
		private final ProgressBar mProgressBar;
		private final TextView mHintView;
		private final TextView mTimeView;
		private State mState = State.NONE;

		LoadingLayout(Context context, boolean isHeader) {
			super(context);
			mIsHeader = isHeader;
			int padding = dp(context, 12);
			mContent = new LinearLayout(context);
			mContent.setOrientation(LinearLayout.HORIZONTAL);
			mContent.setGravity(Gravity.CENTER);
			mContent.setPadding(0, padding, 0, padding);

			mProgressBar = new ProgressBar(context);
			mProgressBar.setIndeterminate(true);
			mProgressBar.setVisibility(View.GONE);
			int size = dp(context, 20);
			LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(size, size);
			progressLp.rightMargin = dp(context, 8);
			mContent.addView(mProgressBar, progressLp);

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			mHintView = new TextView(context);
			mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mHintView.setTextColor(Color.GRAY);
			texts.addView(mHintView);
			mTimeView = new TextView(context);
			mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			mTimeView.setTextColor(Color.GRAY);
			mTimeView.setVisibility(View.GONE);
			texts.addView(mTimeView);
			mContent.addView(texts);

			addView(mContent, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			setState(State.RESET);
		}

		private static int dp(Context context, int dp) {
			return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
		}

		void setLastUpdatedLabel(CharSequence label) {
			if (label == null || label.length() == 0) {
				mTimeView.setVisibility(View.GONE);
			} else {
				mTimeView.setText("最后更新时间：" + label);
				mTimeView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public State getState() {
			return mState;
		}

		@Override
		public void setState(State state) {
			mState = state;
			mHintView.setAlpha(1f);
			mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
			switch (state) {
				case RELEASE_TO_REFRESH:
					mHintView.setText(mIsHeader ? "松开后刷新" : "松开后加载");
					break;
				case REFRESHING:
				case LOADING:
					mHintView.setText("正在加载...");
					break;
				case NO_MORE_DATA:
					mHintView.setText("没有更多数据了");
					break;
				default:
					mHintView.setText(mIsHeader ? "下拉可以刷新" : "上拉可以加载更多");
					break;
			}
		}

		@Override
		public void onPull(float scaleOfLayout) {
			// 拉动时提示文字逐渐显现
			mHintView.setAlpha(Math.min(1f, 0.3f + scaleOfLayout));
		}

		@Override
		public int getContentSize() {
			return mContent.getHeight();
		}
	}
}
