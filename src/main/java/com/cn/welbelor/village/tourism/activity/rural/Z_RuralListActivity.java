/*
 * Shows a paged list of villages inside a drop-down menu that has a category filter and a sort
 * menu, with the data fetched through VillageApi. onCreate builds the views and reads the launch
 * type to set the title, city id and search type. It then adds the two menus and sends the first
 * request. Every request goes through requestVillageList with a code: 1 for a first or filtered
 * load, 2 for pull-to-refresh from page 1, and 3 for the next page. onRespnse and onFailure branch
 * on that code, and the shared rurallist backs the adapter, which codes 1 and 2 replace and code 3
 * appends to.
 */
package com.cn.welbelor.village.tourism.activity.rural;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.rural.RuralListAdapter;
import com.cn.welbelor.village.tourism.entity.SearchSortEntity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.httpapi.VillageApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.DefaultSelectMenuView;
import com.cn.welbelor.village.tourism.view.VillageCategorySelectMenuView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.DropDownMenu;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements four callbacks: the category and sort menus set tag and sortyType, and
 * D_NetWorkNew.CallBack receives the list responses.
 */
public class Z_RuralListActivity extends SwipeBackMainActivity implements View.OnClickListener,VillageCategorySelectMenuView.OnCategorySelectListener,D_NetWorkNew.CallBack, DefaultSelectMenuView.OnSelectMenuItemListener {
	
