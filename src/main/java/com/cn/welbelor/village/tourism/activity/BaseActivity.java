package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.network.NetWork;

/**
 * 旧版页面的基类：提示、发起请求，网络结果由 NetWork 交回 onNetWorkResult。
 */
public class BaseActivity extends Activity {
	/** 子类发请求用的队列 */
	protected RequestQueue mRequestQueue;

	/**
	 * 发起一个请求；结果带着 request 编号回到 onNetWorkResult
	 */
	public <T> void startNetWork(NetWork<T> work, int request) {
		mRequestQueue = work.start(request);
	}

	/**
	 * 网络结果（失败或被过滤时 data 为 null）
	 * @param isCache 是否来自缓存
	 */
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
