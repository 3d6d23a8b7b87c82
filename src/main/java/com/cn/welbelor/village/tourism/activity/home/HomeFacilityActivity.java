/*
 * Shows a paged, filterable list of homestays for one city, with check-in and check-out dates that
 * are passed to the list adapter. onCreate binds the views, builds the list panel, picks the city
 * (a stored choice for address search, otherwise the located city), installs the price and sort
 * menus, and sets today and tomorrow as default dates. Every list request goes through
 * requestHomeStayList with a request code: 1 reloads from the first page, 2 is pull-to-refresh and
 * 3 is load-more. onRespnse and onFailure branch on that same code, and on 4 for a city list. City
 * and date choices come back through onActivityResult or an event-bus event, and they update
 * shared fields that later requests read.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.CitySearchListActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.HomeFacilityAdapter;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.httpapi.HomeStayApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.DefaultSelectMenuView;
import com.cn.welbelor.village.tourism.view.PricesSelectMenuView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.DropDownMenu;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 民宿列表
 *
 */

public class HomeFacilityActivity extends SwipeBackMainActivity implements View.OnClickListener,D_NetWorkNew.CallBack {
    /**
     * Read from the intent in isAddressSearch. When true, the city comes from the stored choice
     * and the title is hidden. Its negation is passed to the search screen.
     */
    private boolean                           isAddressSearch; //判断是否为地址搜索
    private PricesSelectMenuView              pricesSelectMenuView;//价格选择view
    private View                              contentView;// contentview

    private TextView                          tvEnterDay; //入住日
    private TextView                          tvEnterWeek; //入住星期
    private TextView                          tvOutDay; //离店日
    private TextView                          tvOutWeek; //离店星期

    private HomeFacilityAdapter               homeFacilityAdapter;
    private PullToRefreshRecyclerView         refreshRecyclerView;  //列表view
    private TextView                          tvTitle;
    /**
     * Stays null until the first non-empty code-1 response. After that the same instance is
     * cleared and refilled in place, because the adapter holds this list and only gets
     * notifyDataSetChanged.
     */
    private List<HomeStayEntity>              homeList = null;
    private LoadDataLayout                    loadDataLayout = null;
    /**
     * Default city name and id, used only when no stored or located city replaces them. The name
     * is what the city-list lookups match against.
     */
    private String                            city = "长沙市";
    private String                            cityId = "186";
    /**
     * Always assigned in isAddressSearch before the first request, since requestHomeStayList reads
     * its latitude and longitude without a null check.
     */
    private LatLng                            latLng = null;
    /**
     * The default range runs from "0" to "2147483647" (Integer.MAX_VALUE), so no price filter
     * applies until the price menu sets both values.
     */
    private String                            startPrices = "0";
    private String                            endPrices = String.valueOf(Integer.MAX_VALUE);
    /**
     * Holds the id of the selected sort item from DefaultSelectMenuView and is sent as
     * orderByType.
     */
    private String                            orderByType = "0";
    private TextView                          tvSearch;
    private DropDownMenu                      dropDownMenu;
    private DefaultSelectMenuView defaultSelectMenuView;
    private TextView                          tvCityName;

    /**
     * today and tomorrow are fixed in initRentHomeStayDate and only used to choose the 今天/明天
     * labels. inday and outday follow the user's selection.
     */
    private String today;
    private String tomorrow;
    private String outday; //选择离店日期
    private String inday; //选择入住日期

