/*
 * Hosts a two-page pager of villages and farms for one city, passed in as city_info, and routes
 * the shared sort menu to whichever page is showing. currentItem tracks the visible page, and
 * tagNames keeps each page's category label so the menu text follows page switches. Choosing a
 * category opens CustomMenuActivity with request code 2. Its result reloads the current page's
 * fragment with that tag, while returning without data resets the label.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.activity.helper.VillayPlayMeunHelper;
import com.cn.welbelor.village.tourism.entity.OpenCityModel;
import com.cn.welbelor.village.tourism.frg.PlaygroundFragment;
import com.cn.welbelor.village.tourism.frg.VillageListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class DestinationinfoAcitvity extends BaseFragmentActivity implements
		View.OnClickListener {
	@ViewInject(R.id.page_indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.pager)
	private ViewPager pager;

	private Context mContext;
	/**
	 * Page titles; their count also fixes getCount at two, matching the two fragments added to
	 * list.
	 */
	private static final String[] CONTENT = new String[] { "村子", "农庄" };
	private ViewPagerAdapter mAdapter;
	private PublicTopHelper layout_top;
	private ArrayList<Fragment> list;
	private VillageListFragment villageFrg;
	private PlaygroundFragment palyFrg;
	private VillayPlayMeunHelper helper;
	protected int currentItem = 0;
	/**
	 * 城市信息
	 **/
	private OpenCityModel cityInfo;
	/**
	 * On a page switch the menu label shows the category last chosen for that page.
	 */
	private TabPageIndicator.OnViewPagerChangedListener pagerChanged = new TabPageIndicator.OnViewPagerChangedListener() {

		@Override
		public void onPagerChanged(int position) {

			currentItem = position;
			helper.setSortText(tagNames[currentItem]);
		}
	};
	/**
	 * One label per page, indexed by currentItem; 分类 is the label shown when no category is
	 * chosen.
	 */
	private String[] tagNames = new String[] { "分类", "分类" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_destination_info);
		mContext = this;
		ViewUtils.inject(this);
		cityInfo = (OpenCityModel) getIntent().getSerializableExtra("city_info");
		// Without city info the screen closes and returns early, so nothing below is set up.
		if (cityInfo == null) {
			finish();
			showToast("数据出错了！请关闭页面重试");
			return;
		}

		layout_top = new PublicTopHelper(this);
		layout_top.showAttachBtn(R.drawable.search_img);
		layout_top.hideRightBtn();
		layout_top
				.setTitle(new StringBuilder(String.valueOf(cityInfo.getCityName())).toString());
		layout_top.setLeftOnClick(this);
		layout_top.setAttachOnClick(this);

		mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mAdapter);
		indicator.setTextChangeColor(new int[] {
				getResources().getColor(R.color.village_text_tag_back),
				getResources().getColor(R.color.village_text_tag_blue) });
		indicator.setViewPager(pager);
		indicator.setOnPagerChangedListener(pagerChanged);

		// Both fragments get the city ID, and their order must match CONTENT because getItem
		// returns list.get(position).
		list = new ArrayList<Fragment>(2);
		villageFrg = new VillageListFragment(cityInfo.getCityID());
		palyFrg = new PlaygroundFragment(cityInfo.getCityID());
		list.add(villageFrg);
		list.add(palyFrg);
		helper = new VillayPlayMeunHelper(this);
		helper.setMenuOnClickListener(new VillayPlayMeunHelper.VillagePlayMenuOnClickListener() {

			@Override
			public void onSorkOnClick() {
				/* 分类 */
				startActivityForResult(new Intent(DestinationinfoAcitvity.this,
						CustomMenuActivity.class).putExtra("city",
						cityInfo.getCityID()), 2);
			}

			@Override
			public void onLocationOnClick() {
				/* 定位 */
				if (currentItem == 0) {
					villageFrg.refresh(false);
				} else {
					palyFrg.refresh(false);
				}
				tagNames[currentItem] = "分类";
				helper.setSortText(tagNames[currentItem]);
			}

			@Override
			public void onHotOnClick() {
				/* 热门 */
				if (currentItem == 0) {
					villageFrg.refresh(true);
				} else {
					palyFrg.refresh(true);
				}
				tagNames[currentItem] = "分类";
				helper.setSortText(tagNames[currentItem]);
			}
		});
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase(Locale.CHINA);
		}

		// 设置viewpager中的页数
		@Override
		public int getCount() {
			return CONTENT.length;

		}

		@Override
		public Fragment instantiateItem(ViewGroup container, int position) {
			Fragment f = (Fragment) super.instantiateItem(container, position);
			return f;

		}

		// 解决 notifyDataSetChanged() 方法对数据改变无效问题
		@Override
		public int getItemPosition(Object object) {

			// Returning POSITION_NONE makes the pager treat every page as changed, so
			// notifyDataSetChanged rebuilds them.
			return POSITION_NONE;
		}

	}

	@Override
	public void onClick(View v) {
		// Back closes the screen, and the attached search icon opens SearchInfoActivity.
		if (v.getId() == layout_top.getLeftBtnId()) {
			finish();
		} else if (v.getId() == layout_top.getAttachBtnId()) {
			/* 搜索 */
			startActivity(new Intent(mContext, SearchInfoActivity.class));
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only a reply from the category screen, with request and result code 2, is used. Its
			// name becomes the current page's label, and tagId is all when the all-tags entry was
			// picked.
			if (requestCode == 2 && resultCode == 2) {
				String tagId = data.getStringExtra("tagId");

				String tagName = data.getStringExtra("tagName");
				helper.setSortText(tagName);
				tagNames[currentItem] = tagName;
				// The chosen tag goes to the list of the current page, reloaded by popularity
				if (currentItem == 0) {
					villageFrg.refresh(tagId, tagName, cityInfo.getCityID(), "2");
				} else {
					palyFrg.refresh(tagId, tagName, cityInfo.getCityID(), "2");
				}
			}
		} else {

			// With no data, as when the category screen closes without setting a result, the
			// current page's label goes back to 分类.
			tagNames[currentItem] = "分类";
			helper.setSortText(tagNames[currentItem]);
		}

	}
}
