/*
 * Makes a ViewPager take the height of its selected page instead of a fixed one. onMeasure
 * measures every child at its natural height and remembers the largest height seen for each index
 * in childHeight. It then measures the pager at exactly the current page's height, raised to
 * minHeight if that is smaller. A page-change listener stores the selected index in currentItem,
 * which the next measure reads, and also writes that page's stored height into the layout params.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.util.DensityUtil;

public class AutoHeightViewPager extends ViewPager {

	/**
	 * Sized on the first measure with children and grown when more child views are present.
	 */
	private int[] childHeight = null;
	private int currentItem = 0;
	/**
	 * Defaults to the screen height, less 90 dp as converted by DensityUtil, less the status bar
	 * height; setMinHeight replaces it.
	 */
	private int minHeight = DensityUtil.getScreenDisplayMetrics(getContext()).heightPixels - DensityUtil.dip2px(getContext(),90)-DensityUtil.getStatusBarHeight(getContext());

	public AutoHeightViewPager(Context context) {
		super(context);
		addPageChangeListener();
	}
	
	public AutoHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addPageChangeListener();
	}
	
	public void setMinHeight(int minHeight){
		this.minHeight=minHeight;
	}
	
	/**
	 * 增加页面改变监听事件
	 */
	protected void addPageChangeListener() {
		this.addOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				AutoHeightViewPager.this.getChildAt(position);
				System.out.println("viewPagerHeight:"+getHeight());
		         if (childHeight != null) {
		            // The cast requires the pager's parent to be a LinearLayout, and childHeight
		            // must already hold an entry for the selected position.
		            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		            System.out.println("设置ViewPager的高度:"+childHeight[position]);
		            if (params == null)
		                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, childHeight[position]);
		            else
		                params.height = childHeight[position];
		            setLayoutParams(params);
		        }
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if (childCount > 0) {
			if (childHeight == null) {
				childHeight = new int[childCount];
	        } else if (childHeight.length < childCount) {
				childHeight = Arrays.copyOf(childHeight, childCount);
	        }
			int height = 0;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// 计算每个子View的宽高
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				System.out.println("position:"+(i+1)+"childHeight:"+h);
				// Entries only grow, so a page that once measured taller keeps that height after
				// its content shrinks.
				if (h > childHeight[i]) {
				   childHeight[i] = h;
				}

	            // 获取高度最大的View
				if (h > height) {
				   height = h;
				}
			}
			// 高度取当前页的高度，不小于最小高度
			XXKApplication.showLog("minHeight:"+minHeight);
			// For example, with minHeight 1500, a 900-pixel page is measured at 1500 and a
			// 2000-pixel page at 2000.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight[currentItem]<=minHeight?minHeight:childHeight[currentItem], MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
