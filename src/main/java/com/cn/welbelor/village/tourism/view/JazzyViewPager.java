package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页动画的ViewPager，动画由TransitionEffect选择
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeOut
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
		if (effect == TransitionEffect.CubeOut) {
			setPageTransformer(true, new PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					// 以页面的边为轴向外转动，像立方体的外表面
					page.setPivotX(position < 0 ? page.getWidth() : 0);
					page.setPivotY(page.getHeight() * 0.5f);
					page.setRotationY(position > -1 && position < 1 ? 90f * position : 0);
				}
			});
		} else {
			setPageTransformer(false, null);
		}
	}

	/**
	 * 记录某个位置的页面对象（adapter的instantiateItem中调用）
	 */
	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}
}
