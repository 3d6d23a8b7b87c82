/*
 * Shows the full details of one exchange record, identified by an int "id" extra, inside a
 * pull-to-refresh ScrollView. onCreate reads the id and gives the network helper a cache key
 * specific to that record before init runs. init then starts a pull-down refresh from code, which
 * calls getRealExchangeRecordInforById. The content ScrollView stays hidden until that request
 * succeeds or fails, or until a refresh returns early, and each of these paths makes it visible.
 * An id of 0, the default when the extra is absent, skips the request and shows a toast instead.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.RealExchangeRecordModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.HashMap;

public class PhysicalRecordInfoActivity extends BaseActivity{
	PullToRefreshScrollView mPullToRefreshScrollView;
	ScrollView mScrollView;
	View childView;
	ImageLoader imageLoader;
	RoundAngleImageView physicalImage;
	TextView physicalName;
	TextView physicalPrice;
	TextView receiveNameEdit;
	TextView receiveTelephoneEdit;
	TextView receiveAddressEdit;
	TextView receiveAreaEdit;
	TextView receiveNoteEdit;
	TextView recordTime;
	/**
	 * Record id from the launching intent, where 0 means none was supplied.
	 */
	private int id;
	NetWorkUtils<RealExchangeRecordModel> netWorkUtils;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netWorkUtils = new NetWorkUtils<RealExchangeRecordModel>(this, RealExchangeRecordModel.class);
		imageLoader = VillageApplication.getInstance().imageLoader;
		id = getIntent().getIntExtra("id", 0);
		// The cache key joins the model's simple class name with the id, so each record has its
		// own entry. For example, id 42 gives RealExchangeRecordModel42.
		netWorkUtils.setKey(RealExchangeRecordModel.class.getSimpleName()+id);
		setContentView(R.layout.activity_record_info);
		init();
	}
	protected void getRealExchangeRecordInforById() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", String.valueOf(id));
			// Every detail request uses type 1.
			netWorkUtils.setType(1);
			mRequestQueue = netWorkUtils.get("/RealMall", new HttpLinkInfoLister<RealExchangeRecordModel>() {

			@Override
			public void onSuccess(RealExchangeRecordModel response, boolean isCache) {
				// A null response leaves the fields empty, but the content is still revealed and
				// the refresh still ends below.
				if (response != null) {	
					physicalImage.setDefaultImageResId(R.drawable.default_village_touriesm);
					physicalImage.setErrorImageResId(R.drawable.default_village_touriesm);
					physicalImage.setImageUrl(response.getPhotoUrl(), imageLoader);
					physicalName.setText(response.getMallName());
					// The price is shown with a prefix and a unit suffix around the egg count from
					// the response.
					physicalPrice.setText("鸡蛋:"+response.getExchangeEgg()+"个");
					receiveNameEdit.setText(response.getContactPeople());
					receiveTelephoneEdit.setText(response.getPhoneNum());
					receiveAreaEdit.setText(response.getAreaName());
					receiveAddressEdit.setText(response.getAddressDetail());
					receiveNoteEdit.setText(response.getMemo());
					recordTime.setText("时间:"+response.getExchangeDate());
				}
				// The content is revealed only after the first response, so half-filled fields are
				// never shown.
				mScrollView.setVisibility(View.VISIBLE);
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
			}

			@Override
			public void onProgress(int length) {
		
			}

			@Override
			public void onFailure(String err, boolean isCache) {
				mScrollView.setVisibility(View.VISIBLE);
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
			}
		}, params);
	}
	@SuppressLint("NewApi")
	private void init() {
		((TextView) findViewById(R.id.title_text)).setText("兑换详情");
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		findViewById(R.id.back_btn_layout).setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.physicalrecord_infor_scrollview);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		// The detail layout is inflated, added as the ScrollView's single child, and hidden until
		// the first load finishes.
		childView = getLayoutInflater().inflate(R.layout.activity_record_info_child_layout, null);
		mScrollView.addView(childView);
		mScrollView.setVisibility(View.GONE);
		// The views must be bound before the refresh below starts, because the success callback
		// writes into these fields.
		bindChildView(childView);
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Without a valid id no request is sent, and the refresh is ended and the content
				// shown directly.
				if (id == 0) {
					Toast.makeText(PhysicalRecordInfoActivity.this, "无法获取兑换详情", Toast.LENGTH_SHORT).show();
					mPullToRefreshScrollView.onPullDownRefreshComplete();
					mPullToRefreshScrollView.onPullUpRefreshComplete();
					mScrollView.setVisibility(View.VISIBLE);
				} else {

					getRealExchangeRecordInforById();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pulling up has nothing further to load, so it only ends both indicators and
				// reveals the content.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				mScrollView.setVisibility(View.VISIBLE);
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		// This programmatic pull-down is the only thing that triggers the initial load.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
	}
	
	/**
	 * Looks up the detail views inside the inflated child layout and stores them in the fields the
	 * success callback fills.
	 */
	protected void bindChildView(View childView) {
		physicalImage = (RoundAngleImageView)childView.findViewById(R.id.physicalImage);
		physicalName = (TextView)childView.findViewById(R.id.physicalName);
		physicalPrice = (TextView)childView.findViewById(R.id.physicalPrice);
		receiveNameEdit = (TextView)childView.findViewById(R.id.receiveNameEdit);
		receiveTelephoneEdit = (TextView)childView.findViewById(R.id.receiveTelephoneEdit);
		receiveAreaEdit = (TextView)childView.findViewById(R.id.receiveAreaEdit);
		receiveAddressEdit = (TextView)childView.findViewById(R.id.receiveAddressEdit);
		receiveNoteEdit = (TextView)childView.findViewById(R.id.receiveNoteEdit);
		recordTime = (TextView)childView.findViewById(R.id.recordTime);
	}

}
