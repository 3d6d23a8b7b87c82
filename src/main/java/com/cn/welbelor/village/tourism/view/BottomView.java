package com.cn.welbelor.village.tourism.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的视图：用给定的主题创建Dialog，内容为给定的布局
 */
public class BottomView {

	private Context context;
	private View convertView;
	private Dialog bv;
	private int theme;
	private int animationStyle;

	/**
	 * @param context  上下文
	 * @param theme    Dialog的主题
	 * @param resource 内容布局
	 */
	public BottomView(Context context, int theme, int resource) {
		this.context = context;
		this.theme = theme;
		this.convertView = LayoutInflater.from(context).inflate(resource, null);
	}

	/**
	 * 设置弹出和收起的动画
	 */
	public void setAnimation(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	/**
	 * 显示
	 * @param canceledOnTouchOutside 点击外部是否关闭
	 */
	public void showBottomView(boolean canceledOnTouchOutside) {
		if (theme == 0) {
			bv = new Dialog(context);
		} else {
			bv = new Dialog(context, theme);
		}
		bv.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
		if (convertView.getParent() instanceof ViewGroup) {
			((ViewGroup) convertView.getParent()).removeView(convertView);
		}
		bv.setContentView(convertView);
		Window window = bv.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		if (animationStyle != 0) {
			window.setWindowAnimations(animationStyle);
		}
		bv.show();
	}

	/**
	 * 内容视图
	 */
	public View getView() {
		return convertView;
	}

	public void dismissBottomView() {
		if (bv != null) {
			bv.dismiss();
		}
	}
}
