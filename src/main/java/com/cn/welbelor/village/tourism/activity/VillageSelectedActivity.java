/*
 * Shows the full list of featured villages under a fixed title, loaded in pages of 20. A pull-down
 * sets pageNum to 1 and a pull-up increments it, and each gesture starts a new BasicWork request.
 * Its result is passed to changeView only when it holds at least one village. changeView clears
 * the list for page 1 and otherwise appends. The adapter is created once over listData and only
 * notified after that.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.VillageListAdapter;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.VillageListViewModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * @ClassName: VillageSelectedActivity
 * @Description: 精选乡村 的全部列表
 *
 */
@SuppressLint("NewApi")
public class VillageSelectedActivity extends BaseActivity {

	private PullToRefreshListView village_tourism_special_layout_scroll;
	private List<HotVillageEntity> listData;
	private VillageListAdapter mAdpter;
	/**
	 * Holds the last page requested; it is 0 until the first pull-down sets it to 1, and
	 * changeView reads it to decide whether to clear.
	 */
	private int pageNum;
	private ListView mListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.village_tourism_special_selected_ayout);
		PublicTopHelper helper = new PublicTopHelper(this);
		helper.setTitle("最美村庄");
		helper.hideRightText();
		helper.setLeftOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}
	
	private void init(){
		village_tourism_special_layout_scroll = (PullToRefreshListView) findViewById(R.id.village_tourism_special_layout_scroll);
		mListView = village_tourism_special_layout_scroll.getRefreshableView();
		// Over-scroll effects are switched off, so the list does not glow or bounce at its ends.
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);
		village_tourism_special_layout_scroll.setPullLoadEnabled(true);
		village_tourism_special_layout_scroll.setScrollLoadEnabled(false);
		village_tourism_special_layout_scroll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum=1;
						getData(pageNum);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum++;
						getData(pageNum);
					}
				});
		// The update time is set right away as well, so the header has a value before the first
		// response arrives.
		village_tourism_special_layout_scroll.doPullRefreshing(true, 300);
		VillageInfoUtil
				.setLastUpdateTime(village_tourism_special_layout_scroll);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	private void getData(int pageNum) {
		BasicWork<VillageListViewModel> work = new BasicWork<VillageListViewModel>(this, VillageListViewModel.class);
		// Requests page pageNum with 20 items per page; the remaining arguments are fixed values
		// passed unchanged.
		work.setVillageListParame(pageNum, 20, null, null,
				null, null, 2, "");
		work.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls,boolean isCache,String msgInfo) {
				// A null result or an empty village list leaves the shown data and update time
				// unchanged, but the indicators below are still closed.
				if(cls!=null){
					VillageListViewModel list = (VillageListViewModel)cls;
					if(list.getHotVillage()!=null && list.getHotVillage().size()>0){
						VillageInfoUtil.setLastUpdateTime(village_tourism_special_layout_scroll);
						changeView(list.getHotVillage());
					}
				}
				village_tourism_special_layout_scroll.onPullDownRefreshComplete();
				village_tourism_special_layout_scroll.onPullUpRefreshComplete();
			}
		});
		work.start(1);
	}

	private void changeView(ArrayList<HotVillageEntity> response) {
		// The list is created lazily on the first non-empty response, and it stays the same object
		// after that.
		if (listData == null) {
			listData = new ArrayList<HotVillageEntity>();
		}
		// This reads the field, not getData's parameter, so it sees the counter as it is when the
		// response arrives. For example, a pull-down makes it 1 and the list is replaced, while a
		// pull-up to 2 appends.
		if (pageNum == 1) {
			listData.clear();
		}
		listData.addAll(response);
		// The adapter keeps the listData reference, so later pages only need a notify call.
		if (mAdpter == null) {
			mAdpter = new VillageListAdapter(this, listData, null,
					"village_tag",VillageApplication.getInstance().getmBdLocation());
			mListView.setAdapter(mAdpter);
		} else {
			mAdpter.notifyDataSetChanged();
		}
	}

}
