/*
 * Shows a fragment with an auto-advancing banner carousel and a list of categories, both filled
 * from one "/VillageNursing" request. onCreate builds the whole view tree once and starts a
 * refresh. Each refresh calls getVillageRecuperateByIntent, whose success callback rebuilds the
 * banner pages, the indicator dots and the list adapter. The handler ImageHandler holds the
 * carousel's timer state. The page-change listener and the handler exchange messages so that
 * autoplay pauses while the user drags and resumes from the page the user left. The list and the
 * banner both read the shared fields villageNursingModels and viewList.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.VillageImageTurnPalyAdapter;
import com.cn.welbelor.village.tourism.entity.ClassModel;
import com.cn.welbelor.village.tourism.entity.NursingBanner;
import com.cn.welbelor.village.tourism.entity.NursingMainList;
import com.cn.welbelor.village.tourism.entity.VillageNursingList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.ChildViewPager;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PagerScrollView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshPagerScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class VillageRecuperateActivity extends Fragment {
	private View mainView;
	private RequestQueue mRequestQueue;
	public LinearLayoutForListView village_recuper_list;
	private RelativeLayout village_recuper_banner;
	private ChildViewPager village_recuper_viewpager;
	private MainAdapter villageRecuperateAdapter;
	private ViewGroup village_recuper_point_group;
	private PagerScrollView mScrollView;
	private ImageView[] points;
	private PullToRefreshPagerScrollView village_recuper_scrollview;
	private HashMap<String, String> parame;
	/**
	 * The handler holds the fragment only weakly, so pending delayed carousel messages do not keep
	 * a destroyed fragment reachable.
	 */
	private ImageHandler imghandler = new ImageHandler(new WeakReference<VillageRecuperateActivity>(VillageRecuperateActivity.this));
	/**
	 * This value is read only when the cache key is built, so every refresh asks for the same
	 * page.
	 */
	private int pageNum = 1;// 页数
	private NetWorkUtils<NursingMainList> networkUtils;
	/**
	 * Holds the backing data for MainAdapter; each refresh clears it before new results are
	 * appended.
	 */
	private List<ClassModel> villageNursingModels = new ArrayList<ClassModel>();
	/**
	 * Banner pages built by setImageView; the handler and the page listener use its size to decide
	 * whether autoplay runs.
	 */
	public ArrayList<View> viewList;
	private VillageImageTurnPalyAdapter villageImageTurnPalyAdapte;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once in onCreate and then reused, so it may still be attached to an
		// earlier container; clearing that parent lets it be returned again without an "already
		// has a parent" error.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView keeps one view instance for the fragment's
		// lifetime.
		LayoutInflater localinflater = getActivity().getLayoutInflater();
		if (mainView == null) {
			mainView = localinflater.inflate(R.layout.village_recuper_layout, null);
		} else if (mainView != null) {

			if (mainView != null) {
				ViewGroup parent = (ViewGroup) mainView.getParent();
				if (parent != null)
					parent.removeView(mainView);
			}

		}
		networkUtils = new NetWorkUtils<NursingMainList>(getActivity(), NursingMainList.class);
		networkUtils.setType(1);
		// The cache key is the entity's simple name plus the page number, for example
		// "VillageNursingList1".
		networkUtils.setKey(VillageNursingList.class.getSimpleName() + pageNum);
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		village_recuper_scrollview = (PullToRefreshPagerScrollView) mainView.findViewById(R.id.village_recuper_scrollview);
		mScrollView = village_recuper_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		View item_itemView = LayoutInflater.from(getActivity()).inflate(R.layout.village_recuper_layout_scroll, null);
		village_recuper_banner = (RelativeLayout) item_itemView.findViewById(R.id.village_recuper_banner);
		int width = ActivityUtil.getWindowDip(getActivity())[0];
		village_recuper_banner.getLayoutParams().width = width;
		// Keeps the banner at a width-to-height ratio of 1.94; a screen width of 388 gives a
		// height of 200.
		village_recuper_banner.getLayoutParams().height = (int) (width / 1.94);
		village_recuper_viewpager = (ChildViewPager) item_itemView.findViewById(R.id.village_recuper_viewpager);
		village_recuper_point_group = (ViewGroup) item_itemView.findViewById(R.id.village_recuper_point_group);
		village_recuper_list = (LinearLayoutForListView) item_itemView.findViewById(R.id.village_recuper_list);
		village_recuper_list.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		village_recuper_list.setDividerHeight(1);
		village_recuper_viewpager.setOnPageChangeListener(new ChildViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
				// State 0 is idle and state 1 is dragging. When a drag ends, autoplay is
				// rescheduled, but only if there are at least two pages to cycle through.
				switch (state) {
				case 0:
					if (viewList.size() > 1)
						imghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
					break;
				case 1:
					// Any message makes the handler drop the pending advance, so this one only
					// cancels autoplay while the finger is down.
					imghandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				default:
					break;
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				// Tells the handler the real position so the next automatic step continues from
				// the page the user chose.
				imghandler.sendMessage(Message.obtain(imghandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
				if (viewList != null) {
					// The pager position can run past the page count, so it is wrapped onto a dot
					// index; position 7 with 3 pages selects dot 1, and a negative remainder is
					// shifted up by the size.
					position = (position) % (viewList.size());
					if (position < 0)
						position = position + viewList.size();
					setImageBackground(position);
				}
			}
		});

		mScrollView.addView(item_itemView);
		village_recuper_scrollview.setPullLoadEnabled(true);
		village_recuper_scrollview.setScrollLoadEnabled(false);
		village_recuper_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<com.cn.welbelor.village.tourism.view.PagerScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
				// Both pull directions clear the list and reload the same request, so pull-up
				// behaves as a full reload rather than loading the next page.
				villageNursingModels.clear();
				getVillageRecuperateByIntent();// 获取数据
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
				villageNursingModels.clear();
				getVillageRecuperateByIntent();// 获取数据
			}
		});

		VillageInfoUtil.setLastUpdateTime(village_recuper_scrollview);
		// Starts a pull-down refresh from code, so the first load takes the same path as a user
		// pull.
		village_recuper_scrollview.doPullRefreshing(true, 500);

	}

	protected void getVillageRecuperateByIntent() {

		// The returned queue replaces the one taken from the application; onDestroy uses it to
		// cancel requests still in flight.
		mRequestQueue = networkUtils.get("/VillageNursing", new HttpLinkInfoLister<NursingMainList>() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSuccess(NursingMainList t, boolean cacheData) {
				// When cacheData is true, none of the views change and the refresh indicators stay
				// as they were, so only a fresh network result redraws the screen.
				if (!cacheData) {

					// 轮播图片
					viewList = null;
					if (viewList != null && villageImageTurnPalyAdapte != null) {
						villageImageTurnPalyAdapte.notifyDataSetChanged();
					} else {
						// setImageView also assigns viewList itself. An empty result hides the
						// whole banner and no pager adapter is set.
						viewList = setImageView(t.getBanner());
						if (viewList.size() == 0) {
							village_recuper_banner.setVisibility(View.GONE);
						} else {
							village_recuper_banner.setVisibility(View.VISIBLE);
							villageImageTurnPalyAdapte = new VillageImageTurnPalyAdapter(viewList);
							village_recuper_viewpager.setAdapter(villageImageTurnPalyAdapte);
						}

					}

					// Autoplay is started only when there are at least two pages, with the first
					// step after MSG_DELAY.
					if (viewList != null && viewList.size() > 1) {
						imghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
					}

					// Dots are created once, and rebuilt only when the page count changes; the old
					// dot views are removed from the group first so none are duplicated.
					if (points == null && viewList != null) {
						points = setTagImgView(viewList.size());
					} else if (points.length != viewList.size()) {
						points = null;
						village_recuper_point_group.removeAllViews();
						points = setTagImgView(viewList.size());
					}

					// A new adapter is created on every success, so the list always shows the
					// cleared-and-refilled contents of villageNursingModels.
					villageNursingModels.addAll(t.getLstClass());
					villageRecuperateAdapter = new MainAdapter(getActivity());
					village_recuper_list.setAdapter(villageRecuperateAdapter);
					// The view scrolls to y=20 after the data is bound, then both refresh
					// indicators are closed.
					mScrollView.smoothScrollTo(0, 20);
					village_recuper_scrollview.onPullDownRefreshComplete();
					village_recuper_scrollview.onPullUpRefreshComplete();
					VillageInfoUtil.setLastUpdateTime(village_recuper_scrollview);
				}
			}

			@Override
			public void onFailure(String errMsg, boolean cacheData) {
				village_recuper_scrollview.onPullDownRefreshComplete();
				village_recuper_scrollview.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(village_recuper_scrollview);
			}
		});
	}

	/**
	 * Drives the carousel. At most one MSG_UPDATE_IMAGE is pending at a time, because every
	 * incoming message first removes any queued advance. The effects are: MSG_UPDATE_IMAGE moves
	 * one page and schedules the next; MSG_KEEP_SILENT only cancels; MSG_BREAK_SILENT only
	 * reschedules; MSG_PAGE_CHANGED records the user's page.
	 */
	private static class ImageHandler extends Handler {

		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;

		protected static final long MSG_DELAY = 3000;
		/**
		 * This is the pager index, not a dot index, so it keeps increasing as autoplay advances;
		 * the page listener does the wrapping.
		 */
		private int currentItem = 0;
		private WeakReference<VillageRecuperateActivity> weakReference;

		protected ImageHandler(WeakReference<VillageRecuperateActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VillageRecuperateActivity mFragment = weakReference.get();
			// When the fragment has been collected, the message is dropped and the carousel stops.
			if (mFragment == null) {
			} else {
				if (mFragment.imghandler.hasMessages(MSG_UPDATE_IMAGE)) {
					mFragment.imghandler.removeMessages(MSG_UPDATE_IMAGE);
				}
				switch (msg.what) {
				case MSG_UPDATE_IMAGE:
					// The step goes forward from the last recorded position, whether that came
					// from autoplay or from MSG_PAGE_CHANGED.
					currentItem++;

					mFragment.village_recuper_viewpager.setCurrentItem(currentItem);
					if (mFragment.viewList.size() > 1) {
						// 准备下次播放
						mFragment.imghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					}
					break;
				case MSG_KEEP_SILENT:
					break;
				case MSG_BREAK_SILENT:
					if (mFragment.viewList.size() > 1) {
						// 准备下次播放
						mFragment.imghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					}
					break;
				case MSG_PAGE_CHANGED:
					currentItem = msg.arg1;
					break;
				default:
					break;
				}

			}

		}
	}

	/**
	 * Binds villageNursingModels to rows that show an image, a title and contents; it reads the
	 * fragment's list directly rather than holding its own copy.
	 */
	class MainAdapter extends BaseAdapter {
		private ImageLoader mImageLoader;
		private Context context;

		public MainAdapter(Context context) {
			this.context = context;
			mImageLoader = VillageApplication.getInstance().imageLoader;
		}

		public int getCount() {
			return villageNursingModels.size();
		}

		public Object getItem(int position) {
			return villageNursingModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A row is inflated only when there is no recycled view; otherwise the ViewHolder
			// cached in the tag is reused.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.village_anecdote_item, null);
				viewHolder.village_anecdote_img = (RoundAngleImageView) view.findViewById(R.id.village_anecdote_img);
				viewHolder.village_anecdote_content = (TextView) view.findViewById(R.id.village_anecdote_content);
				viewHolder.village_anecdote_title = (TextView) view.findViewById(R.id.village_anecdote_title);
				viewHolder.layoutItem = (AnimationLinearLayout) view.findViewById(R.id.layoutItem);
				view.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) view.getTag();

			viewHolder.village_anecdote_img.setTag(villageNursingModels.get(position));
			viewHolder.village_anecdote_img.setDefaultImageResId(R.drawable.default_168);
			viewHolder.village_anecdote_img.setErrorImageResId(R.drawable.default_168);
			// The default and error images are set before the URL, so a placeholder shows while
			// loading and when the load fails.
			viewHolder.village_anecdote_img.setImageUrl(villageNursingModels.get(position).getPhotoUrl(), mImageLoader);
			viewHolder.village_anecdote_title.setText(villageNursingModels.get(position).getTitle());
			viewHolder.village_anecdote_content.setText(villageNursingModels.get(position).getContents());

			viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping a row opens the list screen with the row's title and type id; the
					// type id is sent under the key "fountType".
					Intent intent = new Intent(context, VillageRecuperateListActivity.class);
					intent.putExtra("title", villageNursingModels.get(position).getTitle());
					intent.putExtra("fountType", villageNursingModels.get(position).getTypeID());
					context.startActivity(intent);
				}
			});
			return view;
		}

		class ViewHolder {
			private RoundAngleImageView village_anecdote_img;
			private TextView village_anecdote_content;
			private TextView village_anecdote_title;
			private AnimationLinearLayout layoutItem;
		}
	}

	/**
	 * Marks only the dot at selectItems as current; an index outside the array leaves every dot
	 * plain.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < points.length; i++) {
			if (i == selectItems) {
				points[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				points[i].setBackgroundResource(R.drawable.feature_point);
			}

		}
	}

	// 添加底部标记
	private ImageView[] setTagImgView(int length) {
		// Builds one dot per banner page and adds each to the point group. The first dot starts as
		// current, matching the pager's initial page.
		ImageView[] mImageViews = new ImageView[length];
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(getActivity());

			// These 10×10 params are replaced by the LinearLayout params passed to addView below,
			// which use wrap-content and 5-pixel side margins.
			imageView.setLayoutParams(new LayoutParams(10, 10));
			mImageViews[i] = imageView;
			if (i == 0) {
				// 默认第一个为选中状态
				mImageViews[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				mImageViews[i].setBackgroundResource(R.drawable.feature_point);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			village_recuper_point_group.addView(imageView, layoutParams);
		}
		return mImageViews;
	}

	// 生成轮播图片
	private ArrayList<View> setImageView(final List<NursingBanner> banner) {
		ImageLoader mImageLoader;
		mImageLoader = VillageApplication.getInstance().imageLoader;
		// Replaces the field viewList as a side effect and returns the same list; a null or empty
		// banner yields an empty list.
		viewList = new ArrayList<View>();
		if (banner == null || banner.size() == 0) {
		} else {
			for (int j = 0; j < banner.size(); j++) {
				// A copy of the loop index for the click listener, so each page opens the detail
				// of its own banner entry.
				final int index = j;
				NetworkImageView networkImageView = new NetworkImageView(getActivity());
				networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				networkImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.putExtra("commentNum", banner.get(index).getCommentNum());
						intent.putExtra("pageUrl", banner.get(index).getPageUrl());
						intent.putExtra("nursingTitle", banner.get(index).getTitle());
						intent.putExtra("commentID", banner.get(index).getNursingId());
						intent.setClass(getActivity(), VillageRecuperateInforActivity.class);
						// The detail screen gets the comment count, page URL and title, plus the
						// banner's nursing id under the key "commentID".
						startActivity(intent);
					}
				});

				networkImageView.setDefaultImageResId(R.drawable.default_640_380);
				networkImageView.setErrorImageResId(R.drawable.default_640_380);
				networkImageView.setImageUrl(banner.get(j).getImageUrl(), mImageLoader);
				viewList.add(networkImageView);
			}
		}
		return viewList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Volley cancels every request in this queue whose tag is the hosting activity; the
			// field is then cleared.
			mRequestQueue.cancelAll(getActivity());
			mRequestQueue = null;
		}
	}
}
