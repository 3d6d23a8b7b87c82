package com.cn.welbelor.village.tourism.library.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;

/**
 * 下拉刷新 + 滑到底部加载更多的 RecyclerView。
 * 下拉刷新由 SwipeRefreshLayout 完成(setOnRefreshListener / setRefreshing 继承而来)，
 * 列表滑到最后一项时回调 PagingableListener.onLoadMoreItems()，
 * 底部的"正在加载"由 setLoadMoreFooter 设置的 BaseLoadMoreView 绘制。
 * 另外带一个页码计数器(getPages/addPages/resetPages)供调用者分页请求使用，起始页为 1。
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

	private static final int START_PAGE = 1;

	private RecyclerView mRecyclerView;
	private BaseLoadMoreView mLoadMoreFooter;
	private PagingableListener mPagingableListener;

	/** 是否还有更多数据可加载 */
	private boolean mLoadMoreEnabled = false;
	/** 是否正在加载更多 */
	private boolean mIsLoading = false;
	/** 列表条数达到该数量才允许加载更多 */
	private int mLoadMoreCount = 0;
	/** 开始加载更多时的条数，用于加载完成后定位 */
	private int mLoadingStartCount = 0;

	private int mPages = START_PAGE;

	public PullToRefreshRecyclerView(Context context) {
		this(context, null);
	}

	public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRecyclerView = new RecyclerView(context);
		mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mRecyclerView.setVerticalScrollBarEnabled(true);
		addView(mRecyclerView);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dy >= 0) {
					checkLoadMore();
				}
			}
		});
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		mRecyclerView.setLayoutManager(layoutManager);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		mRecyclerView.setAdapter(adapter);
		updateFooter();
	}

	public void scrollToPosition(int position) {
		mRecyclerView.scrollToPosition(position);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setSwipeEnable(boolean enable) {
		setEnabled(enable);
	}

	public void setPagingableListener(PagingableListener listener) {
		mPagingableListener = listener;
	}

	/**
	 * 设置加载更多的底部视图
	 */
	public void setLoadMoreFooter(BaseLoadMoreView footer) {
		if (mLoadMoreFooter != null) {
			mLoadMoreFooter.setShow(false);
			mRecyclerView.removeItemDecoration(mLoadMoreFooter);
		}
		mLoadMoreFooter = footer;
		if (footer != null) {
			mRecyclerView.addItemDecoration(footer);
			updateFooter();
		}
	}

	public BaseLoadMoreView getLoadMoreFooter() {
		return mLoadMoreFooter;
	}

	/**
	 * 列表条数不少于 count 时才会触发加载更多(一般传每页条数)
	 */
	public void setLoadMoreCount(int count) {
		mLoadMoreCount = count;
		updateFooter();
	}

	/**
	 * 一次加载结束
	 *
	 * @param hasMore          是否还有更多数据(决定能否继续加载更多)
	 * @param needSetSelection 是否定位到本次新加载的第一条
	 */
	public void onFinishLoading(boolean hasMore, boolean needSetSelection) {
		boolean wasLoading = mIsLoading;
		mIsLoading = false;
		mLoadMoreEnabled = hasMore;
		updateFooter();
		if (needSetSelection && wasLoading && mLoadingStartCount < getItemCount()) {
			mRecyclerView.scrollToPosition(mLoadingStartCount);
		}
	}

	/**
	 * 下拉刷新结束
	 */
	public void setOnRefreshComplete() {
		setRefreshing(false);
	}

	/**
	 * 加载更多结束且没有更多数据了
	 */
	public void setOnLoadMoreComplete() {
		mIsLoading = false;
		mLoadMoreEnabled = false;
		updateFooter();
	}

	public int getPages() {
		return mPages;
	}

	public void addPages() {
		mPages++;
	}

	public void resetPages() {
		mPages = START_PAGE;
	}

	public void resetPages(int pages) {
		mPages = pages;
	}

	private int getItemCount() {
		RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private void updateFooter() {
		if (mLoadMoreFooter != null) {
			int count = getItemCount();
			mLoadMoreFooter.setShow(mLoadMoreEnabled && count > 0 && count >= mLoadMoreCount);
		}
	}

	private int findLastVisiblePosition() {
		RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
		if (lm instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		}
		int childCount = mRecyclerView.getChildCount();
		if (childCount == 0) {
			return RecyclerView.NO_POSITION;
		}
		View last = mRecyclerView.getChildAt(childCount - 1);
		return mRecyclerView.getChildAdapterPosition(last);
	}

	private void checkLoadMore() {
		if (!mLoadMoreEnabled || mIsLoading || isRefreshing() || mPagingableListener == null) {
			return;
		}
		int count = getItemCount();
		if (count == 0 || count < mLoadMoreCount) {
			return;
		}
		if (findLastVisiblePosition() >= count - 1) {
			mIsLoading = true;
			mLoadingStartCount = count;
			// 滚动回调可能发生在布局过程中，回调放到下一帧，让调用者可以直接刷新适配器
			mRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (mPagingableListener != null) {
						mPagingableListener.onLoadMoreItems();
					}
				}
			});
		}
	}

	/**
	 * 加载更多回调
	 */
	public interface PagingableListener {
		void onLoadMoreItems();
	}
}
