/*
 * Overlays a screen with one of three states: a spinner while data loads, a failure message with a
 * retry button, or an empty-data message with an optional action button. Every public method
 * except hideLoadData first makes the layout itself visible. It then switches the progress bar,
 * result block and button on or off and fills in the text, image and click listener. hideLoadData
 * hides the whole layout. All visibility changes go through setViewVisibility, which uses GONE for
 * hidden, so hidden parts take no space.
 */
package com.cn.welbelor.village.tourism.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

/**
 * func：自定义封装加载view
 */
public class LoadDataLayout extends FrameLayout {
    /**
     * 加载结果布局
     */
    private LinearLayout layoutLoadResult;
    /**
     * 加载结果显示图
     */
    private ImageView ivLoadResult;
    /**
     * 加载结果文本显示
     */
    private TextView tvLoadResult;
    /**
     * 加载结果操作按钮
     */
    private TextView btLoadResult;
    /**
     * 加载时进度显示
     */
    private ProgressBar loadProgressBar;

    public LoadDataLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadDataLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * func:构造器初始化方法
     */
    private void initView(Context context) {
        // Transparent so whatever lies beneath the overlay stays visible around the inflated
        // content.
        setBackgroundResource(android.R.color.transparent);
        // Attaching to this view makes the inflated children part of it, so the findViewById calls
        // below search them directly.
        LayoutInflater.from(context).inflate(R.layout.layout_load_data, this, true);
        layoutLoadResult = (LinearLayout) findViewById(R.id.load_result_layout);
        ivLoadResult = (ImageView) findViewById(R.id.load_result_img);
        tvLoadResult = (TextView) findViewById(R.id.load_result_text);
        btLoadResult = (TextView) findViewById(R.id.load_result_bt);
        loadProgressBar = (ProgressBar) findViewById(R.id.loading_view);
    }

    /**
     * func:设置view的显示和隐藏
     *
     * @param view   显示或隐藏的view
     * @param isShow 是否显示 true/显示 false/隐藏
     */
    private void setViewVisibility(View view, boolean isShow) {
        if (isShow) {
            // Skips setVisibility when the view already has the wanted state.
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * func:显示使用加载数据状态
     */
    public void setLoadingData() {
        // Hides the result block and shows only the spinner inside the now-visible overlay.
        setViewVisibility(LoadDataLayout.this, true);
        setViewVisibility(layoutLoadResult, false);
        setViewVisibility(loadProgressBar, true);
    }

    /**
     * func:隐藏使用加载数据状态
     */
    public void hideLoadData() {
        // Child visibilities are left as they were, so the next showing method decides what
        // reappears.
        setViewVisibility(LoadDataLayout.this, false);
    }

    /**
     * 设置加载数据的结果和逻辑,带显示图
     *
     * @param loadResult    请求结果的文本
     * @param resultRes     请求结果的显示图
     * @param listener      操作重新加载的监听
     */
    public void setLoadFailResultInfo(String loadResult, int resultRes, OnClickListener listener) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        // The failure variants never set the button's text, so it keeps the text from the layout
        // or from an earlier empty-with-action call.
        setViewVisibility(btLoadResult, true);
        // The listener is replaced on every call; passing null leaves the button with no click
        // action.
        btLoadResult.setOnClickListener(listener);
        tvLoadResult.setText(loadResult);
        ivLoadResult.setImageResource(resultRes);
    }

    /**
     * 设置失败的数据的结果和逻辑，这里默认图片
     *
     * @param result   请求结果的文本
     * @param listener 操作重新加载的监听
     */
    public void setLoadFailResultInfo(String result, OnClickListener listener) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        setViewVisibility(btLoadResult, true);
        btLoadResult.setOnClickListener(listener);
        tvLoadResult.setText(result);
        // Same as the three-argument version, but always uses the fail_img mipmap.
        ivLoadResult.setImageResource(R.mipmap.fail_img);
    }

    /**
     * 设置空数据的状态，带图片
     */
    public void setLoadEmptyResultInfo(String resultInfo, int resultRes) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        // Empty states without an action hide the button, so a listener set earlier stays attached
        // but cannot be reached.
        setViewVisibility(btLoadResult, false);
        tvLoadResult.setText(resultInfo);
        ivLoadResult.setImageResource(resultRes);
    }

    /**
     * 设置空数据的状态，无操作，默认图片
     */
    public void setLoadEmptyResultInfo(String info) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        setViewVisibility(btLoadResult, false);
        tvLoadResult.setText(info);
        ivLoadResult.setImageResource(R.mipmap.no_data);
    }

    /**
     * 设置空数据的状态，默认信息
     */
    public void setLoadEmptyResultInfo() {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        setViewVisibility(btLoadResult, false);
        // Shows the fixed text saying there is no content here yet, together with the no_data
        // image.
        tvLoadResult.setText("这里暂时还没有内容");
        ivLoadResult.setImageResource(R.mipmap.no_data);
    }

    /**
     * 空数据带操作
     *
     * @param beResult 设置操作文本
     * @param listener 设置操作监听
     */
    public void setLoadEmptyResultInfo(String beResult, OnClickListener listener) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        setViewVisibility(btLoadResult, true);
        btLoadResult.setOnClickListener(listener);
        // Here the passed text labels the button, while the message itself stays the fixed
        // no-content text.
        btLoadResult.setText(beResult);
        tvLoadResult.setText("这里暂时还没有内容");
        ivLoadResult.setImageResource(R.mipmap.no_data);
    }

    /**
     * 设置空数据的状态,带图片，带操作
     *
     * @param resultInfo 空数据提示文本
     * @param resultRes  空数据显示图
     * @param btResult   设置操作文本
     * @param listener   设置操作监听
     */
    public void setLoadEmptyResultInfo(String resultInfo, int resultRes, String btResult, OnClickListener listener) {
        setViewVisibility(this, true);
        setViewVisibility(loadProgressBar, false);
        setViewVisibility(layoutLoadResult, true);
        setViewVisibility(btLoadResult, true);
        btLoadResult.setOnClickListener(listener);
        // The most general empty state: the caller supplies the message, image, button label and
        // listener.
        btLoadResult.setText(btResult);
        tvLoadResult.setText(resultInfo);
        ivLoadResult.setImageResource(resultRes);
    }


}
