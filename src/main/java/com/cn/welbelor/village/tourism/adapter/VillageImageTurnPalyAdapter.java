package com.cn.welbelor.village.tourism.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * 乡村图片轮播适配器：多于一张时可无限循环，位置按图片数取模
 */
public class VillageImageTurnPalyAdapter extends PagerAdapter {
	private ArrayList<View> viewList;

	public VillageImageTurnPalyAdapter(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		// 多张图片时设置为最大值实现循环轮播
		return viewList.size() > 1 ? Integer.MAX_VALUE : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 页面View重复使用，由 instantiateItem 负责从旧父容器移除
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = position % viewList.size();
		if (index < 0) {
			index = index + viewList.size();
		}
		View view = viewList.get(index);
		ViewParent parent = view.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		return view;
	}
}
