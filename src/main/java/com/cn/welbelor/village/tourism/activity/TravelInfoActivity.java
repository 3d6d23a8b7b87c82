/*
 * Shows one travel note, chosen by the "travelId" intent extra, inside a pull-to-refresh scroll
 * view, with its header, content blocks and comments, and pages in more comments on pull-up.
 * onCreate calls init, which wires the views and starts a pull-down refresh; that refresh resets
 * the paging state and calls getDate for the details and their first comments. A pull-up raises
 * pageNum and getCommend appends the next page to the same commentary list. onNetWorkResult
 * handles flag 2 by closing the comment editor and, when o is non-null, reloading everything from
 * page 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.helper.CommmentEditHelper;
import com.cn.welbelor.village.tourism.adapter.ContentImageAndTextAdpeter;
import com.cn.welbelor.village.tourism.adapter.TourismInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.VillageTravelInfoModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelInfoActivity extends BaseActivity {

	/**
	 * Stays null until getDate gets a non-null result; the share button and pull-up check it
	 * before using it.
	 */
	private VillageTravelInfoModel detailModel;
	private TextView titleText;

	private  ScrollView mScrollView;
	private NetworkImageView tr_img;
	private TextView tr_name_Text;
	private TextView tr_time;
	private TextView tr_user;
	private View line;
	private View line2;
	private LinearLayoutForListView tr_content_list,tr_comment_list;
	private TourismInfoCommentListAdapter commendAdapter;
	private LinearLayout tr_comment_list_layout;
	private ImageLoader mImageLoader;
	private ContentImageAndTextAdpeter contentAdapter;
    private BasicWork<VillageTravelInfoModel> networkUtils;
    
    private NetWorkUtils<CommentaryListModel> commentNetUtils;
	/**
	 * Page asked for by getCommend; page 1 is the comments that come with the details, so pull-up
	 * starts at 2.
	 */
	private int pageNum=1;
	/**
	 * Single list behind every comment adapter: refills clear it first, and pull-up pages append
	 * to it.
	 */
	private List<CommentaryEntity> commentary = new ArrayList<CommentaryEntity>();
	
	private String travelId;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	
	private ImageView share_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_info);
		// May be null if the extra is missing; it is passed to the request unchanged.
		travelId = getIntent().getStringExtra("travelId");
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("游记详情");
		findViewById(R.id.back_btn_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						VillageInfoUtil.InputMethodManager(TravelInfoActivity.this, false);
				
						finish();
					}
				});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		findViewById(R.id.share_img).setVisibility(View.VISIBLE);
		findViewById(R.id.share_img).setBackgroundResource(R.drawable.share_btn);
		findViewById(R.id.share_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// nothing to share until the details, with a first description block, have loaded
				if (detailModel == null || detailModel.getLstDesc().isEmpty()) {
					return;
				}
				// Uses the first description block for the share text and image.
				VillageInfoUtil.showShare(TravelInfoActivity.this,"http://m.village-app.example/index.php/mobile/ShareV4/TravelDetail?id="+detailModel.getTravelID(), detailModel.getLstDesc().get(0).getTextContents(),  detailModel.getLstDesc().get(0).getPhotoUrl(),"http://m.village-app.example/index.php/mobile/ShareV4/TravelDetail?id="+detailModel.getTravelID(),  detailModel.getLstDesc().get(0).getTextContents(),"http://m.village-app.example/index.php/mobile/ShareV4/TravelDetail?id="+detailModel.getTravelID(),detailModel.getTitle());
			}
		});
		networkUtils = new BasicWork<VillageTravelInfoModel>(this,VillageTravelInfoModel.class);
		commentNetUtils = new NetWorkUtils<CommentaryListModel>(this, CommentaryListModel.class);
	 
		mImageLoader=VillageApplication.getInstance().imageLoader;
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.travel_info_scrollview);   
	   
	
		// Content layout that is added into the ScrollView further down and searched for all the
		// detail views.
		View  view = LayoutInflater.from(this).inflate(R.layout.activity_travel_info_i, null );
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		// getDate is called only from the pull-down listener and onNetWorkResult, so this
		// programmatic refresh is what loads the details at start.
		mPullToRefreshScrollView.doPullRefreshing(true, 300);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
				pageNum = 1;
				commentary.clear();
				 getDate();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The page is incremented before the request and stepped back by onFailure, so a
				// failed pull-up asks for the same page again.
				if (detailModel == null) {
					mPullToRefreshScrollView.onPullUpRefreshComplete();
					return;
				}
				pageNum+=1;
				getCommend();
			}
		});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		 mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		mScrollView.addView(view);
		// Kept hidden until the first non-null detail result makes it visible.
		mScrollView.setVisibility(View.GONE);
	
		tr_img =(NetworkImageView) view.findViewById(R.id.tr_img);
		tr_name_Text = (TextView)view.findViewById(R.id.tr_name_Text);
		tr_time = (TextView)view.findViewById(R.id.tr_time);
		tr_user = (TextView)view.findViewById(R.id.tr_user);
		line = view.findViewById(R.id.line);
	
		tr_content_list = (LinearLayoutForListView) view.findViewById(R.id.tr_content_list);
		tr_content_list.setCacheColorHint(0);
		tr_content_list.setDividerHeight(0);
		tr_comment_list_layout = (LinearLayout) view.findViewById(R.id.tr_comment_list_layout);
		line2 = view.findViewById(R.id.line2);
		tr_comment_list = (LinearLayoutForListView) view.findViewById(R.id.tr_comment_list);
		
	
	
	}

	private CommmentEditHelper commentHelper;
	private void getDate() {
		// The request carries the travel id and the stored user_id.
		networkUtils.TravelinfoParams(travelId,VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		networkUtils.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object o,boolean b,String desc) {

				// On a null result the old content stays, but the refresh indicators below are
				// still completed.
				if (o!=null) {
					detailModel = (VillageTravelInfoModel)o;
		
					tr_img.setDefaultImageResId(R.drawable.default_640_380);
					tr_img.setErrorImageResId(R.drawable.default_640_380);
					// The header image is the photo of the first description block, so an empty
					// list leaves the default image.
					if (detailModel.getLstDesc().size() > 0) {
						tr_img.setImageUrl(detailModel.getLstDesc().get(0).getPhotoUrl(), mImageLoader);
					}
					tr_name_Text.setText(detailModel.getTitle());
					tr_time.setText(detailModel.getReleaseDate());
					tr_user.setText("作者:"+detailModel.getNickname());
					contentAdapter = new ContentImageAndTextAdpeter(TravelInfoActivity.this, detailModel.getLstDesc());
					tr_content_list.setAdapter(contentAdapter);
					// With no comments, both the comment heading layout and the list are hidden.
					if (detailModel.getCommentary().size() <= 0) {
						tr_comment_list_layout.setVisibility(View.GONE);
						tr_comment_list.setVisibility(View.GONE);
					} else {
						tr_comment_list_layout.setVisibility(View.VISIBLE);
						tr_comment_list.setVisibility(View.VISIBLE);	
						  // Clearing before addAll stops a repeated refresh from showing the same
						  // comments twice, e.g. 5 comments refreshed twice stay 5, not 10.
						  commentary.clear();

						    commentary.addAll(detailModel.getCommentary());
						commendAdapter = new TourismInfoCommentListAdapter(TravelInfoActivity.this, commentary);
						tr_comment_list.setAdapter(commendAdapter);
				
					}
					// A new helper is built on each successful load; "11" matches the commendType
					// sent by getCommend, and 2 is the flag handled in onNetWorkResult.
					commentHelper = new CommmentEditHelper(TravelInfoActivity.this, detailModel.getTravelID()+"", VillageInfoUtil.getValueBySharedPreferences("user_id", TravelInfoActivity.this), "11", 2);
					commentHelper.init();
					mScrollView.setVisibility(View.VISIBLE);
				}
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);

				// Both indicators are completed because either a pull-down or a pull-up can end in
				// this callback.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			
			}
		});
		networkUtils.start(1);
	}



	@Override
	public void onNetWorkResult(Object o,int Flag,boolean b) {
		super.onNetWorkResult(o,Flag, b);
		switch (Flag) {
		case 2:
			commentHelper.setIsload(false);
       	    commentHelper.hideAll();
			// When o is non-null, the state resets to page 1 and the details are fetched again,
			// which replaces the whole comment list.
			if(o!=null){
         
        	    VillageInfoUtil.InputMethodManager(this, false);
        	    commentHelper.clearText();
        	    pageNum = 1;
        	    commentary.clear();
       		    getDate();			    
			}
			break;
		default:
			break;
		}
	}
	
	private void getCommend() {
		HashMap<String, String> param = new HashMap<String, String>();
		// detailModel is non-null here because onPullUpToRefresh returns early without it; the
		// travel id is sent under the key VillageID.
		param.put("VillageID",detailModel.getTravelID() + "");
		param.put("commendType", "11");
		param.put("pageNum", pageNum + "");
	mRequestQueue =commentNetUtils.get("/Commend", new HttpLinkInfoLister<CommentaryListModel>() {
		@Override
		public void onSuccess(CommentaryListModel t, boolean isCache) {
		  
			// Appends the new page to the loaded list, so with pageNum 2 the second page's
			// comments follow the first page's.
			commentary.addAll(t.getCommentaryList());
			// A new adapter is built over the same shared list each time a page arrives.
			commendAdapter = new TourismInfoCommentListAdapter(TravelInfoActivity.this,  commentary);
			tr_comment_list.setAdapter(commendAdapter);
			commendAdapter.notifyDataSetChanged();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);

			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
		}

		@Override
		public void onProgress(int precent) {
		}

		@Override
		public void onFailure(String result, boolean isCache) {
			// The guard keeps pageNum at 1 or above; a failed request for page 3 sets it back to
			// 2.
			if (pageNum > 1) {
				pageNum--;
			}
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);

			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.onPullUpRefreshComplete();
		}

	}, param);
	
		
	}
}
