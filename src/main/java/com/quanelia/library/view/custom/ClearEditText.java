package com.quanelia.library.view.custom;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 
 * 类描述：输入框的晃动提示（输入有误时让输入框左右晃动）
 * 
 */
public class ClearEditText {

	/**
	 * 晃动动画
	 * @param counts 1 秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
