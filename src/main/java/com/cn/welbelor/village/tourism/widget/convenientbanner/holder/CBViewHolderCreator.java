/*
 * A single-method factory that produces a holder of generic type; setPages receives it.
 */
package com.cn.welbelor.village.tourism.widget.convenientbanner.holder;

/**
 *
 * 图片轮播器图片holder控制器
 *
 * */
public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
