/*
 * The contract for a pull-to-refresh loading view. It reports and accepts a State, reacts to pull
 * progress through onPull, and reports its content size.
 */
package com.cn.welbelor.village.tourism.view;

public interface ILoadingLayout {

	public enum State {

		/** 重置第一次启动的时候 */
		NONE,

		/** 刷新之后的状态 */
		RESET,

		/** 下拉刷新 */
		PULL_TO_REFRESH,

		/** 释放刷新 */
		RELEASE_TO_REFRESH,

		/** 刷新时 */
		REFRESHING,
		/** 自动加载更多数据. */
		@Deprecated
		LOADING,

		/** 没有更多数据. */
		NO_MORE_DATA;
	}

	public State getState();

	public void setState(State state);

	public void onPull(float scaleOfLayout);

	public int getContentSize();
}
