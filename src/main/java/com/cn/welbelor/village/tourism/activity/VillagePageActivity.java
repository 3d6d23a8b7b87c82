/*
 * Builds the village tourism home screen: a pull-to-refresh scroll view holds a separately
 * inflated content layout with a banner carousel, four lists and a set of navigation buttons.
 * Pulling down or scroll-loading calls getCelebritVillageByType, whose callback rebuilds the
 * banner pages and indicator dots and replaces all four list adapters. Carousel auto-advance runs
 * through ImageHandler: a delayed MSG_UPDATE_IMAGE moves the pager one page and reschedules
 * itself, while the pager listener reports the selected position back and stops or restarts the
 * cycle as dragging starts and ends. viewList and tips are state shared by the network callback,
 * the handler and the pager listener. Resume and pause are reported to the analytics agent.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.SDKInitializer;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.ActivityPageListAdapter;
import com.cn.welbelor.village.tourism.adapter.MainInforMainTAdapter;
import com.cn.welbelor.village.tourism.adapter.MainInforMainVillageAdapter;
import com.cn.welbelor.village.tourism.adapter.MainInforProjectAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageImageTurnPalyAdapter;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.MainViewModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.ChildViewPager;
import com.cn.welbelor.village.tourism.view.GridViewInListView;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 村旅页面
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class VillagePageActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private AnimationLinearLayout searchButton;
	private AnimationLinearLayout searchButton_img;
	// Outer pull-to-refresh wrapper; its inner ScrollView is kept in mScrollView and hosts
	// childView.
	private PullToRefreshScrollView brands_village_scrollview;
	private ActivityPageListAdapter mainInforActivityAdapter;
	private MainInforMainVillageAdapter mainInforMainVillageAdapter;
	private MainInforProjectAdapter mainInforProjectAdapter;
	private GridViewInListView special_t_listview;
	private MainInforMainTAdapter mainInforMainTAdapter;
	private MainViewModel mainViewModel;
	private LinearLayoutForListView village_project_listView;
	private LinearLayoutForListView village_hot_play_listview;
	private GridViewInListView village_special_play_listview;
	private BasicWork<MainViewModel> mNetWorkUtils;
	private View childView;
	private ScrollView mScrollView;// 村页面主view
	private RelativeLayout activity_play_btn;
	private RelativeLayout village_recommendation_btn; // 名村推荐按钮
	private RelativeLayout village_hot_play_btn; // 热门活动按钮
	private RelativeLayout sp_t_btn; // 名村精选按钮
	private AnimationLinearLayout village_menu_btn;// 名村专访按钮
	private AnimationLinearLayout grange_menu_btn;// 名村采风按钮
	private AnimationLinearLayout activity_menu_btn;// 我的收藏按钮
	private RelativeLayout village_banner;
	private ChildViewPager villageImageTurnPlay;// 广告轮播图
	private VillageImageTurnPalyAdapter villageImageTurnPalyAdapte;// 适配器
	// Banner pages shown by the carousel; the same list object is handed to the pager adapter and
	// refilled in place on each load.
	public ArrayList<View> viewList;
	private ViewGroup viewGroup;
	// Holds the activity only through a weak reference, so delayed carousel messages do not keep a
	// finished activity reachable; handleMessage stops when the reference is cleared.
	public ImageHandler imghandler = new ImageHandler(
			new WeakReference<VillagePageActivity>(VillagePageActivity.this));

	// One indicator dot per banner page, in page order; set to null while a reload rebuilds the
	// pages.
	private ImageView[] tips;

	// Drives the carousel timer on the main thread and tracks the pager position it should advance
	// from.
	private static class ImageHandler extends Handler {
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		/**
		 * Delay in milliseconds between automatic page advances.
		 */
		protected static final long MSG_DELAY = 5000;
		/**
		 * Pager position the next advance starts from; incremented per tick and overwritten by
		 * MSG_PAGE_CHANGED after the user swipes.
		 */
		private int currentItem = 0;
		private WeakReference<VillagePageActivity> weakReference;

		protected ImageHandler(WeakReference<VillagePageActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VillagePageActivity activity = weakReference.get();
			// Nothing to animate once the activity is gone or no banners are loaded.
			if (null == activity || activity.viewList == null
					|| activity.viewList.size() <= 0) {
				return;
			}
			// Any message handled here first cancels a pending advance. Duplicate advances from
			// repeated loads therefore collapse into one. A MSG_PAGE_CHANGED also cancels the
			// advance just scheduled, so continuing depends on the pager reporting state 0
			// afterwards.
			if (activity.imghandler.hasMessages(MSG_UPDATE_IMAGE)) {
				activity.imghandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				activity.villageImageTurnPlay.setCurrentItem(currentItem);
				// 准备下次播放
				if (activity.viewList.size() > 1) {
					activity.imghandler.sendEmptyMessageDelayed(
							MSG_UPDATE_IMAGE, MSG_DELAY);
				}
				break;
			// Its effect is the cancellation above: a drag stops auto-advance until the pager goes
			// idle again.
			case MSG_KEEP_SILENT:
				break;
			case MSG_BREAK_SILENT:
				if (activity.viewList.size() > 1) {
					activity.imghandler.sendEmptyMessageDelayed(
							MSG_UPDATE_IMAGE, MSG_DELAY);
				}

				break;
			case MSG_PAGE_CHANGED:

				// Syncs the counter with a manual swipe so the next tick moves on from the page
				// the user chose.
				currentItem = msg.arg1;

				break;
			default:
				break;
			}
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.village_layout);
		searchButton = (AnimationLinearLayout) findViewById(R.id.searchButton);
		searchButton_img = (AnimationLinearLayout) findViewById(R.id.searchButton_img);
		searchButton.setOnClickListener(this);
		searchButton_img.setOnClickListener(this);
		brands_village_scrollview = (PullToRefreshScrollView) findViewById(R.id.brands_village_scrollview);
		// Inflated without a parent and added to the refreshable ScrollView below, because the
		// pull-to-refresh view supplies its own ScrollView.
		childView = LayoutInflater.from(this).inflate(
				R.layout.look_village_layout, null);
		village_project_listView = (LinearLayoutForListView) childView
				.findViewById(R.id.village_recommendation_listview);

		village_project_listView.setDivider(null);
		village_project_listView.setCacheColorHint(0);
		village_hot_play_listview = (LinearLayoutForListView) childView
				.findViewById(R.id.village_hot_play_listview);
		village_special_play_listview = (GridViewInListView) childView
				.findViewById(R.id.village_special_play_listview);
		special_t_listview = (GridViewInListView) childView
				.findViewById(R.id.special_t_listview);
		village_recommendation_btn = (RelativeLayout) childView
				.findViewById(R.id.village_recommendation_btn);
		village_recommendation_btn.setOnClickListener(this);
		village_hot_play_btn = (RelativeLayout) childView
				.findViewById(R.id.village_hot_play_btn);
		sp_t_btn = (RelativeLayout) childView.findViewById(R.id.sp_t_btn);
		sp_t_btn.setOnClickListener(this);
		village_hot_play_btn.setOnClickListener(this);
		activity_play_btn = (RelativeLayout) childView
				.findViewById(R.id.activity_hot_play_btn);
		activity_play_btn.setOnClickListener(this);
		village_menu_btn = (AnimationLinearLayout) childView
				.findViewById(R.id.village_menu_btn);
		village_menu_btn.setOnClickListener(this);
		grange_menu_btn = (AnimationLinearLayout) childView
				.findViewById(R.id.grange_menu_btn);
		grange_menu_btn.setOnClickListener(this);
		activity_menu_btn = (AnimationLinearLayout) childView
				.findViewById(R.id.activity_menu_btn);
		activity_menu_btn.setOnClickListener(this);
		villageImageTurnPlay = (ChildViewPager) childView
				.findViewById(R.id.village_viewpager);
		village_banner = (RelativeLayout) childView
				.findViewById(R.id.village_banner);
		viewGroup = (ViewGroup) childView.findViewById(R.id.village_viewGroup);
		mScrollView = brands_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setFocusable(true);
		mScrollView.setFocusableInTouchMode(true);
		// Lets the ScrollView take focus ahead of the lists and grids inside it.
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mScrollView.addView(childView);
		// Pull-up loading is off but scroll-to-bottom loading is on; both callbacks reload the
		// whole page, so there is no paging.
		brands_village_scrollview.setPullLoadEnabled(false);
		brands_village_scrollview.setScrollLoadEnabled(true);
		brands_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getCelebritVillageByType();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getCelebritVillageByType();

					}
				});
		VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);
		// Starts a refresh when the screen opens; the data request is made only from the listener
		// above.
		brands_village_scrollview.doPullRefreshing(true, 100);
		villageImageTurnPlay.setOnPageChangeListener(new ChildViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (null != viewList) {
					// Position is forwarded only when there is more than one page, matching the
					// handler, which rotates only in that case.
					if (viewList.size() > 1) {
						imghandler.sendMessage(Message.obtain(imghandler,
								ImageHandler.MSG_PAGE_CHANGED, position, 0));
					}
					int count = viewList.size();
					// Maps a pager position onto a dot index, e.g. 3 banners and position 7 give 7
					// % 3 = 1; a negative remainder has count added.
					int index = position % count;
					index = index < 0 ? index + count : index;

					setImageBackground(index);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// With zero or one banner the timer is never started, so drag states are ignored.
				if (null == viewList || viewList.size() <= 1) {
					return;
				}
				switch (state) {
				// State 0 restarts the timer after scrolling stops; state 1 sends MSG_KEEP_SILENT
				// so no advance fires while the user is dragging.
				case 0:
					if (viewList.size() > 1) {
						imghandler.sendEmptyMessageDelayed(
								ImageHandler.MSG_UPDATE_IMAGE,
								ImageHandler.MSG_DELAY);
					}
					break;
				case 1:
					imghandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				default:
					break;
				}
			}
		});
	}

	private void getCelebritVillageByType() {
		// A fresh request object and listener are created on every refresh.
		mNetWorkUtils = new BasicWork<MainViewModel>(this, MainViewModel.class);
		mNetWorkUtils.setMainParame("18");
		mNetWorkUtils.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A null result only ends the refresh indicators; the previous content stays on
				// screen.
				if (null != cls) {
					mainViewModel = (MainViewModel) cls;
					if (viewList != null) {
						// Clearing in place matters because setImageView appends to this same
						// list, which the adapter already holds. For example, 3 banners followed
						// by a reload of 4 leaves 4 pages, not 7.
						viewList.clear();
					}
					// Keeps onPageSelected from touching old dots until the new ones exist.
					tips = null;
					viewList = setImageView(mainViewModel.getBanner());// 设置图片
					if (null != viewList && viewList.size() > 0) {
						tips = setTagImgView(viewList.size());// 设置标记图标
						village_banner.setVisibility(View.VISIBLE);
						if (villageImageTurnPalyAdapte == null) {
							villageImageTurnPalyAdapte = new VillageImageTurnPalyAdapter(
									viewList);
							villageImageTurnPlay
									.setAdapter(villageImageTurnPalyAdapte);
						} else {
							// The adapter still references viewList, so notifying it is enough to
							// show the refilled pages.
							villageImageTurnPalyAdapte.notifyDataSetChanged();
						}
						if (viewList.size() > 1) {
							// Starts auto-advance for this load; a timer already pending from an
							// earlier load is collapsed by the handler's cancel step.
							imghandler.sendEmptyMessageDelayed(
									ImageHandler.MSG_UPDATE_IMAGE,
									ImageHandler.MSG_DELAY);
						}
					} else {
						village_banner.setVisibility(View.GONE);
					}

					// All four list adapters are rebuilt from the new model on every successful
					// load rather than updated.
					mainInforActivityAdapter = new ActivityPageListAdapter(
							VillagePageActivity.this,
							mainViewModel.getHotActive());
					village_project_listView
							.setAdapter(mainInforActivityAdapter);
					mainInforProjectAdapter = new MainInforProjectAdapter(
							VillagePageActivity.this,
							mainViewModel.getHotProject());
					village_hot_play_listview
							.setAdapter(mainInforProjectAdapter);
					mainInforMainVillageAdapter = new MainInforMainVillageAdapter(
							VillagePageActivity.this,
							mainViewModel.getHotVillage());
					village_special_play_listview
							.setAdapter(mainInforMainVillageAdapter);
					mainInforMainTAdapter = new MainInforMainTAdapter(
							VillagePageActivity.this, mainViewModel.getHotPlay());
					special_t_listview.setAdapter(mainInforMainTAdapter);
					mScrollView.smoothScrollTo(0, 20);
					// Both completions are called because either pull direction may have started
					// the request.
					brands_village_scrollview.onPullDownRefreshComplete();
					brands_village_scrollview.onPullUpRefreshComplete();
					VillageInfoUtil
							.setLastUpdateTime(brands_village_scrollview);
				} else {
					brands_village_scrollview.onPullDownRefreshComplete();
					brands_village_scrollview.onPullUpRefreshComplete();
					VillageInfoUtil
							.setLastUpdateTime(brands_village_scrollview);
				}
			}
		});
		mNetWorkUtils.start(1);
	}

	// 设置圆点
	private ImageView[] setTagImgView(int size) {
		ImageView[] tagView = new ImageView[size];
		// Removes dots from the previous load so they do not pile up across refreshes.
		viewGroup.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tagView[i] = imageView;
			if (i == 0) {
				tagView[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				tagView[i].setBackgroundResource(R.drawable.feature_point);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			viewGroup.addView(imageView, layoutParams);
		}
		return tagView;
	}

	// 设置广告
	private ArrayList<View> setImageView(List<BannerEntity> banner) {

		// Created on the first call only; later calls append to the list the caller has just
		// cleared. Empty or null input returns it empty, which makes the caller hide the banner.
		if (viewList == null) {
			viewList = new ArrayList<View>();
		}
		if (banner != null && banner.size() > 0) {
			ImageLoader mImageLoader = VillageApplication.getInstance().imageLoader;
			for (int i = 0; i < banner.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.row_banner, null);
				NetworkImageView banner_img = (NetworkImageView) view
						.findViewById(R.id.banner_img);
				// The same placeholder is shown while the image loads and when loading fails.
				banner_img.setDefaultImageResId(R.drawable.default_640_380);
				banner_img.setErrorImageResId(R.drawable.default_640_380);
				banner_img.setImageUrl(banner.get(i).getImageUrl(),
						mImageLoader);
				// Captured as final so each page's click listener opens its own banner's target.
				final BannerEntity entity = banner.get(i);
				entity.getIsSuggest();
				viewList.add(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						// typeId selects the target screen. Each branch passes the banner's vid in
						// the extras that screen reads; for villages and projects it is wrapped in
						// a new entity carrying only the vid.
						if (entity.getTypeId().equals("0")) {// 村子
							HotVillageEntity hotVillageEntity = new HotVillageEntity();
							hotVillageEntity.setVid(entity.getVid());
							mIntent.putExtra("hotVillageEntity",
									hotVillageEntity);
							mIntent.putExtra("indexId", Integer.MAX_VALUE);
							mIntent.setClass(VillagePageActivity.this,
									VillageInfoActivity.class);
						} else if (entity.getTypeId().equals("1")) {// 项目
							HotPlayEntity hotPlayEntity = new HotPlayEntity();
							hotPlayEntity.setVid(entity.getVid());
							mIntent.putExtra("hotPlayEntity", hotPlayEntity);
							mIntent.putExtra("indexId", Integer.MAX_VALUE);
							mIntent.setClass(VillagePageActivity.this,
									TourismInfoActivity.class);
						} else if (entity.getTypeId().equals("2")) {// 活动
							mIntent.putExtra("activity_id", entity.getVid());
							mIntent.setClass(VillagePageActivity.this,
									ActivityPageInfoActivity.class);
						} else if (entity.getTypeId().equals("3")) {// 第三方网址
							mIntent.putExtra("activity_id", entity.getVid());
							mIntent.putExtra("url", entity.getDetailUrl());
							mIntent.putExtra("title", entity.getTitle());
							mIntent.putExtra("vid", entity.getVid());
							mIntent.setClass(VillagePageActivity.this,
									PublicWebViewActivity.class);
						}
						startActivity(mIntent);
					}
				});
			}
		}

		return viewList;
	}

	// 设置选中
	private void setImageBackground(int selectItems) {

		// No dots exist before the first load, between a reload's clear and rebuild, or when there
		// are no banners.
		if (null == tips || tips.length == 0) {
			return;
		}
		// Highlights only the dot at the selected index; an index beyond the array leaves every
		// dot plain.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				tips[i].setBackgroundResource(R.drawable.feature_point);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent per click; each case sets its target and extras and starts it, and unknown
		// ids start nothing.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.village_menu_btn:// 名村专访
			mIntent.putExtra("type", 0);
			mIntent.setClass(this, ActivityPageActivity.class);
			startActivity(mIntent);
			break;
		case R.id.grange_menu_btn:// 名村采风
			// Same list screen as the activity-recommendation button, told apart by type 0 versus
			// 1 and the extra village_and_tourism flag.
			mIntent.putExtra("type", 0);
			mIntent.putExtra("village_and_tourism", "tourism_tag");
			mIntent.setClass(this, ActivitiesListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.activity_menu_btn:// 我的收藏
			// A missing or empty stored user_id sends the user to login instead; the new Intent
			// drops the type extra.
			if (TextUtils.isEmpty(VillageInfoUtil.getValueBySharedPreferences(
					"user_id", this))) {
				mIntent = new Intent(this, MyLoginUserActivity.class);
			} else {
				mIntent.putExtra("type", 0);
				mIntent.setClass(this, VIPListActivity.class);
			}
			startActivity(mIntent);
			break;
		case R.id.activity_hot_play_btn:// 活动推荐
			mIntent.putExtra("type", 1);
			mIntent.setClass(this, ActivitiesListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.village_recommendation_btn: // 名村推荐
			mIntent.setClass(this, SpecialListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.village_hot_play_btn:// 热门活动
			mIntent.setClass(this, VillageSelectedActivity.class);
			startActivity(mIntent);
			break;
		case R.id.sp_t_btn:// 名村精选
			mIntent.setClass(this, TourismSpecialActivity.class);
			startActivity(mIntent);
			break;
		// The text button and the icon both open search.
		case R.id.searchButton:
			mIntent.setClass(this, SearchInfoActivity.class);
			startActivity(mIntent);
			break;
		case R.id.searchButton_img:
			mIntent.setClass(this, SearchInfoActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Reports the session resume to the analytics agent before the normal resume work.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent after the normal pause work.
		MobclickAgent.onPause(this);

	}

}