	private PullToRefreshRecyclerView refreshRecyclerView;
	private LoadDataLayout loadDataLayout;
	private View contentView;
	private RuralListAdapter ruralListAdapter;
	private List<VillageEntity>rurallist =null;
	private VillageCategorySelectMenuView villageCategorySelectMenu;
	/**
	 * Overwritten from the "type" intent extra in setVillageCategory, where "1", "2" and "3"
	 * choose the title, the city and the search button.
	 */
	private String type="1";
	/**
	 * Sent as sortType; the default "2" is the id of the first sort menu entry, so the first list
	 * matches the menu label.
	 */
	private String sortyType = "2";
	private LatLng location;
	/**
	 * Sent as the type parameter only when non-empty; set to "2" for launch types "2" and "3" and
	 * left null for "1".
	 */
	private String searchType;
	/**
	 * Read from shared preferences with a fixed fallback; left null for launch type "3", whose
	 * requests omit the city.
	 */
	private String cityId; // 城市编号
	private String city;
	private DefaultSelectMenuView defaultSelectMenu;
	/**
	 * Category chosen in the category menu; null or "0" sends no tag parameter.
	 */
	private String tag;
	private DropDownMenu dropDownMenu=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_rural_list);
		initViews();
		loadDropMenuViewData();
		// Must follow initViews and the menu setup, because the request reads type, cityId and
		// location set there and the response fills views built there.
		requestVillageList(1,refreshRecyclerView.getPages());
		
	}

	private void initViews() {

		setBalckBtn();
	    dropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
		initPullToRefreshRecyclerView();
		setVillageCategory();
	}

	
	/**
	 * 初始刷新控件
	 */
	private void initPullToRefreshRecyclerView() {
		// The list lives in a separately inflated view that loadDropMenuViewData hands to the
		// drop-down menu as its content, so its children are found through contentView; explicit
		// layout params are set because it is inflated with no parent.
		contentView= LayoutInflater.from(this).inflate(R.layout.layout_dropmenu_contentview, null);
		loadDataLayout = (LoadDataLayout)contentView.findViewById(R.id.layout_data_load);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		refreshRecyclerView = (PullToRefreshRecyclerView)contentView.findViewById(R.id.pull_recyclerview);
		
		refreshRecyclerView.setSwipeEnable(true);

		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView.getRecyclerView());
		loadMoreView.setLoadmoreString("正在加载...");
		loadMoreView.setLoadMorePadding(100);
		// 20 matches the pageSize sent and the size checks in onRespnse.
		refreshRecyclerView.setLoadMoreCount(20);
		refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
			@Override
			public void onLoadMoreItems() {
				// Code 3 asks for the page the widget currently holds; onRespnse advances it with
				// addPages after each full page.
				requestVillageList(3,refreshRecyclerView.getPages());
			}
		});
		refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Code 2 always reloads page 1.
				requestVillageList(2,1);

			}
		});
		
		refreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
	
		refreshRecyclerView.setLoadMoreFooter(loadMoreView);
		refreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
			@Override
			public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
				Log.i("onDrawLoadMore", "draw load more");
				return false;
			}
		});

		refreshRecyclerView.onFinishLoading(true, false);
	}
	/**
	 * 设置顶部的title 
	 */
	private void setVillageCategory() {
		type=getIntent().getExtras().getString("type");
		location = getLocation();
		// Only "1" and "3" get a search button (with true and false respectively); "2" gets none,
		// and any other value sets nothing but location.
		if(type.equals("1")){			
			setTitleByHotel("乡村");
			cityId=D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
			if(TextUtils.isEmpty(cityId)){
				cityId="186";
			}
			setSearchBtn(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					dropDownMenu.closeMenu();
					TourismSeachActivity.startSearchActivity(Z_RuralListActivity.this, 1, true);
				}
			});
		}else{
			if(type.equals("2")){
				cityId=D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
				if(TextUtils.isEmpty(cityId)){
					cityId="186";
				}
				setTitleByHotel("必玩乡村");
				searchType ="2" ;
			}else if(type.equals("3")){
				setTitleByHotel("最美乡村");
				searchType ="2" ;
				setSearchBtn(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dropDownMenu.closeMenu();
						TourismSeachActivity.startSearchActivity(Z_RuralListActivity.this, 1, false);
					}
				});
			}
		}
		
	}
	/**
	 * 获取当前的位置信息
	 * @return
	 */
	private LatLng getLocation() {
		LatLng latLng=null;
		BDLocation bdLocation=XXKApplication.getInstance().getBdLocationResult();
		if(bdLocation!=null){
			latLng=new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
		}else{
			// Fixed fallback coordinates, used when the application holds no location result.
			latLng=new LatLng( 28.213472262588127,112.97934497239258);
		}
		return latLng;
	}
	/**
	 * 请求乡村列表
	 */
	private void requestVillageList(int what,int page){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum",String.valueOf(page));
		params.put("pageSize", String.valueOf(20));
		// Only launch type "3" omits the city, matching setVillageCategory, which never sets
		// cityId for it.
		if(TextUtils.isEmpty(type)||!type.equals("3")){
			XXKApplication.showLog("cityId:"+cityId);
			params.put("city", cityId);
		}
		if(!TextUtils.isEmpty(searchType))params.put("type", searchType);
		if(!TextUtils.isEmpty(tag)&&!tag.equals("0")){
			params.put("tag", tag);
		}
		// Sent as "latitude,longitude"; setVillageCategory must have set location before any
		// request.
		params.put("location",location.latitude+","+location.longitude);
		params.put("sortType",sortyType);
		VillageApi.getVillageList(this,what,params, this);
	}
	private void loadDropMenuViewData() {
		defaultSelectMenu = new DefaultSelectMenuView(this);
		defaultSelectMenu.setDefaultData();
		
		// Tag ids double as sortType values: "2" default order, "0" popular first, "1" nearest
		// first; onSelectMenuItem copies the chosen id into sortyType.
		List<SearchSortEntity> sortList = new ArrayList<SearchSortEntity>(3);
		
		SearchSortEntity search1=new SearchSortEntity();
		search1.setTagName("默认排序");
		search1.setTagId("2");
		sortList.add(search1);
		
		SearchSortEntity search2=new SearchSortEntity();
		search2.setTagName("热门优先");
		search2.setTagId("0");
		sortList.add(search2);
		
		SearchSortEntity search3=new SearchSortEntity();
		search3.setTagName("距离优先");
		search3.setTagId("1");
		sortList.add(search3);
	    
		defaultSelectMenu.setMenuListData(sortList);
	    defaultSelectMenu.setOnSelectMenuItemListener(this);

		villageCategorySelectMenu = new VillageCategorySelectMenuView(this);
		villageCategorySelectMenu.setOnCategorySelectListener(this);

	
		List<View> menuViews = new ArrayList<View>(2);
		menuViews.add(villageCategorySelectMenu);
		menuViews.add(defaultSelectMenu);
		
		// Titles pair by index with menuViews: the category tab first, the sort tab second.
		String[] titles={"全部","默认排序"};

		dropDownMenu.setDropDownMenu(Arrays.asList(titles), menuViews, contentView);
	}
	
	
	@Override
	public void onClick(View v) {
		dropDownMenu.closeMenu();
	}
	@Override
	public void onSelectedCategory(String group, final String child,String name) {
		dropDownMenu.setTabText(name);
		dropDownMenu.closeMenu();
		XXKApplication.showLog("tag:"+child);
		// The reload runs 500 ms later and only when the chosen child differs from the current
		// tag, so picking the same category again just closes the menu.
		dropDownMenu.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!child.equals(tag)) {
					tag = child;
					refreshRecyclerView.setVisibility(View.GONE);
					// Paging restarts at 1 and the list stays hidden until a code 1 response with
					// items shows it again.
					refreshRecyclerView.resetPages(1);
					loadDataLayout.setLoadingData();
					requestVillageList(1, 1);
				}
			}
		}, 500);
	}
	
	/**
	 * 网络接口返回
	 */
	@Override
	public void onRespnse(Object response, int request) {
		List<VillageEntity>villageList=null;
		villageList=(List<VillageEntity>)response;
		// Code 1 creates the list and adapter on first use, and a refresh (code 2) that comes before
		// them is handled as code 1, so codes 2 and 3 find both. Until then, rurallist and
		// ruralListAdapter are null.
		if(request==2 && ruralListAdapter==null){
			refreshRecyclerView.setOnRefreshComplete();
			request=1;
		}
		if(request==1){
			if(villageList!=null&& !villageList.isEmpty()){
				loadDataLayout.hideLoadData();
				refreshRecyclerView.setVisibility(View.VISIBLE);
				if(rurallist==null)rurallist=new ArrayList<VillageEntity>();
				else{
					if(!rurallist.isEmpty()) rurallist.clear();
				}
				rurallist.addAll(villageList);
				if(ruralListAdapter==null){
					ruralListAdapter=new RuralListAdapter(this,rurallist);
					ruralListAdapter.setLocationLatlng(location);
					refreshRecyclerView.setAdapter(ruralListAdapter);
				}else{
					ruralListAdapter.notifyDataSetChanged();
				}
				// A short page ends paging; for example, 20 items call addPages and re-arm the
				// footer for the next load-more, while 7 items mark loading complete.
				if (villageList.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
	            } else {
	            	refreshRecyclerView.addPages();
	            	refreshRecyclerView.onFinishLoading(true, false);
				}
				// Returns to the top because the whole list was replaced.
				refreshRecyclerView.scrollToPosition(0);
			}else{
				// The list stays hidden if a filter or sort change hid it, so only the empty
				// notice shows.
				loadDataLayout.setLoadEmptyResultInfo();
			}
		}else if(request==2){
			refreshRecyclerView.setOnRefreshComplete();
			// An empty refresh keeps the items already shown.
			if(villageList!=null && !villageList.isEmpty()){
				if(!rurallist.isEmpty()) rurallist.clear();
				rurallist.addAll(villageList);
				ruralListAdapter.notifyDataSetChanged();
				if (villageList.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
				} else {
					// The refresh fetched page 1, so the next load-more must ask for page 2.
					refreshRecyclerView.resetPages(2);
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}
			
		}else if(request==3){
			if(villageList!=null&& !villageList.isEmpty()){
				// Appends so earlier pages stay in place.
				rurallist.addAll(villageList);
				ruralListAdapter.notifyDataSetChanged();
				if (villageList.size() < 20) {
					refreshRecyclerView.setOnLoadMoreComplete();
				} else {
					refreshRecyclerView.addPages();
					refreshRecyclerView.onFinishLoading(true, false);
				}
			}else{
				refreshRecyclerView.setOnLoadMoreComplete();
			}
		}
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {
		
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		// Only the first load shows an error page with retry. A failed load-more re-arms the footer.
		if(request==1){
			loadDataLayout.setLoadFailResultInfo(err,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDataLayout.setLoadingData();
					// Retry restarts from page 1 with code 1.
					requestVillageList(1,1);
				}
			});
		}else if(request==2){
			 // Stops the refresh indicator; the items shown stay.
			 refreshRecyclerView.setOnRefreshComplete();
		}else if(request==3){
			refreshRecyclerView.onFinishLoading(true, false);
		}
	}
	
	@Override
	public void onSelectMenuItem(int position, String id, String name) {
		dropDownMenu.setTabText(name);
		dropDownMenu.closeMenu();
		// Unlike the category menu, any pick reloads at once, even the sort already in use.
		sortyType=id;
		refreshRecyclerView.setVisibility(View.GONE);
		refreshRecyclerView.resetPages();
		loadDataLayout.setLoadingData();
		requestVillageList(1, 1);
	}
}
