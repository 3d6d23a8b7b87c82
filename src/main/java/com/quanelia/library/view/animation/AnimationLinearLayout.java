package com.quanelia.library.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 
 * 类描述：按下时有缩放动画的 LinearLayout（可当按钮用）
 * 
 */
public class AnimationLinearLayout extends LinearLayout {

	public AnimationLinearLayout(Context context) {
		super(context);
	}

	public AnimationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PressAnimation.onTouch(this, event);
		return super.onTouchEvent(event);
	}
}
