/*
 * Shows the songs of one music category, chosen by the classId intent extra, as a divided list
 * inside a pull-to-refresh scroll view. onCreate places a LinearLayoutForListView inside the
 * scroll view and wires pull-down to reload page 1 and pull-up to load the next page. It then
 * starts a pull-down refresh. getVillageMusicType sends pageNum and classId to /VillageMusic. The
 * success callback replaces or extends the song list, and the failure callback steps pageNum back.
 * Both paths close the refresh indicators and update the last-refresh time, and onResume and
 * onPause report the page to analytics.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.adapter.VillageMuiscInforAdapter;
import com.cn.welbelor.village.tourism.entity.VillageMusicList;
import com.cn.welbelor.village.tourism.entity.VillageMusicModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VillageMusicInforActivity extends BaseActivity {

	@ViewInject(R.id.village_muisc_infor_scrollView)
	private PullToRefreshScrollView village_muisc_infor_scrollView;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	private RequestQueue mRequestQueue;
	private NetWorkUtils<VillageMusicList> mNetWorkUtils;
	private List<VillageMusicModel> musicModels;
	private List<VillageMusicModel> musicModelsList;
	private ScrollView mScrollView;
	private LinearLayoutForListView mLinearLayoutForListView;

	private int classId;
	private VillageMuiscInforAdapter villageMuiscInforAdapter;

	private HashMap<String, String> parame;
	private int pageNum = 1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_muisc_infor_layout);
		// The value is 0 when the extra is absent. It is sent as the classId parameter and also
		// forms part of the first-page cache key.
		classId = getIntent().getIntExtra("classId", 0);
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mNetWorkUtils = new NetWorkUtils<VillageMusicList>(this, VillageMusicList.class);
		// Injection must run before the title, button and scroll view fields below are used,
		// because those fields stay null until then.
		ViewUtils.inject(this);
		title_text.setText("乡村音乐歌单");
		sub_btn.setVisibility(View.GONE);
		mScrollView = village_muisc_infor_scrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);

		// Full width and wrap-content height let the scroll view scroll over the whole list.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayoutForListView = new LinearLayoutForListView(VillageMusicInforActivity.this);
		mLinearLayoutForListView.setLayoutParams(params);
		mLinearLayoutForListView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		mLinearLayoutForListView.setDividerHeight(1);

		// A ScrollView accepts only one direct child, so every song row lives inside this single
		// list container.
		mScrollView.addView(mLinearLayoutForListView);

		village_muisc_infor_scrollView.setPullLoadEnabled(true);
		village_muisc_infor_scrollView.setScrollLoadEnabled(false);
		village_muisc_infor_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNum = 1;
				getVillageMusicType();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNum = pageNum + 1;
				getVillageMusicType();
			}
		});
		VillageInfoUtil.setLastUpdateTime(village_muisc_infor_scrollView);
		village_muisc_infor_scrollView.doPullRefreshing(true, 500);
	}

	private void getVillageMusicType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		// The map is kept between calls, so both entries are overwritten each time.
		parame.put("pageNum", pageNum + "");
		parame.put("classId", classId + "");
		if (pageNum != 1) {
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
		} else {
			// The first page is cached under VillageMusicList plus classId, so each category keeps
			// its own entry. For example, category 7 uses the key VillageMusicList7.
			mNetWorkUtils.setType(1);
			mNetWorkUtils.setKey(VillageMusicList.class.getSimpleName() + classId);
		}
		mRequestQueue = mNetWorkUtils.get("/VillageMusic", new HttpLinkInfoLister<VillageMusicList>() {

			@Override
			public void onSuccess(VillageMusicList response, boolean isCache) {
				// A reply is treated as a fresh list when it is page 1 or when no list exists yet,
				// so a later page that arrives first still gets a list and an adapter.
				if (1 == pageNum || musicModelsList == null) {
					musicModelsList = null;
					musicModels = response.getMusicList();
					musicModelsList = musicModels;
					if (musicModelsList == null) {
						musicModelsList = new ArrayList<VillageMusicModel>();
					}
					villageMuiscInforAdapter = new VillageMuiscInforAdapter(VillageMusicInforActivity.this,
							musicModelsList);
					mLinearLayoutForListView.setAdapter(villageMuiscInforAdapter);
				} else {
					musicModels = response.getMusicList();
					// A later page is added to the shown list; a missing list in the response adds
					// nothing.
					if (musicModels != null) {
						musicModelsList.addAll(musicModels);
					}
					villageMuiscInforAdapter.notifyDataSetChanged();
				}

				village_muisc_infor_scrollView.onPullDownRefreshComplete();
				village_muisc_infor_scrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(village_muisc_infor_scrollView);

			}

			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onFailure(String error, boolean isCache) {
				// Steps the page back so that the next pull-up requests the same page again. For
				// example, a failed page 3 leaves pageNum at 2, and the next pull-up asks for 3
				// again. Page 1 is never lowered below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				village_muisc_infor_scrollView.onPullDownRefreshComplete();
				village_muisc_infor_scrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(village_muisc_infor_scrollView);

			}
		}, parame);
	}

	/**
	 * Bound to the back button through the OnClick annotation, which ViewUtils.inject registers.
	 */
	@OnClick({ R.id.back_btn_layout })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		default:
			break;
		}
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
