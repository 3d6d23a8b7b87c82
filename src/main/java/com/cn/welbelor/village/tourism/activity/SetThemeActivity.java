/*
 * Shows a grid of background images loaded from the server and returns the picked image's URL to
 * the calling screen. On create, the scroll content holding the grid is inflated into a
 * pull-to-refresh scroll view and a refresh is started. A pull-down starts a worker thread that
 * stores the list in a shared field and posts 10000 on success or 111111 on failure to the
 * main-thread handler. The handler then binds the adapter or shows a timeout toast. Tapping a grid
 * item finishes with result code 9 and the image URL.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.BackgroundThemeAdapter;
import com.cn.welbelor.village.tourism.entity.BackgroundModel;
import com.cn.welbelor.village.tourism.entity.BackgroundModelList;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.VillageInfoGridView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/** 设置主题*/
public class SetThemeActivity extends BaseActivity {

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.set_theme_info_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;
	/**
	 * This grid sits in the inflated scroll content and is bound by the injection against that
	 * view in initView, just before its click listener is attached.
	 */
	@ViewInject(R.id.set_theme_grid)
	private VillageInfoGridView set_theme_grid;
	/**
	 * Written by the worker thread and then read on the main thread by the handler and the
	 * item-click listener; it stays null until the first successful load.
	 */
	private BackgroundModelList backgroundModelList;
	/**
	 * Whatever the message, both refresh indicators are closed afterwards and the last-update
	 * label is refreshed, so neither a success nor a failure leaves the spinner open.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				set_theme_grid.setAdapter(new BackgroundThemeAdapter(
							SetThemeActivity.this,backgroundModelList));
				
				break;
			case 111111:
				Toast.makeText(SetThemeActivity.this, "服务器连接超时!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_theme_layout);
		ViewUtils.inject(this);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		title_text.setText("主题");
		sub_btn.setVisibility(View.GONE);
		View view = LayoutInflater.from(this).inflate(R.layout.set_theme_layout_scroll,null);
		// Binds the annotated fields found in the inflated scroll layout, which is why
		// set_theme_grid can take a listener on the next line.
		ViewUtils.inject(this,view);
		set_theme_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the adapter was built from, so item order
				// matches. The caller reads result code 9 and the "set_theme" extra.
				setResult(9, new Intent().putExtra("set_theme", backgroundModelList.getBackgroundList().get(position).getBackgroundUrl()));
				finish();
			}
		});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				getBackgroundImg();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// A pull-up loads nothing more; it only closes the footer indicator at once.
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// Starts a pull-down refresh after a 500 ms delay. Nothing else in this class calls
		// getBackgroundImg, so this refresh is how the list first loads.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		
	}
	
	/**
	 * The network call runs off the main thread. The field is assigned before message 10000 is
	 * sent, so the handler sees the new list, and any exception becomes message 111111.
	 */
	private void getBackgroundImg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					backgroundModelList = ClientForUpateSetting.getInstance().getBackgroundImg();
					mHandler.sendEmptyMessage(10000);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(111111);
				}
				
			}
		}).start();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
