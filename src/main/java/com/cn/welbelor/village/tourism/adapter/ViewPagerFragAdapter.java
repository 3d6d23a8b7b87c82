/*
 * Supplies a fixed set of fragments to a ViewPager, with titles taken from a parallel array of
 * keys. The page count comes from the keys array, so the fragment list must hold at least as many
 * entries. getIconResId returns 0 for every page.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description:fragment tab
 */
public class ViewPagerFragAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {
	private String[] tags;
	private ArrayList<Fragment> list;

	public ViewPagerFragAdapter(FragmentManager fm, String[] keys,
			ArrayList<Fragment> views) {
		super(fm);
		this.tags = keys;
		this.list = views;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the array, and titles are upper-cased using Chinese
		// locale rules.
		return tags[position % tags.length].toUpperCase(Locale.CHINA);
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}
