package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.text.Spannable;

/**
 * 评论文字的表情处理：工程中没有表情图片资源，表情代码（如 [):]）按文字原样显示
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
	}
}
