/*
 * Shows a looping image banner with a row of indicator dots and optional timed scrolling. The
 * adapter is expected to have one border page at each end around the real pages. The page listener
 * maps the pager position to a dot, and on reaching either border it jumps without animation to
 * the matching real page, so swiping appears endless. A Handler posts itself a delayed message
 * that advances one page and schedules the next; stopAutoScroll cancels it.
 */
package com.cn.welbelor.village.tourism.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

	public static final int SCROLL_WHAT = 0;
	/**
	 * Used as the first delay by startAutoScroll() and as the starting value of mInterval, both in
	 * milliseconds.
	 */
	public static final int DEFAULT_INTERVAL = 1000;

	private int startImg;
	private int endImg;

	private Handler mHandler;
	private long mInterval = DEFAULT_INTERVAL;

	private Context mContext;
	private ViewPager mViewPager;
	private LinearLayout mIndicateLayout;

	private List<View> mIndicater;
	
	private boolean mIsBorderAnimation = false;

	public void setBorderAnimation(Boolean isBorderAnimation) {
		mIsBorderAnimation = isBorderAnimation;
	}

	public BannerView(Context context) {
		super(context);
		mContext = context;
		initView(context);

	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	public void startAutoScroll() {
		startAutoScroll(DEFAULT_INTERVAL);
	}

	/**
	 * Only the first step waits delayTimeInMills; each later step waits mInterval.
	 */
	public void startAutoScroll(int delayTimeInMills) {
		sendScrollMessage(delayTimeInMills);
	}

	public void stopAutoScroll() {
		mHandler.removeMessages(SCROLL_WHAT);
	}

	private void sendScrollMessage(long delayTimeInMills) {
		/** remove messages before, keeps one message is running at most **/
		mHandler.removeMessages(SCROLL_WHAT);
		mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.view_banner, this);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPage);
		mIndicateLayout = (LinearLayout) view.findViewById(R.id.indicateLayout);

		mHandler = new PollingHandler();
	}

	public void setBannerAdapter(PagerAdapter pagerAdapter, int startImg,
			int endImg) {
		this.startImg = startImg;
		this.endImg = endImg;
		mViewPager.setAdapter(pagerAdapter);

		// Excludes the two border pages; an adapter with fewer than 3 pages leaves no indicator.
		final int count = Math.max(pagerAdapter.getCount() - 2, 0);
		mIndicater = new ArrayList<View>(count);
		for (int i = 0; i < count; i++) {

			View view = new View(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(26, 26);
			lp.leftMargin = 8;
			lp.rightMargin = 8;
			view.setLayoutParams(lp);
			view.setBackgroundResource(endImg);

			mIndicater.add(view);
			mIndicateLayout.addView(view);
		}

		if (count > 0) {
			mIndicateLayout.getChildAt(0).setBackgroundResource(startImg);
		}

		mViewPager.setOnPageChangeListener(new BannerChangeListener());

		// Moves off the leading border page; the listener attached just above maps position 1 to
		// dot 0.
		mViewPager.setCurrentItem(1);
	}

	private void updateIndicater(int indicaterOldPositon, int indicaterPositon) {
		// Nothing to update when the adapter had fewer than three pages and so produced no dots.
		if (mIndicater.isEmpty()) {
			return;
		}
		mIndicater.get(indicaterOldPositon).setBackgroundResource(endImg);
		mIndicater.get(indicaterPositon).setBackgroundResource(startImg);
	}

	class BannerChangeListener implements ViewPager.OnPageChangeListener {

		private int mIndicaterOldPositon = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.i("bannner", "onPageScrollStateChanged");
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Log.i("bannner", "onPageScrolled");
		}

		@Override
		public void onPageSelected(int position) {

			int indicaterPositon = 0;

			// Example with three real pages (adapter count 5): selecting border page 0 gives dot 5
			// - 2 - 1 = 2 and jumps to page 3, the last real page.
			if (position == 0) {

				indicaterPositon = mViewPager.getAdapter().getCount() - 2;
				indicaterPositon--;
				updateIndicater(mIndicaterOldPositon, indicaterPositon);
				// 记录原来的点
				mIndicaterOldPositon = indicaterPositon;
				mViewPager.setCurrentItem(indicaterPositon + 1, false);

			} else if (position == mViewPager.getAdapter().getCount() - 1) {

				// Selecting the trailing border page (page 4 of 5) lights dot 0 and jumps to page
				// 1, the first real page.
				indicaterPositon = 0;
				updateIndicater(mIndicaterOldPositon, indicaterPositon);
				// 记录原来的点
				mIndicaterOldPositon = indicaterPositon;
				mViewPager.setCurrentItem(indicaterPositon + 1, false);
			} else {

				// Real pages 1 to count-2 map to dots 0 to count-3.
				indicaterPositon = position - 1;
				updateIndicater(mIndicaterOldPositon, indicaterPositon);
				// 记录原来的点
				mIndicaterOldPositon = indicaterPositon;
			}

		}
	}

	@SuppressLint("HandlerLeak")
	class PollingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCROLL_WHAT:
				scroll();
				// Rescheduling after each scroll keeps the loop running until stopAutoScroll
				// removes the pending message.
				sendScrollMessage(mInterval);
				break;
			default:
				break;
			}
		}
	}

	private void scroll() {
		PagerAdapter adapter = mViewPager.getAdapter();
		int currentItem = mViewPager.getCurrentItem();
		if (adapter != null) {
			int totalCount = adapter.getCount();
			if (totalCount > 1) {
				// This branch covers a pager still on the last page: it returns to page 0,
				// animated only when setBorderAnimation turned animation on.
				if (currentItem == totalCount - 1) {
					mViewPager.setCurrentItem(0, mIsBorderAnimation);
				} else {
					mViewPager.setCurrentItem(currentItem + 1, true);
				}
			}
		}
	}

}
