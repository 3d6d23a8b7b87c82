/*
 * Shows the open cities of one province as an always-expanded list inside a pull-to-refresh scroll
 * view. onCreate builds the list view in code, adds it to the scroll view and triggers a pull-down
 * refresh, which calls getBrandsVillageByType. That method sends a GET to "/city" through
 * NetWorkUtils and wraps the single response as the only province group. It then rebuilds the
 * adapter and expands every group. Success and failure both close the refresh headers and update
 * the last refresh time.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mapapi.SDKInitializer;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.adapter.ExpandableListAdapter;
import com.cn.welbelor.village.tourism.entity.OpenCityModelList;
import com.cn.welbelor.village.tourism.entity.OpenProvinceModelList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomExpandableListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityPageActivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.activity_page_info_scrollview)
	private PullToRefreshScrollView mRefreshScrollView;
	private ScrollView mScrollView;
  //	父列表
	private CustomExpandableListView mExpandableListView;
	private HashMap<String, String> parame;
    private ExpandableListAdapter mExpandableListAdapter;
    private NetWorkUtils<OpenCityModelList> mNetWorkUtils;
    private OpenProvinceModelList openProvinceModelList;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_layout);
		// Fills the @ViewInject field mRefreshScrollView, so it must run after setContentView and
		// before mRefreshScrollView is used below.
		ViewUtils.inject(this);
		PublicTopHelper helper = new PublicTopHelper(this);
		helper.setTitle("去哪玩");
		helper.hideRightText();
		helper.setLeftOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mNetWorkUtils=new NetWorkUtils<OpenCityModelList>(this,OpenCityModelList.class);
		mNetWorkUtils.setType(1);
		// The key is the class's simple name followed by the same text, giving
		// "OpenCityModelListOpenCityModelList".
		mNetWorkUtils.setKey(OpenCityModelList.class.getSimpleName() + "OpenCityModelList");
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
	
		mScrollView = mRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        mExpandableListView = new CustomExpandableListView(this);
        mExpandableListView.setLayoutParams(params);
        mExpandableListView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));  
        mExpandableListView.setDividerHeight(0);  
        mExpandableListView.setGroupIndicator(null);  
        //    设置监听事件
        mExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mScrollView.addView(mExpandableListView); 
        mRefreshScrollView.setPullLoadEnabled(false);
        // Only pull-down triggers a request; a scroll to the bottom loads nothing, so
        // onPullUpToRefresh below only closes the footer.
        mRefreshScrollView.setScrollLoadEnabled(true);
        mRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getBrandsVillageByType();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });
        VillageInfoUtil.setLastUpdateTime(mRefreshScrollView);
        // Starts the first load: a pull-down refresh reaches getBrandsVillageByType through the
        // listener above.
        mRefreshScrollView.doPullRefreshing(true, 500);

	}
	/**
	 * parame is created once and reused; each call writes the same province id, so every request
	 * asks for one province.
	 */
	private void getBrandsVillageByType() {
        if (parame == null) {
            parame = new HashMap<String, String>();
        }
        parame.put("provinceID","18");
        
        // The queue returned here replaces the one taken from the application in onCreate.
        mRequestQueue = mNetWorkUtils.get("/city", new HttpLinkInfoLister<OpenCityModelList>() {

            @Override
            public void onSuccess(OpenCityModelList response, boolean isCache) {
            	// The province name is set on the response, which is then wrapped as the list's
            	// only group. A new adapter replaces the old one on each refresh. isCache is not
            	// checked, so cached and network responses are shown the same way.
            	response.setProvince("湖南省");
            	List<OpenCityModelList> cityModelLists=new ArrayList<OpenCityModelList>();
            	cityModelLists.add(response);
            	openProvinceModelList=new OpenProvinceModelList();
            	openProvinceModelList.setList(cityModelLists);
            	mExpandableListAdapter =new ExpandableListAdapter(ActivityPageActivity.this, openProvinceModelList);
            	mExpandableListView.setAdapter(mExpandableListAdapter); 
                // Each group is expanded right after setAdapter and stays open, since group clicks
                // cannot collapse it.
                for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {  
                	mExpandableListView.expandGroup(i);  
                } 
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
                VillageInfoUtil.setLastUpdateTime(mRefreshScrollView);
            }

            @Override
            public void onProgress(int count) {

            }

            @Override
            public void onFailure(String err, boolean isCache) {
            	// On failure only the refresh state is reset; the list keeps what the last success
            	// showed, or stays empty.
            	mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
                VillageInfoUtil.setLastUpdateTime(mRefreshScrollView);
            }
        }, parame);
    }
	@Override
	public void onClick(View view) {
	}
	@Override
	protected void onResume() {
		// Analytics session start, paired with the call in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	
	
}
