package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择器："-" 数量 "+"，数量在 0 到库存（setGoods_storage）之间，
 * 点击加减按钮改变数量后回调监听
 */
public class Z_AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount = 0;           //当前数量
    private int goods_storage = 1;    //库存（可选的最大数量）
    private OnAmountChangeListener mListener;

    private TextView tvAmount;
    private TextView btnDecrease;
    private TextView btnIncrease;

    public Z_AmountView(Context context) {
        super(context);
        init(context);
    }

    public Z_AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (28 * density);
        int amountWidth = (int) (40 * density);

        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(2 * density);
        setBackground(border);

        btnDecrease = createTextView(context, "-");
        btnDecrease.setOnClickListener(this);
        addView(btnDecrease, new LayoutParams(size, size));

        tvAmount = createTextView(context, String.valueOf(amount));
        addView(tvAmount, new LayoutParams(amountWidth, size));

        btnIncrease = createTextView(context, "+");
        btnIncrease.setOnClickListener(this);
        addView(btnIncrease, new LayoutParams(size, size));
        updateButtons();
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(text);
        return textView;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * 设置库存（最大可选数量），当前数量超出时降到库存
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        if (amount > goods_storage) {
            amount = Math.max(0, goods_storage);
            tvAmount.setText(String.valueOf(amount));
        }
        updateButtons();
    }

    /**
     * 设置当前数量（列表复用时恢复数量，不回调监听）
     */
    public void setAmount(int amount) {
        this.amount = Math.max(0, amount);
        tvAmount.setText(String.valueOf(this.amount));
        updateButtons();
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease) {
            if (amount > 0) {
                amount--;
            } else {
                return;
            }
        } else if (v == btnIncrease) {
            if (amount < goods_storage) {
                amount++;
            } else {
                return;
            }
        }
        tvAmount.setText(String.valueOf(amount));
        updateButtons();
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    private void updateButtons() {
        btnDecrease.setEnabled(amount > 0);
        btnDecrease.setTextColor(amount > 0 ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
        btnIncrease.setEnabled(amount < goods_storage);
        btnIncrease.setTextColor(amount < goods_storage ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }
}
