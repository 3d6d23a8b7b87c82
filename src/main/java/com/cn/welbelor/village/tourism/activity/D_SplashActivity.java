/*
 * Guide pages that D_LoadingActivity opens when the saved "app_code" differs from the current
 * version name. Four layouts are inflated once and served by an inline PagerAdapter to a
 * NoPreloadViewPager. Whenever the pager sets a page as the primary item, its logo and text block
 * are made visible and faded in. The last page's go_main button saves the current version name
 * under "app_code", so later launches skip these pages, and then opens the main page.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.NoPreloadViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class D_SplashActivity extends MainActivity{
	
	/**
	 * Holds the same four View instances for the adapter's whole life; instantiateItem and
	 * destroyItem add and remove them from the pager instead of creating new ones.
	 */
	private ArrayList<View> list;
	private PagerAdapter pagerAdpter;
	private NoPreloadViewPager pager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		pager = (NoPreloadViewPager) findViewById(R.id.pager);
		list = new ArrayList<View>();
		View view1 = LayoutInflater.from(this).inflate(R.layout.splash_1, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.splash_2, null);
		View view3 = LayoutInflater.from(this).inflate(R.layout.splash_3, null);
		View view4 = LayoutInflater.from(this).inflate(R.layout.splash_4, null);
		list.add(view1);
		list.add(view2);
		list.add(view3);
		list.add(view4);
		pagerAdpter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page View itself, so an identity comparison is
				// enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(list.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
			   return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v=list.get(position);
			    container.addView(v);
				return list.get(position);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position,
					Object object) {
				// Builds a fresh fade from 10% to full opacity lasting ANIMATION_TIME on every
				// call, and applies it to the page's xxk_img and context_layout.
				View view = (View) object;
				AlphaAnimation aa = new AlphaAnimation(0.1f , 1.0f); 
				aa.setDuration(ANIMATION_TIME); 
				switch (position) {
				case 0:
					((ImageView)view.findViewById(R.id.xxk_img)).setVisibility(View.VISIBLE);
					((RelativeLayout)view.findViewById(R.id.context_layout)).setVisibility(View.VISIBLE);
					((ImageView)view.findViewById(R.id.xxk_img)).startAnimation(aa);
					((RelativeLayout)view.findViewById(R.id.context_layout)).startAnimation(aa);
				case 1:
					((ImageView)view.findViewById(R.id.xxk_img)).setVisibility(View.VISIBLE);
					((RelativeLayout)view.findViewById(R.id.context_layout)).setVisibility(View.VISIBLE);
					((ImageView)view.findViewById(R.id.xxk_img)).startAnimation(aa);
					((RelativeLayout)view.findViewById(R.id.context_layout)).startAnimation(aa);
					break;
				case 2:
					((ImageView)view.findViewById(R.id.xxk_img)).setVisibility(View.VISIBLE);
					((RelativeLayout)view.findViewById(R.id.context_layout)).setVisibility(View.VISIBLE);
					((ImageView)view.findViewById(R.id.xxk_img)).startAnimation(aa);
					((RelativeLayout)view.findViewById(R.id.context_layout)).startAnimation(aa);
					break;
				case 3:
					((ImageView)view.findViewById(R.id.xxk_img)).setVisibility(View.VISIBLE);
					((RelativeLayout)view.findViewById(R.id.context_layout)).setVisibility(View.VISIBLE);
					((ImageView)view.findViewById(R.id.xxk_img)).startAnimation(aa);
					((RelativeLayout)view.findViewById(R.id.context_layout)).startAnimation(aa);
					((TextView)view.findViewById(R.id.go_main)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// After this value is saved, the isSame check in D_LoadingActivity
							// holds on later launches, so it goes straight to the main page.
							D_SystemUitl.setValueBySharedPreferences("app_code",D_SplashActivity.this, D_SystemUitl.getVersionName(D_SplashActivity.this));
							D_SystemUitl.startActivity(D_SplashActivity.this, new D_MainPageActivity(), new Intent(), true);
						}
					});
					
					break;
				}
				super.setPrimaryItem(container, position, object);
			}  
			
		};
		pager.setAdapter(pagerAdpter);
		pager.setCurrentItem(0);
		// All three listener methods are empty; page content reacts only through setPrimaryItem.
		pager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	/**
	 * Umeng session timing, paired with onPause.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Fade duration in milliseconds for the guide page contents.
	 */
	public static final int ANIMATION_TIME = 2000;
}
