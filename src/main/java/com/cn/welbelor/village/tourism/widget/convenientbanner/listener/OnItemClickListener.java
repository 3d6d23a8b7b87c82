/*
 * A callback that receives the position of a clicked banner item.
 */
package com.cn.welbelor.village.tourism.widget.convenientbanner.listener;

/**
 *
 * 图片轮播器点击事件回调
 * */
public interface OnItemClickListener {
    void onItemClick(int position);
}
