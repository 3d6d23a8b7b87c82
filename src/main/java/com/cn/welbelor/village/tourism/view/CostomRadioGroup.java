package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 自定义的一个RadioGroup
 * 
 */
public class CostomRadioGroup extends RadioGroup {

	private Context mContext;
	// 每个button的宽高
	private int btnWidth = -1, btnHeight = -1;
	// 每个button之间的间隔，与 setter 的值一样按 getIntDimens 的尺寸编码（8dp）
	private int horizontalSpacing = 8 << TypedValue.COMPLEX_MANTISSA_SHIFT | TypedValue.COMPLEX_UNIT_DIP;
	private int verticalSpacing = 8 << TypedValue.COMPLEX_MANTISSA_SHIFT | TypedValue.COMPLEX_UNIT_DIP;
	// 每行最多显示的个数,默认为3
	private int numColumns = 3;
	// button的背景颜色id
	private int resid = 0;
	// button的文字颜色id
	private int textColorId;
	// button文字的大小，getIntDimens 解出 16，setTextSize 按 16sp 使用
	private int textSize = 16 << TypedValue.COMPLEX_MANTISSA_SHIFT | TypedValue.COMPLEX_UNIT_PX;
	// button内边距
	private int[] paddingInts = new int[4];
	// 显示的radioButton 的text List
	private String[] radioBtnTexts;

	public CostomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CostomRadioGroup(Context context) {
		this(context, null);
	}

	/**
	 * Builds one horizontal row per numColumns texts. For example, 7 texts with 3 columns gives 3
	 * rows holding 3, 3 and 1 buttons. Throws if no texts were set.
	 */
	private void initView() {
		// A zero column count would divide by zero below, so it falls back to 3.
		if (numColumns == 0) {
			numColumns = 3;
		}
		int k = 1;
		if (radioBtnTexts.length <= numColumns) {
			k = 1;
		} else {
			if (radioBtnTexts.length % numColumns == 0) {
				k = radioBtnTexts.length / numColumns;
			} else {
				k = radioBtnTexts.length / numColumns + 1;
			}
		}
		int index = 0;
		for (int i = 1; i <= k; i++) {
			LinearLayout ll = getLayout();
			// The index carries over between rows, so each row picks up where the previous row
			// stopped.
			for (; index < numColumns * i && index < radioBtnTexts.length; index++) {
				// Only the last row's buttons omit the bottom margin, so no vertical spacing
				// trails the group.
				ll.addView(getRadioView(radioBtnTexts[index], i == k));
			}
			addView(ll);
		}
	}

	/**
	 * @see 将dp，sp等值转化成像素
	 */
	private int getIntDimens(int data) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return TypedValue.complexToDimensionPixelSize(data, dm);
	}

	/**
	 * @return 获取显示的radioButton text
	 */
	public String[] getRadioBtnTexts() {
		return radioBtnTexts;
	}

	/**
	 * @param @param radioBtnTexts 需要显示的radioButton text
	 */
	public void setRadioBtnTexts(String... radioBtnTexts) {
		this.radioBtnTexts = radioBtnTexts;
		notifyDataSetChanged();
	}

	public int getBtnWidth() {
		return btnWidth;
	}

	/**
	 * @param @param button的宽
	 */
	public void setBtnWidth(int btnWidth) {
		this.btnWidth = btnWidth;
	}

	/**
	 * @return the btnHeight
	 */
	public int getBtnHeight() {
		return btnHeight;
	}

	/**
	 * @param @param button的高
	 */
	public void setBtnHeight(int btnHeight) {
		this.btnHeight = btnHeight;
	}

	/**
	 * @return the horizontalSpacing
	 */
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	/**
	 * @param horizontalSpacing
	 *            the horizontalSpacing to set
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	/**
	 * @return the verticalSpacing
	 */
	public int getVerticalSpacing() {
		return verticalSpacing;
	}

	/**
	 * @param verticalSpacing
	 *            the verticalSpacing to set
	 */
	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	public int getNumColumns() {
		return numColumns;
	}

	/**
	 * @param @param numColumns
	 *            每行显示radioButton的个数
	 */
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	/**
	 * @return the resid
	 */
	public int getResid() {
		return resid;
	}

	/**
	 * @param resid
	 *            the resid to set
	 */
	public void setResid(int resid) {
		this.resid = resid;
	}

	/**
	 * @return the textColorId
	 */
	public int getTextColorId() {
		return textColorId;
	}

	/**
	 * @param textColorId
	 *            the textColorId to set
	 */
	public void setTextColorId(int textColorId) {
		this.textColorId = textColorId;
	}

	/**
	 * @return the textSize
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * @param @param textSize needs intDimens
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * @return the paddingInts
	 */
	public int[] getPaddingInts() {
		return paddingInts;
	}

	/**
	 * @param paddingInts
	 *            the paddingInts to set the order shoud be like:Left,Top,Right,
	 *            Bottom
	 */
	public void setPaddingInts(int... paddingInts) {
		this.paddingInts = paddingInts;
	}

	/**
	 * Creates one weighted button for a row. The rows are horizontal whatever the group's
	 * orientation, so a -1 width becomes 0 and weight 1 shares the row evenly.
	 */
	public RadioButton getRadioView(String text, boolean isLast) {
		if (btnWidth == -1) {
			btnWidth = 0;
		}

		LayoutParams lp = new LayoutParams(btnWidth, btnHeight);
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;
		if (isLast) {
			lp.setMargins(0, 0, getIntDimens(horizontalSpacing), 0);
		} else {
			lp.setMargins(0, 0, getIntDimens(horizontalSpacing),
					getIntDimens(verticalSpacing));
		}
		RadioButton btn = new RadioButton(mContext);
		btn.setPadding(getIntDimens(paddingInts[0]),
				getIntDimens(paddingInts[1]), getIntDimens(paddingInts[2]),
				getIntDimens(paddingInts[3]));
		btn.setLayoutParams(lp);
		// A zero resource id means unset and falls back to white; the text colour below falls back
		// to black the same way.
		if (resid == 0) {
			btn.setBackgroundColor(Color.WHITE);
		} else {
			btn.setBackgroundResource(resid); // btn背景色
		}
		if (textColorId == 0) {
			btn.setTextColor(Color.BLACK);
		} else {
			btn.setTextColor(getResources().getColor(textColorId)); // 文字颜色
		}
		// The converted pixel value is passed to setTextSize, which treats it as sp.
		btn.setTextSize(getIntDimens(textSize)); // 字体大小
		btn.setText(text);// 文字
		// 按钮在行里而不是RadioGroup的直接子view，由这里让选中的按钮取消其他按钮
		btn.setId(View.generateViewId());
		btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					check(buttonView.getId());
				}
			}
		});
		return btn;
	}

	public LinearLayout getLayout() {
		LinearLayout ll = new LinearLayout(mContext);
		android.widget.RadioGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		return ll;
	}

	private void notifyDataSetChanged() {
		removeAllViews();
		initView();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
