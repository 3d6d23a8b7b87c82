/*
 * Shows one village's details as five swipeable fragment pages, with a row of five radio buttons
 * acting as tabs. onCreate reads the village and a starting page from the launching intent and
 * builds the pager in InitViewPager. It then passes the village to every page through setData and
 * opens the chosen page. The radio group and the pager keep each other in step: checking a button
 * moves the pager, and selecting a page checks the matching button. Page views are reported to
 * analytics in onResume and onPause.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.MyFragmentPagerAdapter;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.frg.VillageInfoChuxingFrg;
import com.cn.welbelor.village.tourism.frg.VillageInfoHomeFrg;
import com.cn.welbelor.village.tourism.frg.VillageInfoMeishiFrg;
import com.cn.welbelor.village.tourism.frg.VillageInfoTechanFrg;
import com.cn.welbelor.village.tourism.frg.VillageInfoTeseFrg;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 村落详情页
 */
public class VillageInfoGridItemActivity extends FragmentActivity {
	@ViewInject(R.id.village_info_viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.grid_rgp)
	private RadioGroup rgp;
	@ViewInject(R.id.grid_title_text)
	private TextView title_text;
	@ViewInject(R.id.grid_rgb1)
	private RadioButton rb1;
	@ViewInject(R.id.grid_rgb2)
	private RadioButton rb2;
	@ViewInject(R.id.grid_rgb3)
	private RadioButton rb3;
	@ViewInject(R.id.grid_rgb4)
	private RadioButton rb4;
	@ViewInject(R.id.grid_rgb5)
	private RadioButton rb5;
	@ViewInject(R.id.grid_back_btn_layout)
	private AnimationLinearLayout grid_back_btn_layout;

	/**
	 * Set from the intent extra mVillageModel. The extra must be present, because its name is read
	 * for the title straight away.
	 */
	private VillageModel villageModel;
	private int inDex = 0;
	private int item = 0;
	private int hswidth = 0;
	private int count = 0;

	Fragment frg1;
	Fragment frg2;
	Fragment frg3;
	Fragment frg4;
	Fragment frg5;
	private ArrayList<Fragment> fragmentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.villageinfogriditem);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		villageModel = (VillageModel) intent.getSerializableExtra("mVillageModel");
		title_text.setText(villageModel.getName());
		// This is the starting tab index, and it is 0 when the extra is absent. For example,
		// position 2 opens the third page. ViewPager clamps values outside 0 to 4 to the nearest
		// valid page.
		item = intent.getIntExtra("position", 0);
		// 初始化ViewPager切换和适配器
		InitViewPager();
		// This call must come after InitViewPager, which creates frg1 to frg5, so that none of
		// them is null. It must also run within onCreate, before the pager attaches the fragments,
		// because a fragment that is already active rejects new arguments.
		setData(villageModel);
		// 显示当前页面
		viewpager.setCurrentItem(item);

		rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Buttons rb1 to rb5 map to pages 0 to 4. When a page change checks a button, this
				// runs again but asks for the page already shown, so the two listeners do not keep
				// triggering each other.
				switch (checkedId) {
				case R.id.grid_rgb1:
					viewpager.setCurrentItem(0);
					break;
				case R.id.grid_rgb2:
					viewpager.setCurrentItem(1);
					break;
				case R.id.grid_rgb3:
					viewpager.setCurrentItem(2);
					break;
				case R.id.grid_rgb4:
					viewpager.setCurrentItem(3);
					break;
				case R.id.grid_rgb5:
					viewpager.setCurrentItem(4);
					break;
				default:
					viewpager.setCurrentItem(1);
					break;
				}
			}
		});
		grid_back_btn_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化ViewPager，生成5个Fragment，对应5个标签
	 */
	private void InitViewPager() {
		fragmentsList = new ArrayList<Fragment>();
		frg1 = new VillageInfoTeseFrg();
		frg2 = new VillageInfoMeishiFrg();
		frg3 = new VillageInfoChuxingFrg();
		frg4 = new VillageInfoHomeFrg();
		frg5 = new VillageInfoTechanFrg();
		fragmentsList.add(frg1);
		fragmentsList.add(frg2);
		fragmentsList.add(frg3);
		fragmentsList.add(frg4);
		fragmentsList.add(frg5);
		// The order of the list fixes each fragment's page index, and the radio mappings in
		// onCreate and onPageSelected depend on that order.
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		count = fragmentsList.size();
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);
	}

	// 向Activity中的Fragment中传参数
	public void setData(VillageModel villageModel) {
		// One Bundle instance is shared by all five fragments, so each of them receives the same
		// village under the key mVillageModel.
		Bundle bundle = new Bundle();
		bundle.putSerializable("mVillageModel", villageModel);
		frg1.setArguments(bundle);
		frg2.setArguments(bundle);
		frg3.setArguments(bundle);
		frg4.setArguments(bundle);
		frg5.setArguments(bundle);
	}

	/**
	 * 标签切换监听事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		boolean isScrolled = false;

		@Override
		public void onPageSelected(int arg0) {
			hswidth = rgp.getWidth();
			// This mirrors the mapping in onCreate: pages 0 to 4 check rb1 to rb5, and any other
			// index falls back to rb1. inDex keeps the last selected page.
			switch (arg0) {
			case 0:
				rb1.setChecked(true);
				break;
			case 1:
				rb2.setChecked(true);
				break;
			case 2:
				rb3.setChecked(true);
				break;
			case 3:
				rb4.setChecked(true);
				break;
			case 4:
				rb5.setChecked(true);
				break;
			default:
				rb1.setChecked(true);
				break;
			}
			inDex = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
