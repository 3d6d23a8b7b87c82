/*
 * Shows a city home page with a pull-to-refresh scroll view that holds an auto-rotating banner
 * pager, a menu grid and two lists: recommended villages and hot tourism spots. Each pull-down
 * calls getMainViewModelDate, which fetches "/main" for the stored city id and rebuilds the banner
 * pages, the indicator dots and both list adapters from the response. The banner rotates through
 * ImageHandler messages. Pager callbacks pause, resume and resync it, and viewList is the shared
 * state it reads. Detail screens are opened for a result so that the edited list entry, the menu
 * set or the city can be reloaded in onActivityResult.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.cn.welbelor.village.tourism.adapter.VillageCustomMenuAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageHotAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageImageTurnPalyAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageRecommendationAdapter;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.CustomMenuEntity;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.MainViewModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.CustomMenuXML;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PagerScrollView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshPagerScrollView;
import com.cn.welbelor.village.tourism.view.VillageInfoGridView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityAddressActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.village_page_scrollview)
	private PullToRefreshPagerScrollView mPullToRefreshScrollView;
	private VillageInfoGridView mGridView;
	private LinearLayoutForListView villageRecommendationListView;
 	private LinearLayoutForListView villageHotPlayListView;
	private RelativeLayout village_recommendation_btn;
	private RelativeLayout village_hot_play_btn;
	/**
	 * Both are set to the stored city id. cityId goes into the "/main" request, and vid is passed
	 * to the custom menu screens.
	 */
	private String vid,cityId;
    /**
     * Menu entries read from preferences with a trailing "更多" item appended by getList. The grid's
     * click positions index into this list.
     */
    private List<CustomMenuEntity> customMenus;
	private BDLocation bdLocation;
	private Context mContext;
	private RelativeLayout village_banner;
    /**
     * Request parameters reused across refreshes. Only the "city" key is written, and it is
     * overwritten on each call.
     */
    private HashMap<String, String> parame;
    /**
     * Last successful response. onItemClick and onActivityResult read and replace its hot village
     * and hot play entries by list position.
     */
    private MainViewModel mainViewModel = null;
    private NetWorkUtils<MainViewModel> mNetWorkUtils;
    private RequestQueue mRequestQueue;
    private PagerScrollView mScrollView;
    private ViewPager villageImageTurnPlay;
    private VillageImageTurnPalyAdapter villageImageTurnPalyAdapte = null;
    //图片轮播ImageView数组
    private ImageView[] tips;
    private ViewGroup viewGroup;

	/**
	 * Banner page views. After the first load this same list object is cleared and refilled, so
	 * the pager adapter built from it sees the new pages after notifyDataSetChanged. ImageHandler
	 * stops processing while it is null or empty.
	 */
	public ArrayList<View> viewList;
	private VillageRecommendationAdapter villageRecommendationAdapter = null;
    private VillageHotAdapter villageHotAdapter = null;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.back_btn_layout)
    private AnimationLinearLayout back_btn_layout;
    @ViewInject(R.id.sub_btn)
    private TextView sub_btn;
    
    /**
     * Built with a weak reference to this activity. handleMessage returns early once the activity
     * has been collected.
     */
    private ImageHandler imghandler = new ImageHandler(new WeakReference<CityAddressActivity>(this));
    /**
     * Drives banner auto-rotation on the main thread. Before any message is handled, every queued
     * MSG_UPDATE_IMAGE is removed, so at most the one just rescheduled stays pending. KEEP_SILENT
     * therefore pauses rotation by simply not rescheduling.
     */
    private static class ImageHandler extends Handler
	{
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		// 轮播间隔时间
		protected static final long MSG_DELAY = 5000;
		// 使用弱引用避免Handler泄露
		private WeakReference<CityAddressActivity> weakReference;
		/**
		 * Page the pager should show next. It only grows, and onPageSelected reduces it with a
		 * modulo for the dots.
		 */
		private int currentItem = 0;
		protected ImageHandler(WeakReference<CityAddressActivity> wk)
		{
			weakReference = wk;
		}
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			CityAddressActivity mimagePlayActivity =  weakReference.get();
			if(null==mimagePlayActivity)
              return;
			if(null==mimagePlayActivity.viewList)
				return;
			if(0==mimagePlayActivity.viewList.size())
			   return;
			if(mimagePlayActivity.imghandler.hasMessages(MSG_UPDATE_IMAGE)){
				mimagePlayActivity.imghandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what)
            {
				case MSG_UPDATE_IMAGE:
					// Advances one page and schedules the next advance 5 s later, but only when
					// there is more than one banner.
					currentItem++;
					mimagePlayActivity.villageImageTurnPlay.setCurrentItem(currentItem);
					//准备下次播放
					if(mimagePlayActivity.viewList.size()>1){
					   mimagePlayActivity.imghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					}
				break;
				case MSG_KEEP_SILENT:
				    //只要不发送消息就暂停了
				break;
				case MSG_BREAK_SILENT:
				    if(mimagePlayActivity.viewList.size()>1){
						mimagePlayActivity.imghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					}
				break;
				// The queued advance was already removed above, so after a page change the next
				// one is scheduled by the pager's SCROLL_STATE_IDLE callback.
				case MSG_PAGE_CHANGED:
				    //记录当前的页号，避免播放的时候页面显示不正确
				    currentItem = msg.arg1;
				break;
				default:
				break;
			}
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @SuppressLint("InlinedApi")
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                mPullToRefreshScrollView.onPullDownRefreshComplete();
                mPullToRefreshScrollView.onPullUpRefreshComplete();
                // 记录当期刷新数据时间
                VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
                break;
            }
            super.handleMessage(msg);
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the map SDK with the application context before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		// ReadCity gives the city id at index 0 and the display name at index 1.
		String[] cityStr = VillageInfoUtil.ReadCity("location_tag",this);
		this.cityId = cityStr[0];
		this.vid = cityStr[0];
		mContext = this;
		setContentView(R.layout.city_add_layout);
		ViewUtils.inject(this);
		sub_btn.setVisibility(View.GONE);
		title_text.setText(cityStr[1]);
		mNetWorkUtils = new NetWorkUtils<MainViewModel>(this, MainViewModel.class);
        mNetWorkUtils.setType(1);
        // The cache key combines the class name and the city name, so each city keeps its own
        // cached response.
        mNetWorkUtils.setKey(CityAddressActivity.class.getSimpleName() + cityStr[1]);
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		initView();
	}
	@Override
	protected void onResume() {
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Both buttons open the same list screen. The "village_and_tourism" extra selects which
		// content it shows.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.village_recommendation_btn:
			mIntent.putExtra("village_and_tourism", "village_tag");
			mIntent.setClass(this, VillageAndTourismListActivity.class);
			startActivity(mIntent);
			break;
		case R.id.village_hot_play_btn:
			mIntent.putExtra("village_and_tourism", "tourism_tag");
			mIntent.setClass(this, VillageAndTourismListActivity.class);
			startActivity(mIntent);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 33 answers the village detail launch in onItemClick. The returned entity
		// replaces the one at the same list position, and the adapter is refreshed.
		if (resultCode == 33) {
			int indexId = data.getIntExtra("indexId", Integer.MAX_VALUE);
			// Integer.MAX_VALUE marks a launch from a banner, which has no list slot, so nothing
			// is replaced.
			if (Integer.MAX_VALUE != indexId) {
				HotVillageEntity hotVillageEntity = (HotVillageEntity) data.getSerializableExtra("hotVillageEntity");
				mainViewModel.getHotVillage().set(indexId, hotVillageEntity);
				villageRecommendationAdapter.notifyDataSetChanged();
			}
		}
		// Result code 22 does the same for the hot play list and its adapter.
		if (resultCode == 22) {
			int indexId = data.getIntExtra("indexId", Integer.MAX_VALUE);
			if (Integer.MAX_VALUE != indexId) {
				HotPlayEntity hotPlayEntity = (HotPlayEntity) data.getSerializableExtra("hotPlayEntity");
				mainViewModel.getHotPlay().set(indexId, hotPlayEntity);
				villageHotAdapter.notifyDataSetChanged();
			}
		}
		// The menu editor returns 2. getList re-reads the saved menus and re-appends "更多" before
		// the grid gets a new adapter, and then a refresh reloads the page.
		if (requestCode == 2 && resultCode == 2 ) {
			mGridView.setAdapter(new VillageCustomMenuAdapter(this, getList()));
			mPullToRefreshScrollView.doPullRefreshing(true, 500);
		}else if(requestCode == 1){
			String[] cityStr = VillageInfoUtil.ReadCity("location_tag",this);
			this.cityId = cityStr[0];
			this.vid = cityStr[0];
			title_text.setText(cityStr[1]);
			mNetWorkUtils.setKey(CityAddressActivity.class.getSimpleName() + cityStr[1]);
			mPullToRefreshScrollView.doPullRefreshing(true, 500);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.village_recommendation_listview:
			Intent mIntent = new Intent();
			mIntent.setClass(this, VillageInfoActivity.class);
			// The clicked entry and its position are passed on. The detail screen sends both back
			// with result 33, and onActivityResult uses them to update this row.
			mIntent.putExtra("hotVillageEntity", (Serializable) mainViewModel.getHotVillage().get(position));
			mIntent.putExtra("indexId", position);
			startActivityForResult(mIntent, 33);
			break;
		case R.id.village_hot_play_listview:
			Intent mEntent = new Intent();
			mEntent.setClass(this, TourismInfoActivity.class);
			mEntent.putExtra("hotPlayEntity", (Serializable) mainViewModel.getHotPlay().get(position));
			mEntent.putExtra("indexId", position);
			startActivityForResult(mEntent, 22);

			break;
		case R.id.menu_list_type:
			// Position 7 opens the menu editor. getList adds "更多" after the saved entries, so it
			// sits at position 7 when seven entries are stored.
			if (position == 7) {
				Intent mAIntent = new Intent();
                mAIntent.putExtra("city", vid);
                mAIntent.setClass(this, CustomMenuActivity.class);
				startActivityForResult(mAIntent, 2);
			}else{
				// Positions 0 to 2 have fixed targets. Every other position builds its intent from
				// the matching customMenus entry through IntentUtil.
				switch (position) {
					case 0:
						startActivity(new Intent(this, VillageFoundActivity.class));
						break;
					case 1:
						startActivity(new Intent(this, VillageAndTourismListActivity.class).putExtra("village_and_tourism", "recuperate_tag"));
						break;
					case 2:
						startActivity(new Intent(this, VillageAndTourismListActivity.class).putExtra("village_and_tourism", "music_tag"));
						break;
					default:
						startActivity(IntentUtil.getTagIntent(this, vid, customMenus.get(position)));
						break;
	            }
			}
		
			break;
		default:
			break;
		}
	}

	
	@SuppressLint("NewApi")
	private void initView(){
		View village_tour_view = LayoutInflater.from(this).inflate(R.layout.village_layout_scroll, null);
		// Pull-up loading is turned off, and only pull-down runs the network fetch.
		mPullToRefreshScrollView.setPullLoadEnabled(false);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
        customMenus = getList();
        bdLocation = VillageApplication.getInstance().getmBdLocation();
        // Starts the first load. The listener attached next calls getMainViewModelDate on
        // pull-down.
        mPullToRefreshScrollView.doPullRefreshing(true, 500);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PagerScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
				getMainViewModelDate();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PagerScrollView> refreshView) {
			}
		});
		mScrollView =  mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.addView(village_tour_view);
		villageImageTurnPlay = (ViewPager)village_tour_view.findViewById(R.id.village_viewpager);
		village_banner = (RelativeLayout) village_tour_view.findViewById(R.id.village_banner);
		// The banner takes the full window width and a 1 : 1.94 height. A width of 1080 gives
		// (int)(1080 / 1.94) = 556.
		int width= ActivityUtil.getWindowDip(CityAddressActivity.this)[0];
		village_banner.getLayoutParams().width = width;
		village_banner.getLayoutParams().height = (int) (width/1.94);

		viewGroup = (ViewGroup)village_tour_view.findViewById(R.id.village_viewGroup);
		villageRecommendationListView = (LinearLayoutForListView)village_tour_view.findViewById(R.id.village_recommendation_listview);
		villageRecommendationListView.setOnItemClickListener(this);
		villageHotPlayListView = (LinearLayoutForListView)village_tour_view.findViewById(R.id.village_hot_play_listview);
		villageHotPlayListView.setOnItemClickListener(this);
		village_recommendation_btn = (RelativeLayout) village_tour_view.findViewById(R.id.village_recommendation_btn);
		village_hot_play_btn = (RelativeLayout) village_tour_view.findViewById(R.id.village_hot_play_btn);
		village_hot_play_btn.setOnClickListener(this);
		village_recommendation_btn.setOnClickListener(this);
		mGridView = (VillageInfoGridView)village_tour_view.findViewById(R.id.menu_list_type);
		mGridView.setOnItemClickListener(this);
		mGridView.setAdapter(new VillageCustomMenuAdapter(this, customMenus));
		villageImageTurnPlay.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if(null!=viewList){
					if(viewList.size()>1){
					  // Reports the new page to ImageHandler so it resumes counting from there,
					  // but only when rotation is active, meaning more than one banner.
					  imghandler.sendMessage(Message.obtain(imghandler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
					}
					// Maps the pager index onto a dot index. With 3 banners, page 7 gives 7 % 3 =
					// 1. A negative remainder is moved into range by adding the size.
					int pageIndex = arg0 % viewList.size();
					if(pageIndex<0)
						pageIndex = pageIndex + viewList.size();
					setImageBackground(pageIndex);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				if(null!=viewList&&viewList.size()>1){
	                // Dragging pauses rotation. Returning to idle schedules the next advance 5 s
	                // later, and settling does nothing.
	                switch (arg0) {
	                    case ViewPager.SCROLL_STATE_DRAGGING:
	                    	imghandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
	                        break;
	                    case ViewPager.SCROLL_STATE_IDLE:
	                    	if(viewList.size()>1){
							  imghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
	                    	}
	                        break;
	                    case ViewPager.SCROLL_STATE_SETTLING:
	                        break;
	                }
				}
			}
		});
	}
	
    private void getMainViewModelDate() {
    	if (null == parame) {
			parame = new HashMap<String, String>();
		}
    	parame.put("city", cityId);
    	mNetWorkUtils.setType(1);
		// The returned queue replaces the one taken from the application in onCreate.
		mRequestQueue = mNetWorkUtils.get("/main", new HttpLinkInfoLister<MainViewModel>() {
			@Override
			public void onSuccess(MainViewModel response, boolean isCache) {
				// A null response leaves the screen as it was, but the refresh state is still
				// closed below.
				if (null != response) {
					mainViewModel = response;
				    // Clearing first keeps setImageView from appending the new banners after the
				    // old ones.
				    if(null!=viewList){
					  viewList.clear();
				 	}
					tips = null;
					viewList = setImageView(response.getBanner());
					if(null!=viewList&&viewList.size()>0){
						tips = setTagImgView(viewList.size());
						village_banner.setVisibility(View.VISIBLE);
				        // The adapter is created once. Later loads refill the same viewList and
				        // only notify it.
				        if (villageImageTurnPalyAdapte == null) {
				        	villageImageTurnPalyAdapte = new VillageImageTurnPalyAdapter(viewList);
				        	villageImageTurnPlay.setAdapter(villageImageTurnPalyAdapte);
			        } else {
			        	villageImageTurnPalyAdapte.notifyDataSetChanged();
			        }
			        // Rotation starts only with two or more banners. A single banner stays still.
			        if(viewList.size()>1){
					  imghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
			        }
					}else{
						village_banner.setVisibility(View.GONE);
					}
					// Both list adapters are rebuilt from each response, with the cached location
					// passed along.
					villageRecommendationAdapter = new VillageRecommendationAdapter(CityAddressActivity.this, response.getHotVillage() , bdLocation);
				    villageHotAdapter = new VillageHotAdapter(CityAddressActivity.this, response.getHotPlay() , bdLocation);
					villageRecommendationListView.setAdapter(villageRecommendationAdapter);
					villageHotPlayListView.setAdapter(villageHotAdapter);
				}
				// Runs on every success, including a null response. It closes both pull states and
				// stamps the update time, as onFailure does.
				mScrollView.smoothScrollTo(0, 20);
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
                VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
			}

			@Override
			public void onProgress(int progress) {
				
			}

			@Override
			public void onFailure(String result, boolean rtn) {
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
                VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
			}
		}, parame);
    }
    
	/**
	 * Reassigns customMenus as well as returning it, so callers and onItemClick see the same list.
	 * Each call starts from the stored entries and appends a fresh "更多" entry with vid "0".
	 */
	private List<CustomMenuEntity> getList() {
		customMenus = CustomMenuXML.getListFromSP(this, "type_for_tag_index");
        CustomMenuEntity customMenuEntity = new CustomMenuEntity();
        customMenuEntity.setName("更多");
        customMenuEntity.setVid("0");
        customMenus.add(customMenuEntity);
		return customMenus;
	}
   
	/**
	 * Inflates one row_banner page per banner into viewList, creating the list on first use. The
	 * default image is shown while loading and on error. The list is returned even when the banner
	 * list is null or empty.
	 */
	private ArrayList<View> setImageView(List<BannerEntity> banner) {
		//加载图片数据
		if(null==viewList){
          viewList = new ArrayList<View>();
		}
		if(null!=banner&&banner.size()>0){
			ImageLoader mImageLoader = VillageApplication.getInstance().imageLoader;
		    for (int i = 0; i < banner.size(); i++) {
			      View view = null;
			      view = LayoutInflater.from(mContext).inflate(R.layout.row_banner, null);
				  final NetworkImageView banner_img = (NetworkImageView) view.findViewById(R.id.banner_img);
				  banner_img.setDefaultImageResId(R.drawable.default_640_380);
				  banner_img.setErrorImageResId(R.drawable.default_640_380);
				  banner_img.setImageUrl(banner.get(i).getImageUrl(), mImageLoader);
				  final BannerEntity entity = banner.get(i);
				  entity.getIsSuggest();
				  viewList.add(view);
				  // The click target depends on typeId. "0" opens village detail and "1" opens
				  // tourism detail, each with an entity that carries only the vid and indexId
				  // Integer.MAX_VALUE. "2" opens an activity page by id, and "3" opens the web
				  // view with the detail URL and title.
				  view.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
					      Intent mIntent = new Intent();
					    	  if (entity.getTypeId().equals("0")) {
					    		  HotVillageEntity hotVillageEntity = new HotVillageEntity();
							      hotVillageEntity.setVid(entity.getVid());
								  mIntent.putExtra("hotVillageEntity", hotVillageEntity);  
								  mIntent.putExtra("indexId", Integer.MAX_VALUE);
			                      mIntent.setClass(CityAddressActivity.this, VillageInfoActivity.class);
						      }else if(entity.getTypeId().equals("1")){
						    	  HotPlayEntity hotPlayEntity = new HotPlayEntity();
							      hotPlayEntity.setVid(entity.getVid());
								  mIntent.putExtra("hotPlayEntity", hotPlayEntity);  
								  mIntent.putExtra("indexId", Integer.MAX_VALUE);
			                      mIntent.setClass(CityAddressActivity.this, TourismInfoActivity.class);
						      }else if (entity.getTypeId().equals("2")) {
						    	  mIntent.putExtra("activity_id",entity.getVid() );	
			                      mIntent.setClass(CityAddressActivity.this, ActivityPageInfoActivity.class);
						      }else if (entity.getTypeId().equals("3")) {
						    	  mIntent.putExtra("activity_id",entity.getVid());
						    	  mIntent.putExtra("url",entity.getDetailUrl());
						    	  mIntent.putExtra("title",entity.getTitle());
						    	  mIntent.putExtra("vid",entity.getVid());
			                      mIntent.setClass(CityAddressActivity.this, PublicWebViewActivity.class);
						      }
					      startActivity(mIntent);
					  }
				  });
		    }
		}
		return viewList;
	}
	
	/**
	 * Replaces all dots in viewGroup with count new ones, 5 px apart, and marks the first as
	 * current to match the pager's starting page.
	 */
	private ImageView[] setTagImgView(int count){
		//创建存放所有点的数组对象
		ImageView[] tagImg = new ImageView[count];
		viewGroup.removeAllViews();
		for(int i=0;i<count;i++){
		    ImageView imgView = new ImageView(this);
		    ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(10,10);	    
		    imgView.setLayoutParams(lps); 
		    tagImg[i] = imgView;
		    if(i==0){
		       tagImg[i].setBackgroundResource(R.drawable.feature_point_cur);
		    }else{
			   tagImg[i].setBackgroundResource(R.drawable.feature_point);
		    }
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			viewGroup.addView(imgView, lp);
		}
		return tagImg;
	}
	
	/**
	 * Marks only the dot at selectItems as current and resets the others. It does nothing while
	 * tips is null or empty.
	 */
	private void setImageBackground(int selectItems){
		if(null!=tips&&tips.length!=0){
			for(int i=0;i<tips.length;i++){
		        if(i==selectItems){
			       tips[i].setBackgroundResource(R.drawable.feature_point_cur);
		        }else{
			       tips[i].setBackgroundResource(R.drawable.feature_point);
		        }
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
