/*
 * Describes a pull-to-zoom view: accessors for its root, header, zoom and title views, flags for
 * zoom, a hidden header and parallax, the zooming state, and a hook for styled attributes.
 */
package com.cn.welbelor.village.tourism.activity.myinfo;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

	public abstract T getPullRootView();

	public abstract boolean isPullToZoomEnabled();

	public abstract boolean isHideHeader();

	public abstract boolean isParallax();

	public abstract View getHeaderView();

	public abstract View getZoomView();

	public abstract View getTitleView();

	public abstract boolean isZooming();

	public abstract void handleStyledAttributes(TypedArray typedArray);
}
