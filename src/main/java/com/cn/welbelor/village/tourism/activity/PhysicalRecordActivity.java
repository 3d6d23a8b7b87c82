/*
 * Shows the user's exchange history as a pull-to-refresh list that pages through results from
 * /RealMall. init places a divider-separated LinearLayoutForListView inside the refreshable
 * ScrollView and starts a pull-down refresh right away. A pull-down resets pageNum to 1, and a
 * pull-up increments it before requesting. The response callback either starts a new list and
 * adapter or appends to the list the adapter already holds, and success and failure both end the
 * refresh indicators. The inner adapter binds each record to a row and opens the detail screen
 * with that record's id.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.RealExchangeRecordList;
import com.cn.welbelor.village.tourism.entity.RealExchangeRecordListModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class PhysicalRecordActivity extends BaseActivity{
	AnimationLinearLayout back_btn_layout;
	TextView titleText;
	 LinearLayoutForListView mLinearLayoutForListView;
	 PullToRefreshScrollView mPullToRefreshScrollView;
	 ScrollView mScrollView;
	 NetWorkUtils<RealExchangeRecordList> netWorkUtils;
	 /**
	  * Page to request next. It is reset to 1 on pull-down and incremented on pull-up before the
	  * request is sent.
	  */
	 int pageNum=1;
	 /**
	  * Accumulated records across pages. The adapter holds this same list object, so appending to
	  * it and then calling notifyDataSetChanged updates the rows.
	  */
	 List<RealExchangeRecordListModel> exchangeRecordListModelPageNum;
	 PhysicalRecordAdapter physicalRecordAdapter;
	 /**
	  * Records from the most recent response only.
	  */
	 List<RealExchangeRecordListModel> exchangeRecordListModels;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physicalrecord_layout);
		netWorkUtils = new NetWorkUtils<RealExchangeRecordList>(this,RealExchangeRecordList.class);
		init();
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
	@SuppressLint("NewApi")
	private void init(){
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("兑换记录");
		back_btn_layout = (AnimationLinearLayout)findViewById(R.id.back_btn_layout);
		back_btn_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.physicalrecord_scrollview);
		mScrollView =  mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The list is built in code and added as the ScrollView's single child, because a
		// ScrollView accepts only one direct child.
		mLinearLayoutForListView = new LinearLayoutForListView(this);
		mLinearLayoutForListView.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		mLinearLayoutForListView.setDividerHeight(1);
		mLinearLayoutForListView.setLayoutParams(params);
		mScrollView.addView(mLinearLayoutForListView);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNum=1;
				getRealExchangeRecordListByUserId();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNum++;
				getRealExchangeRecordListByUserId();
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// Starts the pull-down refresh from code, so the first page loads without user action.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
	}
	 protected void getRealExchangeRecordListByUserId(){
		 HashMap<String, String> params =new HashMap<String, String>();
		 params.put("pagenum", pageNum+"");
		 params.put("UID", VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		 // Pages after the first turn off cache saving and use type 2, while the first page uses
		 // type 1.
		 if(pageNum!=1){
			 netWorkUtils.setSaveCache(false);
			 netWorkUtils.setType(2);
		 }else{
			 netWorkUtils.setType(1);
		 }
		 mRequestQueue= netWorkUtils.get("/RealMall", new HttpLinkInfoLister<RealExchangeRecordList>() {
			
			@Override
			public void onSuccess(RealExchangeRecordList response, boolean isCache) {
				
				// A response without a record list leaves the shown rows untouched but still ends
				// the refresh below.
				if(response.getRecordList()!=null){
					// Starts over on page 1 or when nothing has been loaded yet. For example, a
					// pull-up that sends pageNum 2 after a failed first load still creates the
					// list and adapter here.
					if(1==pageNum || exchangeRecordListModelPageNum==null){
						exchangeRecordListModels =response.getRecordList();
						exchangeRecordListModelPageNum = exchangeRecordListModels;
						physicalRecordAdapter = new PhysicalRecordAdapter(PhysicalRecordActivity.this, exchangeRecordListModelPageNum);
						mLinearLayoutForListView.setAdapter(physicalRecordAdapter);
					}else{
						exchangeRecordListModels =response.getRecordList();
						// Appends to the list the adapter already references. For example, 10 rows
						// plus a page of 10 gives 20 rows once notifyDataSetChanged runs.
						exchangeRecordListModelPageNum.addAll(exchangeRecordListModels);
						physicalRecordAdapter.notifyDataSetChanged();
					}
				}
				// Both completion calls run whichever direction started the refresh, so the active
				// indicator always stops.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
						
			}
			
			@Override
			public void onProgress(int length) {
				
			}
			
			@Override
			public void onFailure(String err, boolean isCache) {
				// The loaded rows stay as they were. Only the refresh indicators finish and the
				// update time is refreshed.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
				
			}
		}, params);
	 }
	 /**
	  * Binds each exchange record to a row showing image, name, egg price and date. It keeps the
	  * reference to the list it is given, not a copy, so changes the activity makes to that list
	  * appear after notifyDataSetChanged.
	  */
	 private class PhysicalRecordAdapter extends BaseAdapter{
			private ImageLoader mImageLoader;
			private Context mContext; 
			private List<RealExchangeRecordListModel> exchangeRecord;
			
			
			private PhysicalRecordAdapter(Context context,
					List<RealExchangeRecordListModel> exchangeRecordListModel) {
				super();
				this.mContext = context;
				// Images load through the application-wide Volley ImageLoader.
				this.mImageLoader = VillageApplication.getInstance().imageLoader;
				this.exchangeRecord = exchangeRecordListModel;
			}
			@Override
			public int getCount() {
				return exchangeRecord.size();
			}
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			class ViewHolder{
				RoundAngleImageView image;
				TextView physicalName;
				TextView physicalPrice;
				TextView recordTime;
				AnimationLinearLayout physical_record_btn;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A row is inflated only when no recycled view is offered, and its child views are
				// cached in a ViewHolder tag. Recycled rows reuse that holder instead of looking
				// up the views again.
				if(convertView==null){
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.physical_record_item,null);
					holder.physicalName = (TextView) convertView.findViewById(R.id.physicalName);
					holder.physicalPrice = (TextView) convertView.findViewById(R.id.physicalPrice);
					holder.recordTime = (TextView) convertView.findViewById(R.id.recordTime);
					holder.image = (RoundAngleImageView) convertView.findViewById(R.id.physicalImage);
					holder.physical_record_btn = (AnimationLinearLayout) convertView.findViewById(R.id.physical_record_btn);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				holder.physicalName.setText(exchangeRecord.get(position).getMallName());
				holder.physicalPrice.setText("鸡蛋:"+exchangeRecord.get(position).getExchangeEgg());
				holder.recordTime.setText("时间:"+exchangeRecord.get(position).getExchangeDate());
				// The default and error images are set before the URL, so a placeholder shows
				// while loading and when the image fails.
				holder.image.setDefaultImageResId(R.drawable.default_village_touriesm);
				holder.image.setErrorImageResId(R.drawable.default_village_touriesm);
				holder.image.setImageUrl(exchangeRecord.get(position).getPhotoUrl(), mImageLoader);
				// The listener is reattached on every bind, so a recycled row opens the record at
				// its current, final-captured position.
				holder.physical_record_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(PhysicalRecordActivity.this, PhysicalRecordInfoActivity.class);
						intent.putExtra("id",exchangeRecord.get(position).getRerid());
						startActivity(intent);
					}
				});
				return convertView;
			}
			
		}
}
