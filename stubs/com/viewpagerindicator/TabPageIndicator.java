// Stand-in for the app's modified ViewPagerIndicator (com.viewpagerindicator.TabPageIndicator): a
// scrollable row of text tabs, one per page of a ViewPager (text = the adapter's page title). The
// selected tab takes the selected colour and is underlined; a tap selects the page. Each tab can show
// a red point.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	public interface OnViewPagerChangedListener {
		void onPagerChanged(int position);
	}

	public interface OnIndicatorClickListener {
		void onClick(int selectId);
	}

	private final LinearLayout tabLayout;
	private final List<TextView> tabTexts = new ArrayList<TextView>();
	private final List<TextView> redPoints = new ArrayList<TextView>();
	private final Paint underlinePaint = new Paint();
	private ViewPager viewPager;
	private int selectedIndex;
	private int normalColor = Color.DKGRAY;
	private int selectedColor = Color.BLUE;
	private OnViewPagerChangedListener pagerChangedListener;
	private OnIndicatorClickListener indicatorClickListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		buildTabs();
	}

	/** colors[0] is the normal text colour, colors[1] the colour of the selected tab. */
	public void setTextChangeColor(int[] colors) {
		normalColor = colors[0];
		selectedColor = colors[1];
		updateTabs();
	}

	public void setOnPagerChangedListener(OnViewPagerChangedListener listener) {
		this.pagerChangedListener = listener;
	}

	public void setOnItmeClickListener(OnIndicatorClickListener listener) {
		this.indicatorClickListener = listener;
	}

	/**
	 * Shows or hides the red point of a tab; a count above 0 is written in the point.
	 */
	public void setRedPoint(int index, int count, boolean show) {
		if (index < 0 || index >= redPoints.size()) {
			return;
		}
		TextView point = redPoints.get(index);
		point.setText(count > 0 ? String.valueOf(count) : "");
		point.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void buildTabs() {
		tabLayout.removeAllViews();
		tabTexts.clear();
		redPoints.clear();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			final int index = i;
			FrameLayout tab = new FrameLayout(getContext());
			tab.setClickable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
					if (indicatorClickListener != null) {
						indicatorClickListener.onClick(index);
					}
				}
			});
			TextView text = new TextView(getContext());
			text.setText(title == null ? "" : title);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
			text.setPadding(dp(12), dp(10), dp(12), dp(10));
			tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

			TextView point = new TextView(getContext());
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.RED);
			point.setBackground(dot);
			point.setTextColor(Color.WHITE);
			point.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			point.setGravity(Gravity.CENTER);
			point.setMinWidth(dp(8));
			point.setMinHeight(dp(8));
			point.setVisibility(View.GONE);
			FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.END);
			pointParams.setMargins(0, dp(6), dp(4), 0);
			tab.addView(point, pointParams);

			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tabTexts.add(text);
			redPoints.add(point);
		}
		selectedIndex = Math.min(viewPager.getCurrentItem(), Math.max(0, count - 1));
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < tabTexts.size(); i++) {
			tabTexts.get(i).setTextColor(i == selectedIndex ? selectedColor : normalColor);
			tabLayout.getChildAt(i).setSelected(i == selectedIndex);
		}
		if (selectedIndex < tabLayout.getChildCount()) {
			final View selected = tabLayout.getChildAt(selectedIndex);
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selectedIndex < tabLayout.getChildCount()) {
			View selected = tabLayout.getChildAt(selectedIndex);
			underlinePaint.setColor(selectedColor);
			int height = dp(2);
			canvas.drawRect(selected.getLeft(), getHeight() - height, selected.getRight(), getHeight(),
					underlinePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectedIndex = position;
		updateTabs();
		if (pagerChangedListener != null) {
			pagerChangedListener.onPagerChanged(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
