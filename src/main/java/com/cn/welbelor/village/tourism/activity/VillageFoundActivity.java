/*
 * Screen showing four category fragments in a ViewPager, kept in step with a RadioGroup in both
 * directions. Checking a radio moves the pager to its page, and selecting a page checks its radio.
 * The order in which fragments are added to mFragments fixes the page indices 0 to 3 that both
 * switches rely on. Umeng analytics is told about resume and pause, and the back button finishes
 * the screen.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.MyFragmentPagerAdapter;
import com.cn.welbelor.village.tourism.frg.BrandsVillageFragment;
import com.cn.welbelor.village.tourism.frg.CelebrityVillageFragment;
import com.cn.welbelor.village.tourism.frg.FolkwaysVillageFragment;
import com.cn.welbelor.village.tourism.frg.NameFoodVillageFragment;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 乡村奇闻
 */
public class VillageFoundActivity extends BaseFragmentActivity {
	/**
	 * Category codes "1" to "4"; this class itself never reads them.
	 */
	public static final String CELEBRITY_VILLAGE = "1";
	public static final String BRANDS_VILLAGE = "2";
	public static final String NAMEFOOD_VILLAGE = "3";
	public static final String FOLKWAYS_VILLAGE = "4";

	@ViewInject(R.id.village_found_viewpager)
	private ViewPager village_found_viewpager;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.village_found_group)
	private RadioGroup village_found_group;
	@ViewInject(R.id.celebrity_village_radio)
	private RadioButton celebrity_village_radio;
	@ViewInject(R.id.brands_village_radio)
	private RadioButton brands_village_radio;
	@ViewInject(R.id.name_food_village_radio)
	private RadioButton name_food_village_radio;
	@ViewInject(R.id.folkways_village_radio)
	private RadioButton folkways_village_radio;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	private CelebrityVillageFragment mCelebrityVillageFragment;
	private BrandsVillageFragment mBrandsVillageFragment;
	private NameFoodVillageFragment mFoodVillageFragment;
	private FolkwaysVillageFragment mFolkwaysVillageFragment;

	/**
	 * Add order defines the index mapping: 0 celebrity, 1 brands, 2 food, 3 folkways.
	 */
	private ArrayList<Fragment> mFragments;
	private MyFragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_found_layout);
		ViewUtils.inject(this);
		title_text.setText("乡村奇闻");
		sub_btn.setVisibility(View.GONE);
		mFragments = new ArrayList<Fragment>();
		mCelebrityVillageFragment = new CelebrityVillageFragment();
		mBrandsVillageFragment = new BrandsVillageFragment();
		mFoodVillageFragment = new NameFoodVillageFragment();
		mFolkwaysVillageFragment = new FolkwaysVillageFragment();

		mFragments.add(mCelebrityVillageFragment);
		mFragments.add(mBrandsVillageFragment);
		mFragments.add(mFoodVillageFragment);
		mFragments.add(mFolkwaysVillageFragment);

		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				mFragments);
		village_found_viewpager.setAdapter(mAdapter);
		village_found_viewpager
				.setOnPageChangeListener(new MyOnPageChangeListener());
		// Opens on page 0, the celebrity fragment.
		village_found_viewpager.setCurrentItem(0);
		// Maps each radio id to the page index of the matching fragment. It must stay the inverse
		// of onPageSelected so a page change, its radio check and the radio callback all land on
		// the same page.
		village_found_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.celebrity_village_radio:
							village_found_viewpager.setCurrentItem(0);
							break;
						case R.id.brands_village_radio:
							village_found_viewpager.setCurrentItem(1);
							break;
						case R.id.name_food_village_radio:
							village_found_viewpager.setCurrentItem(2);
							break;
						case R.id.folkways_village_radio:
							village_found_viewpager.setCurrentItem(3);
							break;
						// Unknown ids send the pager to page 1.
						default:
							village_found_viewpager.setCurrentItem(1);
							break;
						}
					}
				});
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		boolean isScrolled = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Checks the radio for the selected page; positions outside 0 to 3 check the first radio.
		 */
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				celebrity_village_radio.setChecked(true);
				break;
			case 1:
				brands_village_radio.setChecked(true);
				break;
			case 2:
				name_food_village_radio.setChecked(true);
				break;
			case 3:
				folkways_village_radio.setChecked(true);
				break;
			default:
				celebrity_village_radio.setChecked(true);
			}
		}

	}

	/**
	 * xUtils binds this handler to the back button through the annotation; the only action is
	 * closing the screen.
	 */
	@OnClick({ R.id.back_btn_layout })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			finish();
			break;
		}
	}

	/**
	 * Paired with onPause so Umeng records the time spent on this screen.
	 */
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
