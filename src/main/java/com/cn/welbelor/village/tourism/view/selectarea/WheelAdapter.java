/*
 * Text wheel data: item count, item text by index, maximum length.
 */
package com.cn.welbelor.village.tourism.view.selectarea;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}
