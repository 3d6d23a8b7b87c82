/*
 * Shows a paged list of magazine entries fetched from "/Magazine" with a pull-to-refresh list, as
 * a fragment that keeps one root view for its whole life. onCreate inflates that view once and
 * wires the list, and onCreateView only detaches it from any old parent and returns it, so
 * onCreate must run first. A pull-down resets to page 1, clears the shared list and requests that
 * page. A successful response appends its items and re-attaches the adapter, while a pull-up only
 * closes both refresh indicators. Tapping a row opens MagazineInfoActivity with that entry's
 * magazine URL.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.MagazineModel;
import com.cn.welbelor.village.tourism.entity.MagazineModelList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ElectronMagazineActivity extends Fragment
{
	private PullToRefreshListView mPullListView;
	private NetWorkUtils<MagazineModelList> mNetWorkUtils;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private ListView magazineList;
	private List<MagazineModel> list = new ArrayList<MagazineModel>();
	private View mainView;
	private int pageNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 避免重复加入，
		ViewGroup parentsView = (ViewGroup) mainView.getParent();
		if (parentsView != null) {
			// Emptying the old parent lets the same view be returned and attached to the new
			// container.
			parentsView.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();

		if (null == mainView) {
			mainView = inflater.inflate(R.layout.fragment_electron_magazine,
					null);
		} else if (null != mainView) {
			// 先把该View从父容器中移除
			ViewGroup parentsView = (ViewGroup) mainView.getParent();
			if (parentsView != null) {
				parentsView.removeView(mainView);
			}
		}
		initView(mainView);
	}

	private void initView(View view) {
		// The image loader is the application-wide instance, so image caching is shared with other
		// screens.
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mNetWorkUtils = new NetWorkUtils<MagazineModelList>(getActivity(),
				MagazineModelList.class);
		mPullListView = (PullToRefreshListView) view
				.findViewById(R.id.magazineList);
		magazineList = mPullListView.getRefreshableView();
		magazineList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		magazineList.setVerticalScrollBarEnabled(false);
		// Loading by pull-up gesture is enabled, but loading on reaching the end by scrolling is
		// not.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		// 设置上拉和下拉监听的方法
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is reset and the old rows are cleared and redrawn before the
				// request, so the list starts empty and the response fills it from page 1.
				pageNum = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up only closes both indicators, so no further page is requested.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		});
		// 第一次执行显示正在加载
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);

	}

	/**
	 * Builds the query for the current page, for example pageNum "1" and pageSize "20" after a
	 * pull-down. The returned queue is kept so onDestroy can cancel requests still pending.
	 */
	private void getData() {
		// 请求列表
		HashMap<String, String> params = new HashMap<>();
		// 传入当前的页码
		params.put("pageNum", pageNum + "");
		// 设置每页加载的个数
		params.put("pageSize", "20");
		mRequestQueue = mNetWorkUtils.get("/Magazine",
				new HttpLinkInfoLister<MagazineModelList>() {

					@Override
					public void onSuccess(MagazineModelList response,
							boolean isCache) {
						// Both indicators are closed because the callback cannot tell which
						// gesture started the request.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						// Items are appended, not replaced, and the adapter is set again on each
						// success, which redraws the list from the updated data.
						list.addAll(response.getLst());
						magazineList.setAdapter(adapter);

					}

					@Override
					public void onProgress(int total) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// On failure the list keeps whatever it already holds, which after a
						// pull-down is empty.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();

					}

				}, params);
	}

	/**
	 * Reads the fragment's list directly, so the row count always matches its current size and the
	 * item id is just the position.
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A row view is inflated only when none is recycled; its child views are looked up
			// once and kept in a holder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.village_anecdote_item, null);
				holder.village_anecdote_img = (RoundAngleImageView) convertView
						.findViewById(R.id.village_anecdote_img);
				holder.village_anecdote_content = (TextView) convertView
						.findViewById(R.id.village_anecdote_content);
				holder.village_anecdote_title = (TextView) convertView
						.findViewById(R.id.village_anecdote_title);
				holder.layoutItem = (AnimationLinearLayout) convertView
						.findViewById(R.id.layoutItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.village_anecdote_img.setTag(list.get(position));
			// 设置默认加载的图片
			holder.village_anecdote_img.setDefaultImageResId(R.drawable.default_168);
			// 设置请求失败显示的图片
			holder.village_anecdote_img.setErrorImageResId(R.drawable.default_168);
			holder.village_anecdote_img.setImageUrl(
					list.get(position).getPhotoUrl(), mImageLoader);

			holder.village_anecdote_title.setText(list.get(position).getTitle());
			holder.village_anecdote_content.setText(list.get(position)
					.getDescription());
			// The click listener is replaced on every bind, so a recycled row opens the entry at
			// its current position and not at the one it was first created for.
			holder.layoutItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),
							MagazineInfoActivity.class);
					intent.putExtra("magazineUrl",
							list.get(position).getMagazineUrl());
					startActivity(intent);

				}
			});

			return convertView;
		}

		class ViewHolder {
			private RoundAngleImageView village_anecdote_img;
			private TextView village_anecdote_content, village_anecdote_title;
			private AnimationLinearLayout layoutItem;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Cancels queued requests tagged with the hosting activity, then drops the reference
			// so it is not reused.
			mRequestQueue.cancelAll(getActivity());
			mRequestQueue = null;
		}
	}

}
