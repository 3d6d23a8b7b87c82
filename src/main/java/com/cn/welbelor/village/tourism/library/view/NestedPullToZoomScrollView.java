package com.cn.welbelor.village.tourism.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;

/**
 * 带可下拉放大头部的 NestedScrollView(头部、内容、放大、视差见 NestedPullScrollView)，
 * 另可回到顶部。
 */
public class NestedPullToZoomScrollView extends NestedPullScrollView {

	public NestedPullToZoomScrollView(Context context) {
		super(context);
	}

	public NestedPullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestedPullToZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 回到顶部
	 */
	public void scrollToUp() {
		scrollTo(0, 0);
	}
}
