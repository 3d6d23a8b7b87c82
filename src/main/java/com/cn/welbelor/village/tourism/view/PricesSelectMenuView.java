/*
 * A vertical price-range panel in which a RangeSeekBar from 0 to 25 drives six tick labels.
 * onRangeChanged snaps both thumb values to tick indices, stores the matching price strings in
 * startPrice and endPrice, and recolors the labels inside the range. The listener receives those
 * strings only when the OK button is clicked, so it gets the last snapped range. Until a range
 * change arrives, the stored range is the full one, "0" to Integer.MAX_VALUE.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.widget.RangeSeekBar;

public class PricesSelectMenuView extends LinearLayout
		implements RangeSeekBar.OnRangeChangedListener
{

	public interface OnSelectPriceRangeListener
	{
		void onSelectedRangePrice(String startPrice, String endPrice);
	}

	private static final float MIN_VALUE = 0;

	/**
	 * Five steps of SCALE_VALUE put ticks at 0, 5, 10, 15, 20 and 25, one per label in prices.
	 */
	private static final float MAX_VALUE = 5 * 5;

	private static final float SCALE_VALUE = 5;

	private TextView[] prices;
	private int selectedColor,normalColor;
	private RangeSeekBar rangeSeekBar;
	private OnSelectPriceRangeListener onSelectPriceRangeListener;

	/**
	 * These defaults match the whole range being selected, so pressing OK before any change
	 * reports 0 up to the open-ended maximum.
	 */
	private String startPrice = "0",endPrice = String.valueOf(Integer.MAX_VALUE);

	public void setOnSelectPriceRangeListener(OnSelectPriceRangeListener onSelectPriceRangeListener){
		this.onSelectPriceRangeListener = onSelectPriceRangeListener;
	}

	public PricesSelectMenuView(Context context)
	{
		super(context);
		this.selectedColor = Color.parseColor("#49C6D8");
		this.normalColor = Color.parseColor("#B2B2B2");
		initViews(context);
	}

	public PricesSelectMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.selectedColor = Color.parseColor("#49C6D8");
		this.normalColor = Color.parseColor("#B2B2B2");
		initViews(context);
	}

	public PricesSelectMenuView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.selectedColor = Color.parseColor("#49C6D8");
		this.normalColor = Color.parseColor("#B2B2B2");
		initViews(context);
	}

	@TargetApi(21)
	public PricesSelectMenuView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		this.selectedColor = Color.parseColor("#49C6D8");
		this.normalColor = Color.parseColor("#B2B2B2");
		initViews(context);
	}

	private void initViews(Context context)
	{
		setBackgroundResource(R.color.white);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.z_menu_prices_select_view,
				this, true);
		setClickable(true);
		findViewById(R.id.bt_ok).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (onSelectPriceRangeListener != null){
					onSelectPriceRangeListener.onSelectedRangePrice(startPrice,endPrice);
				}
			}
		});
		rangeSeekBar = (RangeSeekBar) findViewById(R.id.prices_range_seek_bar);
		rangeSeekBar.setOnRangeChangedListener(this);
		rangeSeekBar.setValue(MIN_VALUE, MAX_VALUE);

		// The length of 6 is also the tick count that onRangeChanged uses to clamp each next-tick
		// limit.
		prices = new TextView[6];
		prices[0] = (TextView) findViewById(R.id.prices1);
		prices[1] = (TextView) findViewById(R.id.prices2);
		prices[2] = (TextView) findViewById(R.id.prices3);
		prices[3] = (TextView) findViewById(R.id.prices4);
		prices[4] = (TextView) findViewById(R.id.prices5);
		prices[5] = (TextView) findViewById(R.id.prices6);

		// All six labels start highlighted, which matches the full range set on the seek bar just
		// above.
		setScaleTextColor(0, 5);
	}

	/**
	 * Both ends are inclusive, and an endIndex past the last label, such as 6, simply highlights
	 * through the last one.
	 */
	private void setScaleTextColor(int startIndex, int endIndex)
	{
		for (int i=0;i<prices.length;++i ) {
			if (i >= startIndex && i <= endIndex){
				prices[i].setTextColor(selectedColor);
			}else{
				prices[i].setTextColor(normalColor);
			}
		}
	}

	@Override
	public void onRangeChanged(RangeSeekBar view, float min, float max)
	{
		System.out.println("min:"+min);
		System.out.println("max:"+max);
		// Each thumb is floored to a tick index and then rounded to the nearer of its current and
		// next tick, with ties going up. For min 7 and max 18, minIndex is 1 (ticks 5 and 10) and
		// maxIndex is 3 (ticks 15 and 20). Start rounds to 1 because 2 < 3, and end rounds to 4
		// because 3 is not below 2, giving prices 100 to 300.
		int minIndex = (int)(min / SCALE_VALUE);
		System.out.println("minIndex:"+minIndex);
		float minCurrLimit = minIndex * SCALE_VALUE;
		// The next limit is clamped to the last tick value of 25, so it never points past the
		// final label.
		float minNextLimit = ((minIndex + 1) >= prices.length ? (prices.length - 1 ) : (minIndex + 1)) * SCALE_VALUE;
		int maxIndex = (int)(max / SCALE_VALUE);
		System.out.println("maxIndex:"+maxIndex);
		float maxCurrLimit = maxIndex * SCALE_VALUE;
		// With max at 25, both limits are 25, so 0 < 0 is false and end becomes index 6, which
		// getPriceByIndex treats like 5.
		float maxNextLimit = ((maxIndex + 1) >= prices.length ? (prices.length - 1 ) : (maxIndex + 1)) * SCALE_VALUE;

		int startIndex = 0, endIndex = 0;
		// When the next tick is at or beyond max, start keeps the floored index so it cannot round
		// past the upper thumb. For min 6 and max 9, start stays 1.
		if (minNextLimit >= max){
			startIndex = minIndex;
		}else{
			startIndex = ((min - minCurrLimit) < (minNextLimit - min)) ? minIndex : minIndex + 1;
		}

		// When both thumbs sit on one tick, for example min = max = 10, start is 2 here. Stepping
		// back to 1 keeps one interval selected, and start is never pushed below 0.
		if ((startIndex * SCALE_VALUE) == max){
			--startIndex;
			if (startIndex < 0)
				startIndex = 0;
		}
		System.out.println("startIndex:"+startIndex);
		// When the upper thumb's floor tick lies below min, both thumbs share one interval and end
		// is forced up a tick. For min 6 and max 7, end becomes 2, so the range is 1..2.
		if (maxCurrLimit < min){
			endIndex = maxIndex + 1;
		}else{
			endIndex = (max - maxCurrLimit) < (maxNextLimit - max) ? maxIndex : maxIndex + 1;
		}
		System.out.println("endIndex:"+endIndex);
		setPriceRange(startIndex,endIndex);
		setScaleTextColor(startIndex,endIndex);
	}

	private void setPriceRange(int startIndex,int endIndex) {
		startPrice = getPriceByIndex(startIndex);
		endPrice = getPriceByIndex(endIndex);
	}

	/**
	 * Maps a tick index to its price. Indices 5 and 6 both give Integer.MAX_VALUE as an open upper
	 * bound, and any other index falls back to "0".
	 */
	private String getPriceByIndex(int index){
		String prices = "0";
		switch (index) {
		case 0:{
			prices = "0";
		}
			break;
		case 1:{
			prices = "100";
		}
			break;
		case 2:{
			prices = "150";
		}
			break;
		case 3:{
			prices = "200";
		}
			break;
		case 4:{
			prices = "300";
		}
			break;
		case 5:
		case 6:{
			prices = String.valueOf(Integer.MAX_VALUE);
		}
			break;
		}

		return prices;
	}
}
