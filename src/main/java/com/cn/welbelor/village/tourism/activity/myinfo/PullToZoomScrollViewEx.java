package com.cn.welbelor.village.tourism.activity.myinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 个人主页的可下拉放大滚动视图：头部区域(底层 zoomView + 上层 headerView)在上，内容视图在下。
 * 在顶部继续下拉时头部变高、松手复原；头部可由切换键收起/展开；滚动时标题栏随之由透明变实。
 */
public class PullToZoomScrollViewEx extends ScrollView {
	private static final float PULL_RATIO = 0.5f;

	private final LinearLayout mRootContainer;
	private final FrameLayout mHeaderContainer;
	private View mHeaderView;
	private View mZoomView;
	private View mContentView;
	private TextView mSwitchBtn;
	private View mTitleView;
	private boolean mZoomEnabled = true;
	private boolean mHideHeader = false;
	private int mHeaderHeight = 0;
	private float mStartY = -1;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRootContainer = new LinearLayout(context);
		mRootContainer.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = new FrameLayout(context);
		mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mRootContainer, new ScrollView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setZoomView(View zoomView) {
		if (mZoomView != null) {
			mHeaderContainer.removeView(mZoomView);
		}
		mZoomView = zoomView;
		mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setHeaderView(View headerView) {
		if (mHeaderView != null) {
			mHeaderContainer.removeView(mHeaderView);
		}
		mHeaderView = headerView;
		mHeaderContainer.addView(headerView);
	}

	public void setScrollContentView(View contentView) {
		if (mContentView != null) {
			mRootContainer.removeView(mContentView);
		}
		mContentView = contentView;
		mRootContainer.addView(contentView);
	}

	public void setHeaderViewSize(int width, int height) {
		if (mHeaderView != null) {
			mHeaderView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
	}

	/** 头部区域(可伸缩区)的大小 */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		mHeaderHeight = params.height;
		mHeaderContainer.setLayoutParams(params);
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getZoomView() {
		return mZoomView;
	}

	public View getPullRootView() {
		return mContentView;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		mZoomEnabled = zoomEnabled;
	}

	public void setSwitchBtn(TextView switchBtn) {
		mSwitchBtn = switchBtn;
		updateSwitch();
	}

	public void setTitleView(View titleView) {
		mTitleView = titleView;
	}

	public boolean isHideHeader() {
		return mHideHeader;
	}

	/** 收起(true)或展开(false)头部 */
	public void setIsHiedeader(boolean hide) {
		mHideHeader = hide;
		mHeaderContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
		updateSwitch();
	}

	private void updateSwitch() {
		if (mSwitchBtn != null) {
			mSwitchBtn.setText(mHideHeader ? "展开" : "收起");
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mTitleView != null && mTitleView.getBackground() != null && mHeaderHeight > 0) {
			mTitleView.getBackground().mutate().setAlpha(Math.min(255, t * 255 / mHeaderHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mZoomEnabled && !mHideHeader && mHeaderHeight > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (mStartY < 0) {
					mStartY = ev.getY();
				}
				float dy = (ev.getY() - mStartY) * PULL_RATIO;
				if (getScrollY() == 0 && dy > 0) {
					setHeaderHeight(mHeaderHeight + (int) dy);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				setHeaderHeight(mHeaderHeight);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}
}
