/*
 * Fragment that shows a three-column pull-to-refresh grid of images, loaded page by page from
 * /Image with 100 per page. Tapping a cell opens ImageViewLookActivity with the whole list and the
 * tapped index. onCreate inflates the view once, and onCreateView returns that same view. Pulling
 * down resets pageNum and clears list, scrolling to the end advances pageNum, and getDate appends
 * each page's images to list, which the anonymous adapter reads. Requests still in the queue are
 * cancelled in onDestroy.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.ImagesList;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshGridView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class BeautifulImageActivity extends Fragment {
	private PullToRefreshGridView mPullGridView;
	private GridView gridView;
	private List<ImagesModel> list = new ArrayList<ImagesModel>();
	private View mainView;
	private NetWorkUtils<ImagesList> mNetWorkUtils;
	private ImageLoader mImageLoader;
	private RequestQueue mRequestQueue;
	/**
	 * Page number sent to /Image. It is reset to 1 on pull-down and raised by one on each scroll
	 * load.
	 */
	private int pageNum = 1;
	private BaseAdapter baseAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns null; the adapter reads list directly by position instead.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.villageinfo_beautiful_img_item, null);
			}
			RoundAngleImageView imageView = (RoundAngleImageView) convertView.findViewById(R.id.img_item);
			AnimationLinearLayout imgLayout = (AnimationLinearLayout) convertView.findViewById(R.id.imgLayout);
			// A null or empty URL shows the default image by passing a null URL. Any other URL
			// uses the same default while loading and on error.
			if (!TextUtils.isEmpty(list.get(position).getImageUrl())) {
				imageView.setDefaultImageResId(R.drawable.default_village_touriesm);
				imageView.setErrorImageResId(R.drawable.default_village_touriesm);
				imageView.setImageUrl(list.get(position).getImageUrl(), mImageLoader);
			} else {
				imageView.setDefaultImageResId(R.drawable.default_village_touriesm);
				imageView.setImageUrl(null, mImageLoader);
			}
			imgLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(getActivity(), ImageViewLookActivity.class);
					mIntent.putExtra("go_by_what", "go_by_layout");//from which page to jump to here
					// The full list is passed, not just the tapped item, so the viewer can page
					// through it starting at images_num_tag. The cast holds because list is an
					// ArrayList.
					mIntent.putExtra("Images_tag", (Serializable)list);
					mIntent.putExtra("images_num_tag", position);
					mIntent.putExtra("villiageName",list.get(position).getTitle());
					startActivity(mIntent);
				}
			});
			return convertView;
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView outlives view recreation. If it still sits inside an earlier container, that
		// container's children are removed in layout so the view can be attached again.
		ViewGroup p = (ViewGroup) mainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflater = getActivity().getLayoutInflater();

		// The layout is inflated only when no view exists yet. Otherwise the existing view is
		// detached from its parent before init runs again.
		if (mainView == null) {

			mainView = mInflater.inflate(R.layout.activity_electron_magazine,
					null);
		} else if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		}
		init(mainView);
	}

	private void init(View mainView) {
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mPullGridView = (PullToRefreshGridView) mainView
				.findViewById(R.id.image_grid_view);
		gridView = mPullGridView.getRefreshableView();
		// With three columns, one page of 100 images fills 34 rows, the last holding a single
		// cell.
		gridView.setNumColumns(3);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 没有水波纹
		gridView.setVerticalScrollBarEnabled(false);
		mPullGridView.setPullLoadEnabled(false);
		mPullGridView.setScrollLoadEnabled(true);
		mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				pageNum = 1;
				list.clear();
				baseAdapter.notifyDataSetChanged();
				getDate();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				pageNum = pageNum + 1;
				getDate();
			}
		});
		// Shows the refreshing state to start the first page load, with 500 passed as the delay.
		mPullGridView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullGridView);
	}
	private void getDate() {
		// A new NetWorkUtils is built for every request, bound to the current activity.
		mNetWorkUtils = new NetWorkUtils<ImagesList>(getActivity(), ImagesList.class);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "100");
		mRequestQueue = mNetWorkUtils.get("/Image", new HttpLinkInfoLister<ImagesList>() {
			@Override
			public void onSuccess(ImagesList response, boolean isCache) {
				// On page 1 the adapter is attached here rather than in init, so the grid gets its
				// adapter only after the first success. A null images list is skipped on every
				// page.
				if (pageNum == 1) {
					if (response.getImages() != null) {
						list.addAll(response.getImages());
					}
					gridView.setAdapter(baseAdapter);
				} else {
					if (response.getImages() != null) {
						list.addAll(response.getImages());
					}
					baseAdapter.notifyDataSetChanged();
				}
				mPullGridView.onPullDownRefreshComplete();
				mPullGridView.onPullUpRefreshComplete();
			}
			@Override
			public void onProgress(int count) {
			}
			@Override
			public void onFailure(String err, boolean isCache) {
				mPullGridView.onPullDownRefreshComplete();
				mPullGridView.onPullUpRefreshComplete();
			}
		}, params);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests in the queue whose tag is the hosting activity, then drops the
		// reference so this runs only once.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(getActivity());
			mRequestQueue = null;
		}
	}
}
