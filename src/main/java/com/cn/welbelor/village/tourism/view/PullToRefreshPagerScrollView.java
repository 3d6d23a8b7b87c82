/*
 * Wraps a PagerScrollView in the PullToRefreshBase container and tells the base when a pull may
 * begin. Pull-down needs the view scrolled to its top, and pull-up needs it scrolled to the bottom
 * of its first child.
 */
package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshPagerScrollView extends PullToRefreshBase<PagerScrollView> {

	public PullToRefreshPagerScrollView(Context context) {
		// Chains to the three-argument constructor with null attributes and style 0.
		this(context, null);
	}

	public PullToRefreshPagerScrollView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public PullToRefreshPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void setOverScrollMode(int mode) {
		// always disable bounce scrolling, whatever mode is requested
		super.setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	protected PagerScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// Only the context is used. The attributes passed in are not applied to the inner scroll
		// view.
		PagerScrollView scrollView = new PagerScrollView(context);

		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return (mRefreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		// Compares against this container's height. For example, a 2000 px child in an 800 px
		// container allows pull-up once scrollY is at least 1200, and with no child pull-up is
		// never allowed.
		return scrollViewChild != null ? mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight()) : false;
	}
}