    /**
     * Created in initRentHomeStayDate, so setRentDate can only run after onCreate has finished.
     */
    private SimpleDateFormat sdf = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_facility_list);
        initViews();
        initRefreshRecyclerView();
        isAddressSearch();
        addDropMenuItem();
        initRentHomeStayDate();
    }

    /**
     * 初始化view
     */

    private void initViews() {
        //searhcview
        findViewById(R.id.tv_search).setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setText("输入民宿名称");
        dropDownMenu = (DropDownMenu)findViewById(R.id.drop_down_menu);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.layout_select_date).setOnClickListener(this);
        findViewById(R.id.layout_city_search).setOnClickListener(this);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.layout_search).setOnClickListener(this);

        tvEnterDay = (TextView) findViewById(R.id.tv_enter_day);
        tvEnterWeek = (TextView) findViewById(R.id.tv_enter_week);
        tvOutDay = (TextView) findViewById(R.id.tv_out_day);
        tvOutWeek = (TextView) findViewById(R.id.tv_out_week);

    }

    private void initRefreshRecyclerView() {
        // This panel is not added to the layout here. addDropMenuItem passes it to DropDownMenu as
        // the content below the tabs.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_dropmenu_contentview,null);
        loadDataLayout = (LoadDataLayout) contentView.findViewById(R.id.layout_data_load);

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshRecyclerView =  (PullToRefreshRecyclerView) contentView.findViewById(R.id.pull_recyclerview);
        refreshRecyclerView.resetPages(0);
        // Kept hidden while loadDataLayout shows progress. It is shown only when a code-1 response
        // has at least one item.
        refreshRecyclerView.setVisibility(View.GONE);
        refreshRecyclerView.setSwipeEnable(true);
        final DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加載...");
        loadMoreView.setLoadMorePadding(100);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more asks for the page number the view currently holds. The response
                // handlers advance or reset that number.
                requestHomeStayList(3, refreshRecyclerView.getPages());
            }
        });
        refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0 and uses code 2, so its response replaces the
                // list instead of appending.
                requestHomeStayList(2,0);
            }
        });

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
     * 初始化入住离店日期
     */

    private void initRentHomeStayDate() {
        Date todayDate = new Date();
        // Two formats are kept: yyyy-MM-dd strings for the adapter, the calendar screen and the
        // today/tomorrow comparison, and MM-dd for display.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvEnterDay.setText(D_DateUtil.formatDate(todayDate,"MM-dd"));
        tvEnterWeek.setText("今天");

        inday = sdf.format(todayDate);
        today = inday;

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so tomorrow is correct on the last day of a
        // month.
        calendar.add(Calendar.DATE, 1);
        Date tomorrowDay = calendar.getTime();
        tvOutDay.setText(D_DateUtil.formatDate(tomorrowDay, "MM-dd"));
        tvOutWeek.setText("明天");

        outday = sdf.format(tomorrowDay);
        tomorrow = outday;

    }

    /**
     * 地址搜索判断
     */

    protected void isAddressSearch() {
        // Latitude and longitude come from the application's last location result when one exists.
        isAddressSearch = getIntent().getBooleanExtra("address_search_type", false);
        BDLocation location = XXKApplication.getInstance().getBdLocationResult();
        if (location!=null) {
            latLng = new LatLng(location.getLatitude(),location.getLongitude());
        }else {
            // A fixed fallback coordinate, so latLng is never null even without a location fix.
            latLng = new LatLng(28.213472262588127,112.97934497239258);
        }
        // Both branches end in a code-1 request, or in a lookup that may issue one.
        if (isAddressSearch) {
            findViewById(R.id.layout_address_search).setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
            getDataByCacheCity();

        }
        else {
            findViewById(R.id.layout_address_search).setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("民宿");

            findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
            getDataByLocationCity();
        }
    }

    /**
     * 设置列表筛选view
     */

    protected void addDropMenuItem() {
        // Tab titles pair by index with the views added below, so the price view must stay first
        // and the sort view second.
        String titles[]={"价格","默认排序"};
        pricesSelectMenuView = new PricesSelectMenuView(this);
        pricesSelectMenuView.setOnSelectPriceRangeListener(new PricesSelectMenuView.OnSelectPriceRangeListener() {
            @Override
            public void onSelectedRangePrice(String startPrice, String endPrice) {
                XXKApplication.showLog("startPrice:"+startPrice);
                XXKApplication.showLog("endPrice:"+endPrice);
                // Stored as strings exactly as received and sent unchanged in the next request.
                startPrices = startPrice;
                endPrices = endPrice;

                // Reset sequence for a new filter: hide the list, go back to page 0, show the
                // loading state, then request code 1, which clears and refills homeList.
                refreshRecyclerView.setVisibility(View.GONE);
                refreshRecyclerView.resetPages(0);
                loadDataLayout.setLoadingData();
                requestHomeStayList(1,0);

                dropDownMenu.closeMenu();
            }
        });

        defaultSelectMenuView = new DefaultSelectMenuView(this);
        defaultSelectMenuView.setDefaultData();
        defaultSelectMenuView.setOnSelectMenuItemListener(new DefaultSelectMenuView.OnSelectMenuItemListener() {
            @Override
            public void onSelectMenuItem(int position, String id,String name) {
                // The chosen item's name replaces the tab text, and its id becomes the sort
                // parameter for every later request.
                dropDownMenu.setTabText(name);
                orderByType = id;

                refreshRecyclerView.setVisibility(View.GONE);
                refreshRecyclerView.resetPages(0);
                loadDataLayout.setLoadingData();
                requestHomeStayList(1,0);
                dropDownMenu.closeMenu();

            }
        });
        List<View> arrays = new ArrayList<>(2);
        arrays.add(pricesSelectMenuView);
        arrays.add(defaultSelectMenuView);
        dropDownMenu.setDropDownMenu(Arrays.asList(titles), arrays, contentView);

    }

    /**
     *
     * 获取定位城市
     */
    private void getDataByLocationCity(){
        // Prefers a stored location city and id. Otherwise it takes the located city name unless
        // that is empty or 未知地址, then resolves its id through CityListUtil. When that lookup
        // returns null, no request is made here, and a code-4 response may supply the id later.
        String locationCityName = D_SystemUitl.getValueBySharedPreferences("app_location_city",this);
        String locationCityId = D_SystemUitl.getValueBySharedPreferences("app_location_id",this);

        if (!TextUtils.isEmpty(locationCityName) && !TextUtils.isEmpty(locationCityId)) {
            city = locationCityName;
            cityId = locationCityId;
            tvCityName.setText(city);
            requestHomeStayList(1, 0);
        }
        else {
            BDLocation location = XXKApplication.getInstance().getBdLocationResult();
            if (location!=null) {
                String locationCity = location.getCity();

                // Without a usable located name, the default city name is kept for the lookup.
                if (!TextUtils.isEmpty(locationCity) && !locationCity.equals("未知地址"))
                    city = locationCity;
            }

            XXKApplication.showLog("cityName:"+city);
            CityEntity cityEntity = CityListUtil.getCityByCityName(this,city,this);
            if (cityEntity!=null) {
                cityId = cityEntity.getVid();
                requestHomeStayList(1, 0);
            }
        }
    }

    /**
     * 获取缓存城市
     */

    private void getDataByCacheCity(){
        // Reads the city last chosen in the city picker, which onActivityResult stores under these
        // keys.
        String selectedCity = D_SystemUitl.getValueBySharedPreferences("recommend_home_city", HomeFacilityActivity.this);
        String selectedCityId = D_SystemUitl.getValueBySharedPreferences("recommend_home_city_id", HomeFacilityActivity.this);

        if (!TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedCityId)) {
            cityId = selectedCityId;
            city = selectedCity;
            requestHomeStayList(1,0);
            tvCityName.setText(city);
        }
        else {
            // With nothing stored, it falls back to 全国 with id "0".
            city = "全国";
            cityId = "0";
            tvCityName.setText(city);
            XXKApplication.showLog("cityName:"+city);
            requestHomeStayList(1, 0);
        }
    }



    /**
     * 获取民宿列表
     */
     private void requestHomeStayList(int request,int pages) {
         // Builds the full query from the current shared fields, so any filter, city or location
         // change made before a call is picked up automatically.
         XXKApplication.showLog("cityId:"+cityId);
         XXKApplication.showLog("lat:"+latLng.latitude);
         XXKApplication.showLog("long:"+latLng.longitude);
         HashMap<String,String> params = new HashMap<String,String>();
         params.put("city",cityId);
         params.put("lon",String.valueOf(latLng.longitude));
         params.put("lat",String.valueOf(latLng.latitude));
         params.put("startPrice",startPrices);
         params.put("endPrice",endPrices);
         params.put("orderByType",String.valueOf(orderByType));
         params.put("pageIndex",String.valueOf(pages));
         // The page size of 20 matches the "< 20" checks in onRespnse, which treat a shorter page
         // as the last one.
         params.put("pageSize",String.valueOf(20));

         // The request code travels with the call and comes back unchanged to onRespnse or
         // onFailure, where it selects the branch.
         HomeStayApi.getHomeStayList(this,request,params,this);
    }

    @Override
    public void onClick(View v) {
        // Any click first closes an open filter menu.
        dropDownMenu.closeMenu();
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_select_date:
                Intent intent = new Intent(this,Z_HomeCommCalenderActivity.class);
                intent.putExtra("enter_day",inday);
                intent.putExtra("out_day",outday);
                // Request code 2 here is the one onActivityResult checks to read the chosen dates.
                startActivityForResult(intent, 2);
                break;
            case R.id.layout_city_search:
                CitySearchListActivity.startCityList(this,4,tvCityName.getText().toString());
                break;
            case R.id.tv_search:
            case R.id.layout_search:
                // Passes the inverse of isAddressSearch as the third argument.
                TourismSeachActivity.startSearchActivity(this, 4, !isAddressSearch);
                break;
            case R.id.address_search:
                Intent intent1 = new Intent(this,TourismSeachActivity.class);
                intent1.putExtra("search_type",3);
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (request == 4) {
            List<CityEntity> cityList = (List<CityEntity>) response;

            // Matches the current city name inside the returned list. When it matches, the id and
            // canonical name are adopted and the first page is loaded.
            CityEntity cityEntity = CityListUtil.getCityByCityName(cityList,city);
            if (cityEntity != null) {
                cityId = cityEntity.getVid();
                city = cityEntity.getCityName();
                tvCityName.setText(cityEntity.getCityName());
                requestHomeStayList(1,0);
            }
        } else if (request == 1) {
            List<HomeStayEntity> homeStayList = (List<HomeStayEntity>) response;
            // An empty or null first page keeps the list hidden and shows the empty-result view
            // instead.
            if (homeStayList!=null && !homeStayList.isEmpty()) {
                loadDataLayout.hideLoadData();
                refreshRecyclerView.setVisibility(View.VISIBLE);
                if (homeList == null) {
                    homeList = new ArrayList<HomeStayEntity>();
                }else {
                    if (!homeList.isEmpty())
                        homeList.clear();
                }
                homeList.addAll(homeStayList);

                // The adapter is created only once, with the dates current at that moment. Later
                // date changes reach it through setRentDate.
                if (homeFacilityAdapter == null) {
                    homeFacilityAdapter = new HomeFacilityAdapter(this, homeList);
                    homeFacilityAdapter.setRentDate(inday,outday);
                    refreshRecyclerView.setAdapter(homeFacilityAdapter);
                }else {
                    homeFacilityAdapter.notifyDataSetChanged();
                }

                // Example: 20 items means more may follow, so the page counter is advanced and
                // loading is re-enabled. 12 items marks the end and load-more stops.
                if (homeStayList.size()<20)  refreshRecyclerView.setOnLoadMoreComplete();
                else {
                    refreshRecyclerView.addPages();
                    refreshRecyclerView.onFinishLoading(true, false);
                }

            }else {
                loadDataLayout.setLoadEmptyResultInfo();
            }
        } else if (request == 2) {
            // The refresh spinner is stopped first, whether or not the response has data. An empty
            // refresh leaves the old list untouched.
            refreshRecyclerView.setOnRefreshComplete();
            List<HomeStayEntity>   homeStayList = (List<HomeStayEntity>)response;
            if (homeStayList!=null && !homeStayList.isEmpty()) {
                // homeList and homeFacilityAdapter must already exist from an earlier code-1
                // response.
                if (!homeList.isEmpty()) {
                    homeList.clear();
                }
                homeList.addAll(homeStayList);
                homeFacilityAdapter.notifyDataSetChanged();
                if (homeStayList.size()< 20)  refreshRecyclerView.setOnLoadMoreComplete();
                else
                {
                    // Page 0 was just reloaded, so the counter is set to 1 and the next load-more
                    // fetches the second page.
                    refreshRecyclerView.resetPages(1);
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            }

        } else if (request == 3) {

            List<HomeStayEntity> homeStayList = (List<HomeStayEntity>) response;
            // Appends to the existing list. An empty or null page means there is nothing further
            // to load.
            if (homeStayList != null && !homeStayList.isEmpty()) {
                homeList.addAll(homeStayList);
                homeFacilityAdapter.notifyDataSetChanged();
                if (homeStayList.size() < 20)
                    refreshRecyclerView.setOnLoadMoreComplete();
                else {
                    refreshRecyclerView.addPages();
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                refreshRecyclerView.setOnLoadMoreComplete();
            }

        }

    }

    @Override
    public void onFailure(String err, int request, String errorCode) {
        // Only a first-page failure shows the error layout; a failed refresh or load-more (code 3)
        // only finishes its loading state.
        if (request == 1)
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry shows the loading state again and repeats the first-page request with
                    // the current filters.
                    loadDataLayout.setLoadingData();
                    requestHomeStayList(1, 0);
                }
            });
        if (request == 2) {
            refreshRecyclerView.setOnRefreshComplete();
        } else if (request == 3) {
            refreshRecyclerView.onFinishLoading(true, false);
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    /**
     * 设置选择返回日期
     * @param inday
     * @param outday
     */
    private void setRentDate(String inday,String outday) {
        // Both strings must be in sdf's yyyy-MM-dd format. On a parse failure the labels stay as
        // they were.
        try {
            Date inDate = sdf.parse(inday);
            Date outDate = sdf.parse(outday);
            tvEnterDay.setText(D_DateUtil.formatDate(inDate,"MM-dd"));
            tvOutDay.setText(D_DateUtil.formatDate(outDate,"MM-dd"));
            // The 今天/明天 labels appear only when the selection equals the dates fixed at creation.
            // Any other date shows its weekday from D_DateUtil.
            if (today.equals(inday)) tvEnterWeek.setText("今天");
            else tvEnterWeek.setText(D_DateUtil.getWeekOfDate(inDate));

            if (tomorrow.equals(outday)) tvOutWeek.setText("明天");
            else tvOutWeek.setText(D_DateUtil.getWeekOfDate(outDate));

        } catch (ParseException e) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // City picker result. The choice is persisted so getDataByCacheCity restores it on the
         // next address-search launch.
         if (requestCode == 0x4444) {
             //城市返回
             if (resultCode == RESULT_OK) {
                 String selectedCity = data.getStringExtra("city_name");
                 String selectedCityId = data.getStringExtra("city_id");

                 D_SystemUitl.setValueBySharedPreferences("recommend_home_city",HomeFacilityActivity.this,selectedCity);
                 D_SystemUitl.setValueBySharedPreferences("recommend_home_city_id",HomeFacilityActivity.this,selectedCityId);
                 tvCityName.setText(selectedCity);
                 // The label is always updated, but the list reloads only when the name differs
                 // from the current city.
                 if (!city.equals(selectedCity)) {
                     city = selectedCity;
                     cityId = selectedCityId;

                     refreshRecyclerView.setVisibility(View.GONE);
                     loadDataLayout.setLoadingData();
                     refreshRecyclerView.resetPages(0);
                     requestHomeStayList(1,0);
                 }

             }
         }else if(requestCode == 2) {
             // Dates from the calendar screen update the labels and, when it exists, the adapter.
             // The list itself is not reloaded.
             if (resultCode==RESULT_OK) {
                 inday  = data.getStringExtra("selected_enterday");
                 outday  = data.getStringExtra("selected_outday");
                 setRentDate(inday,outday);
                 // Before the first list response no adapter exists. It is created later with the
                 // current inday and outday.
                 if (homeFacilityAdapter!=null) {
                     homeFacilityAdapter.setRentDate(inday,outday);
                 }

             }
         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true makes the base activity deliver events to notifyEvent.
        return true;
    }

    @Override
    protected void notifyEvent(String eventName, Bundle bundle) {
        // A date selection sent as an event is handled like the calendar screen's result.
        if ("event_select_date".equals(eventName)) {
            inday = bundle.getString("enter_date");
            outday  =  bundle.getString("leave_date");
            setRentDate(inday,outday);
            if (homeFacilityAdapter!=null) {
                homeFacilityAdapter.setRentDate(inday,outday);
            }

        }
    }
}
