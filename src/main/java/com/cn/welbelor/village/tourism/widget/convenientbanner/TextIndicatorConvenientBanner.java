/*
 * Wraps a ConvenientBanner with a TextView that shows the current page as "n/total". Every
 * constructor runs initViews, which inflates the layout into this view and finds both children, so
 * every other method depends on it having run first. Page data and auto-turn calls go straight to
 * the inner banner. This view registers itself as the banner's page-change listener so it can
 * refresh the indicator text.
 */
package com.cn.welbelor.village.tourism.widget.convenientbanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.List;

/**
 *
 *图片轮播器
 *
 * */
public class TextIndicatorConvenientBanner extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Inner banner found in the inflated layout; all paging calls are forwarded to it.
     */
    private ConvenientBanner convenientBanner;
    /**
     * Text indicator; its text changes only in onPageSelected.
     */
    private TextView mPagerIndicator;
    public TextIndicatorConvenientBanner(Context context) {
        super(context);
        initViews(context);
    }

    public TextIndicatorConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public TextIndicatorConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextIndicatorConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);

    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this view; the
        // findViewById lookups below work only after this call.
        LayoutInflater.from(context).inflate(R.layout.z_textindicator_loop_viewpager,this,true);
        convenientBanner= (ConvenientBanner) findViewById(R.id.banner);
        // Registering this view makes onPageSelected run on page changes, which keeps the
        // indicator text in step.
        convenientBanner.setOnPageChangeListener(this);
        mPagerIndicator = (TextView) findViewById(R.id.tv_indicator);
    }

    public void setPages(CBViewHolderCreator creator, List datas){
        convenientBanner.setPages(creator,datas);
    }

    public void notifyDataSetChanged(){
        convenientBanner.notifyDataSetChanged();
    }

    /**
     * Each margin is given in dp and converted with dpTpPx; the first argument sets the left
     * margin. Gravity places the indicator within its parent, and the size wraps its text.
     */
    public void setPageIndicatorPosition(int lift, int top, int right, int bottom, int gravity){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        layoutParams.leftMargin = dpTpPx(lift);
        layoutParams.topMargin = dpTpPx(top);
        layoutParams.rightMargin = dpTpPx(right);
        layoutParams.bottomMargin = dpTpPx(bottom);
        mPagerIndicator.setLayoutParams(layoutParams);
    }
    /**
     * Forwards the delay unchanged to the inner banner.
     */
    public void startTurning(long delayTime){
        convenientBanner.startTurning(delayTime);
    }

    public void stopTurning() {
        convenientBanner.stopTurning();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Java evaluates position + 1 before joining the string, so position 0 with 5 banners
        // gives "1/5", not "01/5".
        mPagerIndicator.setText(position + 1 + "/" + convenientBanner.getBannerCount());
    }


    @Override
    public void onPageScrollStateChanged(int state) {


    }
    /**
     * Converts dp to pixels with the screen density, then rounds: at density 1.5, 5dp is 7.5, and
     * 7.5 + 0.5 truncates to 8.
     */
    public int dpTpPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                dm) + 0.5);
        return px;
    }
}
