package com.quanelia.library.view.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 类描述：按下缩小、松开复原的动画（AnimationLinearLayout、AnimationButton 共用）
 * 
 */
class PressAnimation {

	private static final float PRESSED_SCALE = 0.95f;
	private static final long DURATION = 100;

	static void onTouch(View view, MotionEvent event) {
		if (!view.isEnabled()) {
			return;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
			break;
		default:
			break;
		}
	}
}
