package com.cn.welbelor.village.tourism.library.indicator;

/**
 * 为指示器的每一页提供图标的适配器
 */
public interface IconPagerAdapter {
	/**
	 * @return 第 index 页的图标资源 id，0 表示没有图标
	 */
	int getIconResId(int index);
}
