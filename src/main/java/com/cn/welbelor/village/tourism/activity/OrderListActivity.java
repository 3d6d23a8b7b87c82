/*
 * Shows the user's orders in four tabs (awaiting payment, paid, cancelled, refunds), each an
 * OrderFragementList inside a ViewPager linked to a TabPageIndicator. The titles in CONTENT, the
 * order of fragments in list and the constants WAITING_PAY to EXIT_PAY all share indexes 0 to 3. A
 * caller can pass type_order 200 to open on the paid tab and ask it to refresh.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.ViewPagerFragAdapter;
import com.cn.welbelor.village.tourism.frg.OrderFragementList;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Titles in tab order; each position must match the fragment added at the same index in
	 * initView.
	 */
	private static final String[] CONTENT = new String[] { "待付款", "已付款", "已取消",
			"退款单" };

	/**
	 * 待付款
	 */
	public static final int WAITING_PAY = 0;

	/**
	 * 已付款
	 */
	public static final int SUCCESS_PAY = 1;

	/**
	 * 已取消
	 */
	public static final int CANCEL_PAY = 2;

	/**
	 * 退款单
	 */
	public static final int EXIT_PAY = 3;

	private TabPageIndicator indicator;

	private ViewPager pager;

	private PublicTopHelper layout_top;

	private ArrayList<Fragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_layout);
		initView();
	}

	private void initView() {
		// Defaults to 0 when the extra is absent; only 200 changes what happens below.
		int type_order = this.getIntent().getIntExtra("type_order", 0);
		layout_top = new PublicTopHelper(this);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.page_indicator);
		list = new ArrayList<Fragment>();
		list.add(new OrderFragementList(0));
		list.add(new OrderFragementList(1));
		list.add(new OrderFragementList(2));
		list.add(new OrderFragementList(3));
		ViewPagerFragAdapter adapter = new ViewPagerFragAdapter(this.getSupportFragmentManager(), CONTENT, list);
		pager.setAdapter(adapter);
		indicator.setTextChangeColor(new int[] { getResources().getColor(R.color.village_text_tag_back), getResources().getColor(R.color.blue_village) });
		indicator.setViewPager(pager);
		layout_top.setTitle("我的订单");
		layout_top.hideRightBtn();
		layout_top.setLeftOnClick(this);
		// Value 200 selects index 1, the paid tab, and calls isRefsch on that same fragment
		// instance the adapter holds.
		if (type_order == 200) {
			pager.setCurrentItem(1);
			// 刷新已付款列表
			OrderFragementList orderFragementList = (OrderFragementList) list.get(1);
			orderFragementList.isRefsch();
		}
	}

	@Override
	public void onClick(View view) {
		// The top bar's left button closes the screen.
		if (view.getId() == layout_top.getLeftBtnId()) {
			finish();
		}
	}
}
