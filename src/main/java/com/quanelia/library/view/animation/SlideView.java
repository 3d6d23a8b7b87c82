package com.quanelia.library.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 
 * 类描述：消息列表中的条目视图（MessageItem 持有），只是普通的 LinearLayout，不能左滑
 * 
 */
public class SlideView extends LinearLayout {

	public SlideView(Context context) {
		super(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
