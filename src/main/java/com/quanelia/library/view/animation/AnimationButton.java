package com.quanelia.library.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 
 * 类描述：按下时有缩放动画的按钮
 * 
 */
public class AnimationButton extends Button {

	public AnimationButton(Context context) {
		super(context);
	}

	public AnimationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PressAnimation.onTouch(this, event);
		return super.onTouchEvent(event);
	}
}
