/*
 * Shows a paged list of nursing entries whose type and screen title both come from the launching
 * intent. A pull-down resets the page counter to 1 and calls getData, and a pull-up raises it and
 * calls getData. getData sends the counter, the type and a fixed page length, then either rebuilds
 * the adapter or appends to it. The adapter always works over the single listModel list, which is
 * changed in place. Failures roll the counter back, and both refresh indicators are closed after
 * each response.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.adapter.VillageRecuperateAdapter;
import com.cn.welbelor.village.tourism.entity.VillageNursingModel;
import com.cn.welbelor.village.tourism.entity.VillageNursingModelList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName: VillageRecuperateListActivity
 * @Description:养生福地
 *
 */
public class VillageRecuperateListActivity extends BaseActivity{
	
	private VillageRecuperateAdapter adapter;
	/**
	 * The adapter is built over this same list, so addAll followed by notifyDataSetChanged is
	 * enough to show appended pages.
	 */
	private List<VillageNursingModel> listModel = new ArrayList<VillageNursingModel>();
	private PullToRefreshListView mPullListView;
	private ListView listView;
	private String title,fountType;
	/**
	 * Despite its name, this is the page number sent as pageNum; the page length is the fixed "40"
	 * in getData.
	 */
	private int pageSize = 1;
	private NetWorkUtils<VillageNursingModelList> mNetWorkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_village_anecdote_list);
		// Read before init, because init shows title and getData sends fountType as typeid; a
		// missing extra leaves it null.
		title = getIntent().getStringExtra("title");
		fountType = getIntent().getStringExtra("fountType");
		init();
	}
	
	private void init(){
		mNetWorkUtils = new NetWorkUtils<VillageNursingModelList>(this, VillageNursingModelList.class);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(title);
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		mPullListView = (PullToRefreshListView) findViewById(R.id.mPullToRefresh);
		listView = mPullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		// More items load only on an explicit pull-up gesture, not automatically when the list is
		// scrolled to its end.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageSize = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the next page; onFailure steps the counter back.
				pageSize = pageSize + 1;
				getData();
			}
		});
		
		// Nothing else in this class calls getData, so the list stays empty until a refresh runs
		// one of the listener callbacks.
		mPullListView.doPullRefreshing(true, 500);
	}
	
	private void getData(){
		HashMap<String,String> param = new HashMap<String, String>();
    	// For example, after two successful pull-ups pageSize is 3, so the request carries
    	// pageNum=3 and pageSize=40.
    	param.put("pageNum",pageSize+"");
		param.put("typeid", fountType);
		param.put("pageSize", "40");
		// The returned request handle is kept in the inherited mRequestQueue field.
		mRequestQueue = mNetWorkUtils.get("/VillageNursing",new HttpLinkInfoLister<VillageNursingModelList>() {

			@Override
			public void onSuccess(VillageNursingModelList response, boolean isCache) {
				// Page 1, or any page arriving before an adapter exists, rebuilds the adapter over
				// the cleared list; later pages append and only notify.
				if(pageSize==1 || adapter==null){
					listModel.clear();
					listModel.addAll(response.getVillageNursingList());
					adapter = new VillageRecuperateAdapter(VillageRecuperateListActivity.this,listModel);
					listView.setAdapter(adapter);
				}else{
					listModel.addAll(response.getVillageNursingList());
					adapter.notifyDataSetChanged();
				}
				// Both indicators are closed whichever gesture started the request, so the active
				// one always stops spinning.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullListView);
			}

			@Override
			public void onProgress(int count) {
				
			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// For example, if page 3 fails the counter drops to 2, so the next pull-up asks
				// for page 3 again; page 1 is never reduced to 0.
				if(pageSize>1){
					pageSize--;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
			
		}, param);
	}
	

}
