/*
 * Hosts two fixed fragments in a ViewPager with a tab indicator. The fragment list and the CONTENT
 * titles are matched by index, so position 0 shows MyCheckFragment under the first title and
 * position 1 shows AgreenMeFragment under the second.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.frg.AgreenMeFragment;
import com.cn.welbelor.village.tourism.frg.MyCheckFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GroupCheckActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private TabPageIndicator indicator;
	private ArrayList<Fragment> mFragments;
	private AgreenMeFragment agreenFragment;
	private MyCheckFragment myCheckFragment;
	/**
	 * Tab titles in page order; each index must match the fragment added at the same index of
	 * mFragments.
	 */
	private static final String[] CONTENT = new String[] { "我审核的", "审核我的"};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_check);
		init();
	}
	
	private void init(){
		TextView titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText("群组验证");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		indicator=(TabPageIndicator)findViewById(R.id.page_indicator);
		viewPager=(ViewPager)findViewById(R.id.pager);
		mFragments=new ArrayList<Fragment>();
		agreenFragment=new AgreenMeFragment();
		myCheckFragment=new MyCheckFragment();
		// The order of these adds sets the page order, and so which title each fragment gets.
		mFragments.add(myCheckFragment);
		mFragments.add(agreenFragment);
		FragmentPagerAdapter  adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
        viewPager.setAdapter(adapter);
        // The pager has its adapter before the indicator is attached, because the indicator builds
        // its tabs from that adapter's page titles.
        indicator.setViewPager(viewPager);
	}
	
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
        private ArrayList<Fragment> fragmentsList;  
        /**
         * Leaves fragmentsList unset; only the two-argument constructor is used here.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {  
            super(fm);  
        }  
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {  
            super(fm);  
            fragmentsList = fragments;  
        }  
        @Override  
        public int getCount() {  
           return fragmentsList.size();  
        }  
        @Override  
        public Fragment getItem(int position) {  
            return fragmentsList.get(position);  
        }  
        @Override
        public CharSequence getPageTitle(int position) { 
            // The modulo keeps any position inside CONTENT; toUpperCase leaves these Chinese
            // titles unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();  
        }
        @Override  
        public int getItemPosition(Object object) {  
            // Delegates to the default, which keeps existing fragments in place on
            // notifyDataSetChanged instead of recreating them.
            return super.getItemPosition(object);  
        }  
    }  
}
