package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页使用的ViewPager，页面变化监听用自身的OnPageChangeListener。
 * 只保留当前页左右各一页（ViewPager允许的最少预加载页数）。
 */
public class NoPreloadViewPager extends ViewPager {

	/**
	 * 页面变化监听
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public NoPreloadViewPager(Context context) {
		super(context);
		setOffscreenPageLimit(1);
	}

	public NoPreloadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOffscreenPageLimit(1);
	}
}
