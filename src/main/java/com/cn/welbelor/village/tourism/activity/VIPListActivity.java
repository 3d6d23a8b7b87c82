/*
 * Shows two VIPListFragement tabs, recommended and followed, in a ViewPager with a
 * TabPageIndicator whose titles come from CONTENT. The order of CONTENT matches the order of list,
 * and DaoCaorenChanged relies on that order. When one fragment reports a change, the activity
 * calls isRe on the fragment of the other tab. The left top button finishes the activity.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.ViewPagerFragAdapter;
import com.cn.welbelor.village.tourism.frg.VIPListFragement;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class VIPListActivity extends BaseFragmentActivity implements
		View.OnClickListener , VIPListFragement.DaoCaorenChangedListener{
	private PublicTopHelper layout_top;
	/**
	 * Titles by index: 0 is the recommended tab and 1 is the followed tab, the same order as list.
	 */
	private final static String[] CONTENT = new String[] { "达人推荐", "已关注达人" };
	private TabPageIndicator indicator;
	private ViewPager pager;
	/**
	 * Index 0 holds the VIP_RECOMMENDED fragment and index 1 the ATTENTION_VIP fragment.
	 */
	private ArrayList<Fragment> list;
	private VIPListFragement listFragement;
	public static final int VIP_RECOMMENDED = 1;
	public static final int ATTENTION_VIP = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_list_layout);
		initView();
	}

	private void initView() {
		layout_top = new PublicTopHelper(this);
		pager = (ViewPager) findViewById(R.id.vip_pager);
		indicator = (TabPageIndicator) findViewById(R.id.vip_indicator);
		list = new ArrayList<Fragment>();
		list.add(new VIPListFragement(VIP_RECOMMENDED));
		list.add(new VIPListFragement(ATTENTION_VIP));
		ViewPagerFragAdapter adapter = new ViewPagerFragAdapter(
				getSupportFragmentManager(), CONTENT, list);
		pager.setAdapter(adapter);
		// Two colours are passed to the indicator for its tab text.
		indicator.setTextChangeColor(new int[] {
				getResources().getColor(R.color.village_text_tag_back),
				getResources().getColor(R.color.village_text_tag_blue) });
		// Called after the pager has its adapter, so the indicator can read the tab titles from
		// it.
		indicator.setViewPager(pager);
		layout_top.setTitle("和谁玩");
		layout_top.hideRightBtn();
		layout_top.setLeftOnClick(this);
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled, because the right button is hidden.
		if (v.getId() == layout_top.getLeftBtnId()) {
			finish();
		}
	}

	@Override
	public void DaoCaorenChanged(int FirtsOrSecond) {
		// a change on one tab refreshes the other tab
		if (FirtsOrSecond==VIP_RECOMMENDED) {
			listFragement = (VIPListFragement) list.get(1);
			listFragement.isRe(ATTENTION_VIP);
		}else {
			listFragement=(VIPListFragement)list.get(0);
			listFragement.isRe(VIP_RECOMMENDED);
		}
		
	}
	
}
