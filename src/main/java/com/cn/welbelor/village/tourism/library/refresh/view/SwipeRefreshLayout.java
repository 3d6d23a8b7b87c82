package com.cn.welbelor.village.tourism.library.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局：沿用 support 包的 SwipeRefreshLayout，
 * 只另外提供本包的刷新回调接口。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 下拉刷新回调
	 */
	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
		void onRefresh();
	}
}
