/*
 * A banner page holder contract: createView builds a page view, and UpdateUI fills it with one
 * data item.
 */
package com.cn.welbelor.village.tourism.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 *
 * 图片轮播器Holder
 * */
public  interface Holder<T> {
     View createView(final Context context);

     void UpdateUI(final Context context, final int position, T data);
}
