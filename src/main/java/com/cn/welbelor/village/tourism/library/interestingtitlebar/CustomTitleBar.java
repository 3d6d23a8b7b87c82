package com.cn.welbelor.village.tourism.library.interestingtitlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 随滚动渐变的标题栏。
 * setTransparentEnabled(true, start, end) 后，滚动距离在 start 以内时标题栏背景全透明，
 * 到 end 时完全不透明，中间按比例渐变(onScroll / getInterpolateSapla)。
 * 标题栏透明时，加入渐变列表的控件显示自己的背景(如图标后的圆形底)并给文字加阴影，
 * 以便浮在图片上也能看清；标题栏变为不透明后逐渐去掉。
 */
public class CustomTitleBar extends RelativeLayout {

	private static final float SHADOW_RADIUS = 3f;

	private boolean mTransparentEnabled = false;
	private int mStartY = 0;
	private int mEndY = 0;
	private int mTextShadowColor = Color.BLACK;
	private TextView mTitleTextView;
	private final List<View> mFadeViews = new ArrayList<View>();
	private int mAlpha = 255;

	public CustomTitleBar(Context context) {
		super(context);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * @param enabled 是否随滚动渐变
	 * @param startY  开始渐变的滚动距离(px)
	 * @param endY    完全不透明的滚动距离(px)
	 */
	public void setTransparentEnabled(boolean enabled, int startY, int endY) {
		mTransparentEnabled = enabled;
		mStartY = startY;
		mEndY = endY;
	}

	public void setTitleTextView(TextView textView) {
		mTitleTextView = textView;
	}

	public void setTitle(String title) {
		if (mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	public void setTextShadowColor(int color) {
		mTextShadowColor = color;
		applyAlpha();
	}

	public void addViewToFadeList(View view) {
		if (view != null && !mFadeViews.contains(view)) {
			mFadeViews.add(view);
			applyAlpha();
		}
	}

	/**
	 * 根据滚动距离计算标题栏透明度 0~255
	 */
	public int getInterpolateSapla(int scrollY) {
		if (!mTransparentEnabled) {
			return 255;
		}
		if (scrollY <= mStartY) {
			return 0;
		}
		if (scrollY >= mEndY || mEndY <= mStartY) {
			return 255;
		}
		return (scrollY - mStartY) * 255 / (mEndY - mStartY);
	}

	/**
	 * 滚动时调用，按滚动距离更新标题栏透明度
	 */
	public void onScroll(int scrollY) {
		if (mTransparentEnabled) {
			setTitleBarTranslate(getInterpolateSapla(scrollY));
		}
	}

	/**
	 * 直接设置标题栏背景透明度 0~255
	 */
	public void setTitleBarTranslate(int alpha) {
		mAlpha = Math.max(0, Math.min(255, alpha));
		applyAlpha();
	}

	private void applyAlpha() {
		Drawable bg = getBackground();
		if (bg != null) {
			bg.mutate().setAlpha(mAlpha);
		}
		int reverse = 255 - mAlpha;
		for (View view : mFadeViews) {
			Drawable viewBg = view.getBackground();
			if (viewBg != null) {
				viewBg.mutate().setAlpha(reverse);
			}
			if (view instanceof TextView) {
				applyShadow((TextView) view, reverse);
			}
		}
		if (mTitleTextView != null && !mFadeViews.contains(mTitleTextView)) {
			applyShadow(mTitleTextView, reverse);
		}
		invalidate();
	}

	private void applyShadow(TextView textView, int shadowAlpha) {
		if (shadowAlpha <= 0) {
			textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		} else {
			int color = Color.argb(Color.alpha(mTextShadowColor) * shadowAlpha / 255,
					Color.red(mTextShadowColor), Color.green(mTextShadowColor), Color.blue(mTextShadowColor));
			textView.setShadowLayer(SHADOW_RADIUS, 1, 1, color);
		}
	}
}
