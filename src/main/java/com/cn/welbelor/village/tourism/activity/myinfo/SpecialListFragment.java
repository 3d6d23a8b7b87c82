/*
 * Shows a paged list of special topics for one user in a pull-to-refresh list. Pulling down resets
 * pageNum to 1 and pulling up advances it; both then call getDate. getDate starts a BasicWork
 * request whose callback merges the page into the shared list, updates the adapter and switches to
 * the empty-state placeholder through NoDateHelper. pageNum, list and the adapter persist across
 * requests, and the callback is the only place that steps pageNum back after a failed or empty
 * load.
 */
package com.cn.welbelor.village.tourism.activity.myinfo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.adapter.MainInforProjectAdapter;
import com.cn.welbelor.village.tourism.entity.HotTopicListModel;
import com.cn.welbelor.village.tourism.entity.HotTopicModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends Fragment{

	
	private View mainView;
	private PullToRefreshListView mPullToRefreshScrollView;

	private ListView mListView;
	private Context mContent;
	/**
	 * Holds the page number of the latest request, starting at 1; a later page that fails or comes
	 * back empty is undone in the callback, so the next pull up asks for that page again.
	 */
	protected int pageNum;
	protected List<HotTopicModel> list;
	private MainInforProjectAdapter mainInforProjectAdapter;
	private NoDateHelper noDateHelper;
	private String userId;
	
	/**
	 * Keeps userId in the arguments bundle so it survives re-creation of the fragment;
	 * onCreateView reads it back.
	 */
	public static SpecialListFragment getInstance(String userId){
		SpecialListFragment fragm = new SpecialListFragment();
 		Bundle bundle = new Bundle();
 		bundle.putString("userId" , userId);
 		fragm.setArguments(bundle);
 		return fragm;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent=getActivity();
		// The inflated view is kept and reused when the fragment's view is created again, so the
		// list, the adapter and the refresh listener are set up only once.
		if (mainView == null) {
			mainView = getActivity().getLayoutInflater().inflate(
					R.layout.special_fragement_layout, container, false);
			mainView.setPadding(ActivityUtil.dip2px(mContent, 10), 0, ActivityUtil.dip2px(mContent, 10), 0);
			mPullToRefreshScrollView = (PullToRefreshListView)mainView.findViewById(R.id.all_dynamic_page_scrollview);
			noDateHelper = new NoDateHelper(mPullToRefreshScrollView, mainView
					.findViewById(R.id.ll_no_date));
			mListView = mPullToRefreshScrollView.getRefreshableView();
			mListView.setDivider(new ColorDrawable(getResources().getColor(
					R.color.menu_line_color)));
			mListView.setCacheColorHint(0);
			mListView.setDividerHeight(1);
			mListView.setSelector(new ColorDrawable(0));
			
			mPullToRefreshScrollView.setPullLoadEnabled(true);
			mPullToRefreshScrollView.setScrollLoadEnabled(false);
			mPullToRefreshScrollView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							pageNum = 1;
							getDate();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// pageNum is stepped back in onResult when this load fails or is empty.
							pageNum++;
							getDate();
						}
					});

			// Starts an initial pull-down refresh, which loads page 1 through the listener above.
			mPullToRefreshScrollView.doPullRefreshing(true, 100);
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		}else{
			// A reused view may still be attached to its old parent, and a view that has a parent
			// cannot be added to another container, so it is detached first.
			ViewGroup viewGroup = (ViewGroup) mainView.getParent();
			if(viewGroup!=null){
				viewGroup.removeAllViewsInLayout();
			}
		}
		// getDate checks userId for null and shows an error message instead of sending a request.
		userId = getArguments().getString("userId");
		return mainView;
	}

	protected void getDate() {
		if(userId == null){
			noDateHelper.showMessage("对不起，程序出错了！");
			return;
		}
		// A new BasicWork is created for each request, and its listener is attached before
		// start(1) runs it.
		BasicWork<HotTopicListModel> mBasicWork = new BasicWork<HotTopicListModel>(
				mContent, HotTopicListModel.class);
		mBasicWork.getSpecialList(pageNum,userId);
		mBasicWork.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// cls is null on failure; any non-null result must be a HotTopicListModel or the
				// cast throws.
				HotTopicListModel  hotTopicModel = cls == null ? null : (HotTopicListModel) cls;
				
				// There are three outcomes: a non-empty page is merged, a null result reports
				// msgInfo, and an empty page either ends paging or shows the empty-state message.
				// Cached results only take part in the first outcome.
				if (hotTopicModel != null
						&& hotTopicModel.getLst() != null
						&& hotTopicModel.getLst().size() > 0) 
				{
					if(list == null){
						list = new ArrayList<HotTopicModel>();
					}
					noDateHelper.hideView();
					// Page 1 replaces the list and later pages append to it. For example, two
					// pages of 10 items give 20 rows, and a pull down then leaves 10.
					if (pageNum == 1) {
						list.clear();
					}
					list.addAll(hotTopicModel.getLst());
					// The adapter wraps the same list object, so it is created once and later
					// pages only need notifyDataSetChanged.
					if (mainInforProjectAdapter == null) {
						mainInforProjectAdapter = new MainInforProjectAdapter(
								mContent, list);
						mListView.setAdapter(mainInforProjectAdapter);
					} else {
						 mainInforProjectAdapter.notifyDataSetChanged();
					}
					
					// Only network results refresh the last-update label; cached data keeps the
					// earlier time.
					if (!isCache) {
						VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
					}
					
				} else if (hotTopicModel == null && !isCache) {
					// A failed page 3 sets pageNum back to 2, so a retry asks for page 3 again;
					// page 1 stays at 1.
					if (pageNum > 1) {
						pageNum--;
					}
					showToast(msgInfo);
				} else if (!isCache){
					// An empty page after the first means the data has ended, so a toast appears
					// and the list is kept; an empty page 1 shows the placeholder instead.
					if(pageNum>1){
						pageNum--;
						showToast("没有更多数据了");
					} else { 
						noDateHelper.showMessage("暂时还没有专题");
					}
				}
				// Both refresh indicators are reset whichever direction started the load; a cached
				// result leaves them running until the network result arrives.
				if (!isCache) {
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
				}
			}
		});
		mBasicWork.start(1);
	}
	
	
	/**
	 * Null or empty text is skipped, so a callback with no msgInfo shows no toast.
	 */
	protected void showToast(String str) {
		if (!TextUtils.isEmpty(str)) {
			Toast.makeText(mContent, str, Toast.LENGTH_SHORT).show();
		}
	}
	
}
