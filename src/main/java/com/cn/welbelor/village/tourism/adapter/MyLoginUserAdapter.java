/*
 * Supplies a ViewPager with pages taken in order from a caller's fragment list; both the page
 * count and the page at each position come straight from that list.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 登录用户视图ViewPager适配器
 * 
 */
public class MyLoginUserAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> myFrglist;

	/**
	 * Sets no list; getCount and getItem need the list that only the other constructor stores.
	 */
	public MyLoginUserAdapter(FragmentManager fm) {
		super(fm);
	}
	public MyLoginUserAdapter(FragmentManager fm,
			ArrayList<Fragment> frglist) {
		super(fm);
		myFrglist=frglist;
	}

	@Override
	public int getCount() {
		return myFrglist.size();
	}

	@Override
	public Fragment getItem(int position) {
		return myFrglist.get(position);
	}

}
