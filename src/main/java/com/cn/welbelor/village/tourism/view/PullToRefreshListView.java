package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.view.ILoadingLayout.State;

/**
 * 可下拉刷新、上拉加载的 ListView。
 * 开启滚动加载(setScrollLoadEnabled(true))时，列表末尾显示一个加载底部，滚动到底部自动加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private ListView mListView;
	/** 滚动加载时列表末尾的加载底部 */
	private LoadingLayout mLoadMoreFooterLayout;
	private boolean mHasMoreData = true;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		mListView = listView;
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			if (mLoadMoreFooterLayout == null) {
				mLoadMoreFooterLayout = new LoadingLayout(getContext(), false);
				mLoadMoreFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
				mListView.addFooterView(mLoadMoreFooterLayout, null, false);
			}
			mLoadMoreFooterLayout.setVisibility(View.VISIBLE);
		} else if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否还有更多数据，没有时滚动到底部不再加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(State.REFRESHING);
		}
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isScrollLoadEnabled() && mHasMoreData && !isPullLoading()
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullUp()) {
			// 列表自己的底部已显示加载状态，不需要再露出容器的底部
			if (!isPullRefreshing()) {
				startLoading();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private boolean isFirstItemVisible() {
		Adapter adapter = mListView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (mListView.getFirstVisiblePosition() == 0) {
			View first = mListView.getChildAt(0);
			return first == null || first.getTop() >= 0;
		}
		return false;
	}

	/**
	 * 最后一条数据(不算列表底部)是否完全显示
	 */
	private boolean isLastItemVisible() {
		Adapter adapter = mListView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastDataPosition = adapter.getCount() - 1 - mListView.getFooterViewsCount();
		if (lastDataPosition < 0) {
			return true;
		}
		int firstVisible = mListView.getFirstVisiblePosition();
		if (lastDataPosition < firstVisible) {
			return true;
		}
		if (lastDataPosition <= mListView.getLastVisiblePosition()) {
			View last = mListView.getChildAt(lastDataPosition - firstVisible);
			return last != null && last.getBottom() <= mListView.getHeight();
		}
		return false;
	}
}
