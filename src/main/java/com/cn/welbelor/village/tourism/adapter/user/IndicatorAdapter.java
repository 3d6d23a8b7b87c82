/*
 * Supplies a fragment pager. getItem returns the fragment at the same index of the list, while
 * getCount comes from the title array, so the list needs at least as many fragments as there are
 * titles.
 */
package com.cn.welbelor.village.tourism.adapter.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cn.welbelor.village.tourism.library.indicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class IndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private final String[] content;
    private final ArrayList<Fragment> list;

    public IndicatorAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] strings) {
        super(fm);
        this.list = fragments;
        this.content = strings;
    }


    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index into the title array, and titles are upper-cased with
        // Locale.CHINA.
        return content[position % content.length].toUpperCase(Locale.CHINA);
    }

    @Override
    public int getCount() {
        return content.length;
    }

    @Override
    public int getIconResId(int i) {
        // Every page reports icon resource 0.
        return 0;
    }

}
