/*
 * Shows two pages of clubs in a tabbed ViewPager, both MyTribeFragment instances: recommended
 * clubs (type 1) first and joined clubs (type 2) second. The header buttons lead back, to creating
 * a club and to club search. After a successful create, onActivityResult moves to the joined tab
 * and refreshes it. On restore, the joined-tab field is pointed at the fragment the
 * FragmentManager restored.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.frg.MyTribeFragment;
import com.cn.welbelor.village.tourism.util.Logger;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class ClubSquareActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Tab titles, indexed by page position: recommended at 0, joined at 1.
	 */
	private static final String[] CONTENT = new String[] { "部落推荐", "加入的部落" };
	@ViewInject(R.id.club_indicator)
	private TabPageIndicator club_indicator;
	@ViewInject(R.id.club_viewpager)
	private ViewPager club_viewpager;
	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.club_search_btn)
	private AnimationLinearLayout club_search_btn;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;// 点击发表按钮
	@ViewInject(R.id.share_img)
	private ImageView share_img;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;

	/**
	 * Joined-clubs page at index 1; this is the one refreshed in onActivityResult, so it must
	 * point to the fragment that is really shown.
	 */
	MyTribeFragment mMyTribeFragment;
	MyTribeFragment mRecommendTribeFragment;
	private ArrayList<Fragment> mFragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_square_layout);
		ViewUtils.inject(this);
		String userid = VillageApplication.getInstance().getUserId_2();

		title_text.setText("兴趣部落");
		share_img.setImageResource(R.drawable.add_club_img);
		sub_btn.setVisibility(View.GONE);
		share_img.setVisibility(View.VISIBLE);
		back_btn_layout.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		club_search_btn.setOnClickListener(this);

		mFragments = new ArrayList<Fragment>();
		// The second argument picks the list type: 2 for joined clubs here, 1 for recommended
		// below.
		mMyTribeFragment = new MyTribeFragment(userid,2);
		mRecommendTribeFragment = new MyTribeFragment(userid,1);
		mFragments.add(mRecommendTribeFragment);
		mFragments.add(mMyTribeFragment);

		FragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), mFragments);
		club_viewpager.setAdapter(adapter);
		// After a restore the FragmentManager already holds the old fragments; instantiateItem
		// returns the one it has for position 1, so the refresh calls reach the visible page and
		// not the new, unattached instance.
		if (savedInstanceState != null) {
			adapter.startUpdate(club_viewpager);
			mMyTribeFragment = (MyTribeFragment) adapter.instantiateItem(
					club_viewpager, 1);
			adapter.finishUpdate(club_viewpager);
		}
		club_indicator.setViewPager(club_viewpager);

		club_indicator.setTextChangeColor(new int[] { getResources().getColor(
				R.color.village_text_tag_back), getResources().getColor(
				R.color.village_text_tag_blue) });

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onBackPressed();
			break;
		case R.id.share_btn:
			startActivityForResult(new Intent(this, CreateClubActivity.class),
					2);
			break;
		case R.id.club_search_btn:
			startActivity(new Intent(this, SearchClubActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i("=====requestCode---" + requestCode + "---" + "resultCode---"
				+ resultCode);
		// Request 2 with result 2 comes from the create-club screen started in onClick; this case
		// and the 3/7 case both show the joined tab and reload it.
		if (requestCode == 2 && resultCode == 2) {
			club_viewpager.setCurrentItem(1);
			mMyTribeFragment.reFresh();
		} else if (requestCode == 3 && resultCode == 7) {
			club_viewpager.setCurrentItem(1);
			mMyTribeFragment.reFresh();
		}
	}

	/**
	 * Serves the fixed fragment list in order; each fragment is made once by the activity and
	 * handed over here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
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
			// The modulo keeps the index inside the two titles.
			return CONTENT[position % CONTENT.length].toUpperCase(Locale.CHINA);
		}

		@Override
		public int getItemPosition(Object object) {
			// Delegates to the default, which reports every page as unchanged, so existing pages
			// are kept when the adapter is notified.
			return super.getItemPosition(object);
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
