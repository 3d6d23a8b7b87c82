/*
 * Builds the destination home screen: a header banner, and below it sections for recommended
 * plays, activities, home stays and village routes, all for one current city. The city comes from
 * saved preferences, else from the last location fix, else from the field defaults, and it can
 * change through the city picker or a location event. Each change runs the same chain: the banner
 * request goes first, and only a non-empty banner reply triggers the four section requests. All
 * replies come back through onRespnse and onFailure, which pick a branch by request code and
 * refill the shared lists and adapters in place. A full-screen loading layer covers the screen
 * until the first banner list arrives.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.CitySearchListActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityActivity;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralListActivity;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralSelectPlayActivity;
import com.cn.welbelor.village.tourism.activity.ticket.TicketListActivity;
import com.cn.welbelor.village.tourism.activity.tourism.TourismActvity;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_DestinationViewPagerAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_DestinationVillageAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_HomePageVillageAdapter;
import com.cn.welbelor.village.tourism.adapter.rural.Z_RuralSelectPlayAdapter;
import com.cn.welbelor.village.tourism.adapter.tourismapater.TourismAdapter;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.httpapi.DestinationApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.view.NestedPullToZoomScrollView;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.ItemDivider;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.DestinationHomeStayBannerViewHolder;
import com.cn.welbelor.village.tourism.widget.FullyLinearLayoutManager;
import com.cn.welbelor.village.tourism.widget.HomeBannerImageViewHolder;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.MyGridView;
import com.cn.welbelor.village.tourism.widget.convenientbanner.ConvenientBanner;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;
import com.cn.welbelor.village.tourism.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 目的地主页
 */
public class D_DestinationFragment extends BaseFragment implements View.OnClickListener, D_NetWorkNew.CallBack {
    /**
     * Full-screen layer that shows loading, empty or failure states over the content. It is hidden
     * only after a non-empty banner reply.
     */
    private LoadDataLayout loadDataLayout = null;
    /** 根视图 **/
    private View rootView;
    /** 主要内容部分 **/
    private View contentView;
    /** 城市名 **/
    private TextView tvLocationCity;
    /** 口碑好游列表 **/
    private RecyclerView finePlayRecyclerView;
    /** 口碑好游数据 **/
    private List<FinePlayEntity> finePlayList = null;
    /** 活动列表 **/
    private RecyclerView activityRecyclerView;
    /** 活动数据 **/
    private List<TourismActivityEntity> activityList = null;
    /** 推荐的农家院 **/
    private ConvenientBanner hotelBanner;
    /** 推荐的农家院 数据源 **/
    private List<HomeStayEntity> homeStayList;
    /** viewPager数据源 **/
    private List<BannerEntity> bannerList;
    /** 口碑好游适配器 **/
    private Z_RuralSelectPlayAdapter finePlayAdapter = null;
    /** 活动适配器 **/
    private TourismAdapter tourismAdapter = null;

    /** 乡村游线路 **/
    private MyGridView villageGridView;
    /** 乡村游 数据 **/
    private List<VillageEntity> villageList;
    /** 乡村游 适配器 **/
    private D_HomePageVillageAdapter villageAdapter;
    /** 目的地 乡村数据 适配器 **/
    private D_DestinationVillageAdapter d_destinationVillageAdapter;

    /** 导航标题栏 **/
    private CustomTitleBar titleBar;
    /** 标题名称 **/
    private TextView search_title;
    /** 导航栏 viewPager 适配器 **/
    private D_DestinationViewPagerAdapter vpAdapter;
    /** 下拉刷新 **/
    private SwipeRefreshLayout refreshLayout;
    /** viewPager 广告条 **/
    private ConvenientBanner viewBanner;
    /** 弹簧效果容器 **/
    private NestedPullToZoomScrollView pullToScrollView;
    /** LayoutInflater **/
    private LayoutInflater layoutInflater;
    /**
     * Fallback city name and id, used until saved preferences, a location fix or a lookup replace
     * them. The two must stay a matching pair, because cityId alone drives every request.
     */
    private String city = "长沙市";
    private String cityId = "186";
    /**
     * Coordinate passed to the home stay request. It is refreshed in getDataByLocation and on a
     * location event.
     */
    private LatLng locationLatLng = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built only once and then cached. When the fragment's view is created
        // again, the same tree comes back and no new requests are sent, so the data already on
        // screen stays.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.z_destination_fragment, container, false);
            loadDataLayout = (LoadDataLayout) rootView.findViewById(R.id.layout_data_load);
            initTitleBar(rootView);
            // This must run before initContentView, because it inflates contentView and finds
            // tvLocationCity. If the order is swapped, initContentView gets a null view and
            // getDataByLocation has no label to set.
            initPullToZoomScrollView(rootView);
            layoutInflater = LayoutInflater.from(getActivity());
            initContentView(contentView);
            // Starts the chain of requests. The banner goes first, and its reply then loads the
            // sections.
            getDataByLocation();
        }

        return rootView;
    }

    /**
     * 初始化主要内容部分
     * @param view
     */
    public void initContentView(View view){
        // Each RecyclerView needs its own layout manager instance. A manager cannot be attached to
        // two lists at once, so the activity list gets a separate one.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        finePlayRecyclerView = (RecyclerView) view.findViewById(R.id.play_list);
        finePlayRecyclerView.addItemDecoration(new ItemDivider(getActivity(), R.drawable.recycler_line));
        finePlayRecyclerView.setLayoutManager(linearLayoutManager);

        FullyLinearLayoutManager activityLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        activityRecyclerView = (RecyclerView) view.findViewById(R.id.activity_list);
        activityRecyclerView.setLayoutManager(activityLinearLayoutManager);

        villageGridView = (MyGridView) view.findViewById(R.id.village_list);

        // Every button here shares onClick, which branches on the view id.
        view.findViewById(R.id.village_btn).setOnClickListener(this);
        view.findViewById(R.id.hotel_btn).setOnClickListener(this);
        view.findViewById(R.id.ticket_btn).setOnClickListener(this);
        view.findViewById(R.id.play_more_btn).setOnClickListener(this);
        view.findViewById(R.id.activity_more_btn).setOnClickListener(this);
        view.findViewById(R.id.village_more_btn).setOnClickListener(this);

        hotelBanner = (ConvenientBanner) view.findViewById(R.id.hotel_banner);
        hotelBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Without this guard, a tap that arrives before home stays have loaded, or after
                // an empty reply, would fail on get(index).
                if (homeStayList != null && !homeStayList.isEmpty()) {
                    HomeStayEntity entity = homeStayList.get(index);
                    Activity activity = getActivity();
                    Intent intent = new Intent(activity, HomeFacilityDetail.class);
                    // The detail screen reads the home stay id as a string, under the simple class
                    // name as its key.
                    intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(entity.getHid()));
                    intent.putExtra("enter_day", D_DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
                    Calendar calendar = Calendar.getInstance();
                    // The stay defaults to one night, from today to tomorrow, both formatted
                    // yyyy-MM-dd. Calendar.add rolls over month and year ends, so a last-of-month
                    // date gives the first of the next month.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    intent.putExtra("leave_day", D_DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 标题
     * @param view
     */
    private void initTitleBar(View view) {
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        titleBar = (CustomTitleBar) view.findViewById(R.id.title_main);
        // Links the title text to the bar so that the bar can fade it as the page scrolls. The two
        // views added to the fade list below change together with it.
        titleBar.setTitleTextView((TextView) view.findViewById(R.id.search_title));
        titleBar.setTransparentEnabled(true, 100, 600);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        titleBar.addViewToFadeList(view.findViewById(R.id.search_title));
        titleBar.addViewToFadeList(view.findViewById(R.id.left_btn));
        titleBar.setTextShadowColor(getResources().getColor(R.color.black));
        titleBar.setTitleBarTranslate(maxAlpha);
    }

    /**
     * 带弹簧效果的下拉刷新
     * @param view
     */
    private void initPullToZoomScrollView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_destination);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts the whole chain with the current cityId. The sections
                // reload only if the banner reply is non-empty.
                requestDestinationBanner(cityId);
            }
        });
        pullToScrollView = (NestedPullToZoomScrollView) view.findViewById(R.id.destination_scrollview);

        // The scroll view stays hidden until a non-empty banner reply makes it visible after a
        // short delay.
        pullToScrollView.setVisibility(View.GONE);
        if (pullToScrollView != null) {
            pullToScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refreshLayout != null) {
                        // Pull-to-refresh is allowed only when the scroll view is at its very top,
                        // at offset 0. Otherwise a downward drag in the middle of the page would
                        // start a refresh instead of scrolling.
                        refreshLayout.setEnabled(pullToScrollView.getYY() == 0);
                    }
                }
            });
        }

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.d_destination_head, null, false);
        // 初始化广告条
        viewBanner = (ConvenientBanner) headView.findViewById(R.id.viewBanner);
        viewBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // 获取广告条数据
                if (bannerList != null && bannerList.size() >= 0) {
                    D_ViewUtil.messageData(getActivity(), // context
                            bannerList.get(i).getChannelId(),   // channelId
                            bannerList.get(i).getVid(),         // vid
                            bannerList.get(i).getDetailUrl(),   // detailUrl
                            bannerList.get(i).getTitle());      //  title
                }
            }
        });
        tvLocationCity = (TextView) headView.findViewById(R.id.tab_city);
        headView.findViewById(R.id.layout_city_address).setOnClickListener(this);
        // The body layout is inflated here and stored in the field. initContentView then wires the
        // section views inside it.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.d_destination_body, null, false);

        pullToScrollView.setHeaderView(headView);
        pullToScrollView.setScrollContentView(contentView);
        pullToScrollView.setParallax(false);
        pullToScrollView.setHideHeader(false);
        pullToScrollView.setZoomEnabled(false);
        // A second scroll listener drives the title bar's fading and the divider's transparency
        // from the same vertical offset as the refresh check above.
        pullToScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                titleBar.onScroll(pullToScrollView.getYY());
                setDividerSpala(view, titleBar.getInterpolateSapla(pullToScrollView.getYY()));
            }
        });
    }

    /**
     * 获取目的地BANNER
     * @param cityId
     */
    private void requestDestinationBanner(String cityId) {
        // Request code 1 sends the reply to the banner branch of onRespnse or onFailure.
        DestinationApi.getDestinationBanner(getActivity(), 1, cityId, this);
    }

    /**
     * 获取目的地信息
     * @param cityId
     */
    private void requestDestinationInfo(String cityId, LatLng location) {
        // Codes 22 to 25 pick the section branch in onRespnse and onFailure.
        Activity activity = getActivity();
        DestinationApi.getDestinationFinePlayList(activity, 22, cityId, this);
        DestinationApi.getDestinationActivityList(activity, 23, cityId, this);
        // Only the home stay request takes the coordinate, in addition to the city id.
        DestinationApi.getDestinationHomeStayList(activity, 24, cityId, location, this);
        DestinationApi.getDestinationVillageList(activity, 25, cityId, this);
    }

    @Override
    protected boolean isBindEventBus() {
        // Returns true when the base class asks whether to bind the event bus. The location event
        // is handled in notifyEvent(String, Bundle).
        return true;
    }

    @Override
    protected void notifyEvent(String event) {
        super.notifyEvent(event);
    }

    /**
     * 获取定位经纬度，无定位结果时使用默认坐标
     *
     * @return
     */
    private LatLng getLocationLatLng() {
        // Geo 地理定位
        BDLocation bdLocationCur = XXKApplication.getInstance().getBdLocationResult();
        LatLng result;
        // Without a location fix, a fixed fallback coordinate is used, so the home stay request
        // always gets a non-null location.
        if (bdLocationCur != null) {
            result = new LatLng(bdLocationCur.getLatitude(), bdLocationCur.getLongitude());
        } else {
            result = new LatLng(28.213472262588127, 112.97934497239258);
        }

        return result;
    }

    /**
     * 确定城市及城市ID，并请求目的地数据
     */
    private void getDataByLocation() {
        locationLatLng = getLocationLatLng();

        // A city chosen earlier and saved as a name and id pair wins over the live location. If
        // either part is missing, the pair is worked out again.
        String localCity = D_SystemUitl.getValueBySharedPreferences("app_location_city", getActivity());
        String localID = D_SystemUitl.getValueBySharedPreferences("app_location_id", getActivity());
        if (TextUtils.isEmpty(localCity) || TextUtils.isEmpty(localID)){
            BDLocation bdLocationCur = XXKApplication.getInstance().getBdLocationResult();
            if (bdLocationCur != null) {
                String city = bdLocationCur.getCity();
                // The location city is taken only when it is non-empty and is not the placeholder
                // text "未知地址". Otherwise the current field value, at first the default, is kept.
                if (!TextUtils.isEmpty(city) && !city.equals("未知地址")) {
                    this.city = city;
                }
            }
            // The fragment is also passed as the lookup's callback. If no entity comes back here,
            // no banner request is made at this point and the label shows the name as it stands.
            CityEntity cityEntity = CityListUtil.getCityByCityName(getContext(), city, this);
            if(cityEntity != null){
                city = cityEntity.getCityName();
                cityId = cityEntity.getVid();
                requestDestinationBanner(cityId);
            }
        } else {
            city = localCity;
            cityId = localID;
            requestDestinationBanner(cityId);
        }

        // The label is set on every path, even when the city could not be resolved to an entity.
        tvLocationCity.setText(city);
    }

    @Override
    protected void notifyEvent(String event, Bundle bundle) {
        System.out.println("action:" + event);
        if ("event_location_result".equals(event)) {
            // The field takes the event's raw city name before the lookup. It therefore keeps that
            // name even when no entity matches and nothing else changes.
            city = bundle.getString("location_city");
            CityEntity cityEntity = CityListUtil.getCityByCityName(getContext(), city, this);
            if(cityEntity != null){
                city = cityEntity.getCityName();
                cityId = cityEntity.getVid();
                // The resolved pair is saved, so later launches use it through the preferences
                // path of getDataByLocation.
                D_SystemUitl.setValueBySharedPreferences("app_location_city", getContext(), city);
                D_SystemUitl.setValueBySharedPreferences("app_location_id", getContext(), cityId);
                tvLocationCity.setText(cityEntity.getCityName());
                locationLatLng = getLocationLatLng();
                // Requests go out only once the view exists. An event that arrives before
                // onCreateView just updates the fields, and the first load then uses them.
                if (rootView != null) {
                    requestDestinationBanner(cityId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.village_btn:
                Intent villageIntent = new Intent(getContext(), Z_RuralListActivity.class);
                // The village button and the "more villages" button open the same list screen.
                // They differ only by the type extra, "1" here and "2" below.
                villageIntent.putExtra("type", "1");
                startActivity(villageIntent);
                break;
            case R.id.hotel_btn:
                Intent hotelIntent = new Intent(getContext(), HomeFacilityActivity.class);
                startActivity(hotelIntent);
                break;
            case R.id.ticket_btn:
                Intent ticketIntent = new Intent(getContext(), TicketListActivity.class);
                startActivity(ticketIntent);
                break;
            case R.id.play_more_btn:
                Intent playMoreIntent = new Intent(getContext(), Z_RuralSelectPlayActivity.class);
                startActivity(playMoreIntent);
                break;
            case R.id.activity_more_btn:
                Intent activityIntent = new Intent(getContext(), TourismActvity.class);
                startActivity(activityIntent);
                break;
            case R.id.village_more_btn:
                Intent villageMoreIntent = new Intent(getContext(), Z_RuralListActivity.class);
                villageMoreIntent.putExtra("type", "2");
                startActivity(villageMoreIntent);
                break;
            case R.id.layout_city_address:
                String selectedCityName = this.tvLocationCity.getText().toString();
                // The label's current text is passed to the picker as the selected city. The
                // picker's answer is handled in onActivityResult.
                CitySearchListActivity.startCityList(this, 6, selectedCityName);
                break;
            case R.id.left_btn: //搜索按钮
                TourismSeachActivity.startSearchActivity(getActivity(), 0, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker with code 17476 is handled here. A cancelled picker
        // leaves the city unchanged.
        if (requestCode == 17476 && resultCode == Activity.RESULT_OK) {
            String newCityId = data.getStringExtra("city_id");
            String newCity = data.getStringExtra("city_name");
            // A change of the name or of the id is saved and reloaded. Choosing the current city
            // again leaves everything unchanged.
            if (!newCity.equals(city) || !newCityId.equals(cityId)) {
                D_SystemUitl.setValueBySharedPreferences("app_location_city", getActivity(), newCity);
                D_SystemUitl.setValueBySharedPreferences("app_location_id", getActivity(), newCityId);
                city = newCity;
                cityId = newCityId;
                tvLocationCity.setText(city);
                // If the full-screen layer is still showing, because no banner has loaded yet, it
                // switches to its loading state. Otherwise the pull-to-refresh spinner shows the
                // reload over the existing content.
                if (loadDataLayout.getVisibility() == View.VISIBLE) {
                    loadDataLayout.setLoadingData();
                } else {
                    refreshLayout.setRefreshing(true);
                }
                requestDestinationBanner(cityId);
            }
        }
    }

    /**
     * Cached results are ignored. Only onRespnse updates the screen.
     */
    @Override
    public void onCache(Object object, boolean isFromCache, int api) {

    }

    @Override
    public void onRespnse(Object object, int api) {
        // 城市id返回
        if(api == 4){
            List<CityEntity> cityList = (List<CityEntity>) object;
            // Code 4 returns a list of cities, and the current name is matched against it. The
            // matched pair is then saved, shown and used to request the banner, just as a
            // successful lookup would.
            CityEntity cityEntity = CityListUtil.getCityByCityName(cityList, city);
            city = cityEntity.getCityName();
            cityId = cityEntity.getVid();
            D_SystemUitl.setValueBySharedPreferences("app_location_city", getContext(), city);
            D_SystemUitl.setValueBySharedPreferences("app_location_id", getContext(), cityId);
            tvLocationCity.setText(city);
            requestDestinationBanner(cityId);
        } else if (api == 1) {
            // 目的地 BANNER
            refreshLayout.setRefreshing(false);
            List<BannerEntity> bannerEntities = (List<BannerEntity>) object;
            if (bannerEntities != null && !bannerEntities.isEmpty()) {
                // After one second the loading layer is hidden and the content is shown. The
                // rootView check skips this work when the view is gone by then.
                loadDataLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rootView != null) {
                            loadDataLayout.hideLoadData();
                            pullToScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
                // 数据源
                if (bannerList == null){
                    bannerList = new ArrayList<>();
                } else if (!bannerList.isEmpty()) {
                    bannerList.clear();
                }
                bannerList.addAll(bannerEntities);
                // Looping and manual swiping are turned on only for two or more pages. With one
                // banner the page stays fixed, because a loop of one item makes no sense.
                if (bannerList.size() > 1) {
                    viewBanner.setCanLoop(true);
                    viewBanner.setManualPageable(true);
                } else {
                    viewBanner.setCanLoop(false);
                    viewBanner.setManualPageable(false);
                }
                // set viewPager
                viewBanner
                        .setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new HomeBannerImageViewHolder();
                            }
                        }, bannerList)
                        .setPageIndicator(
                                new int[]{R.drawable.bg_gray_circle, R.drawable.bg_blue_circle});
                viewBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                viewBanner.setPointViewVisible(true);
                viewBanner.notifyDataSetChanged();

                // The sections load only after a banner has loaded. A city with no banner
                // therefore never shows section content.
                requestDestinationInfo(cityId, locationLatLng);
            } else {
                // Setting bannerList to null marks that no banner is on screen. onFailure checks
                // it to decide whether to show the full-screen retry.
                bannerList = null;
                pullToScrollView.setVisibility(View.GONE);
                // The empty state offers the city picker, as a way out of a city that has no
                // content.
                loadDataLayout.setLoadEmptyResultInfo("选择其它城市", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selectedCity = tvLocationCity.getText().toString();
                        CitySearchListActivity.startCityList(D_DestinationFragment.this, 6, selectedCity);
                    }
                });
            }
        } else if (api == 22) {
            // 目的地 口碑好游
            List<FinePlayEntity> finePlayEntities = (List<FinePlayEntity>) object;
            if (finePlayEntities != null && !finePlayEntities.isEmpty()){
                contentView.findViewById(R.id.layout_fine_play).setVisibility(View.VISIBLE);
                finePlayRecyclerView.setVisibility(View.VISIBLE);
                // The section follows the same pattern as the others. The list is created on first
                // use and cleared after that, and the adapter is built once and only notified on
                // later replies. On an empty reply the whole section is hidden.
                if (finePlayList == null){
                    finePlayList = new ArrayList<>();
                } else if (!finePlayList.isEmpty()){
                    finePlayList.clear();
                }
                finePlayList.addAll(finePlayEntities);
                if (finePlayAdapter == null){
                    finePlayAdapter = new Z_RuralSelectPlayAdapter(getActivity(), finePlayList);
                    finePlayRecyclerView.setAdapter(finePlayAdapter);
                } else {
                    finePlayAdapter.notifyDataSetChanged();
                }
            } else {
                contentView.findViewById(R.id.layout_fine_play).setVisibility(View.GONE);
                finePlayRecyclerView.setVisibility(View.GONE);
            }
        } else if (api == 23) {
            // 目的地 活动
            List<TourismActivityEntity> activityEntities = (List<TourismActivityEntity>) object;
            if (activityEntities != null && !activityEntities.isEmpty()) {
                activityRecyclerView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.layout_activity).setVisibility(View.VISIBLE);
                if (activityList == null) {
                    activityList = new ArrayList<>();
                } else if (!activityList.isEmpty()) {
                    activityList.clear();
                }
                activityList.addAll(activityEntities);
                if (tourismAdapter == null) {
                    tourismAdapter = new TourismAdapter(getActivity(), activityList);
                    activityRecyclerView.setAdapter(tourismAdapter);
                } else {
                    tourismAdapter.notifyDataSetChanged();
                }
            } else {
                activityRecyclerView.setVisibility(View.GONE);
                contentView.findViewById(R.id.layout_activity).setVisibility(View.GONE);
            }
        } else if (api == 25) {
            // 目的地 乡村游
            List<VillageEntity> villageEntities = (List<VillageEntity>) object;
            if (villageEntities != null && !villageEntities.isEmpty()) {
                contentView.findViewById(R.id.layout_village).setVisibility(View.VISIBLE);
                villageGridView.setVisibility(View.VISIBLE);
                if (villageList == null) {
                    villageList = new ArrayList<>();
                } else if (!villageList.isEmpty()) {
                    villageList.clear();
                }
                villageList.addAll(villageEntities);
                if (villageAdapter == null) {
                    villageAdapter = new D_HomePageVillageAdapter(getContext(), villageList);
                    villageGridView.setAdapter(villageAdapter);
                } else {
                    villageAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty village reply hides only the section container. The grid's own
                // visibility is left unchanged.
                contentView.findViewById(R.id.layout_village).setVisibility(View.GONE);
            }
        } else if (api == 24) {
            // 目的地 推荐的农家院 数据
            List<HomeStayEntity> homeStayEntities = (List<HomeStayEntity>) object;
            if (homeStayEntities != null && !homeStayEntities.isEmpty()) {
                contentView.findViewById(R.id.layout_homestay).setVisibility(View.VISIBLE);
                // The pages are set up only when nothing is loaded yet. Later replies clear and
                // refill the same list and notify the banner, so the holder creator and indicators
                // are configured once.
                if (homeStayList == null || homeStayList.isEmpty()) {
                    if (homeStayList == null) {
                        homeStayList = new ArrayList<>();
                    }
                    homeStayList.addAll(homeStayEntities);
                    hotelBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new DestinationHomeStayBannerViewHolder();
                        }
                    }, homeStayList)
                            .setPageIndicator(
                                    new int[]{R.drawable.bg_gray_circle, R.drawable.bg_blue_circle});
                    hotelBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    hotelBanner.setPointViewVisible(true);
                    hotelBanner.setManualPageable(true);
                } else {
                    homeStayList.clear();
                    homeStayList.addAll(homeStayEntities);
                    hotelBanner.notifyDataSetChanged();
                }
            } else {
                // An empty reply hides the section but keeps the old home stays in the list. A tap
                // handler that relies on the list would still see them.
                contentView.findViewById(R.id.layout_homestay).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String error, int api, String code) {
        if (api == 1) {
            refreshLayout.setRefreshing(false);
            // The full-screen retry appears only before any banner has
            // loaded. Later failures just stop the refresh spinner.
            if (bannerList == null) {
                // Retrying resets the layer to loading and requests only the banner again, for the
                // current cityId.
                loadDataLayout.setLoadFailResultInfo(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataLayout.setLoadingData();
                        requestDestinationBanner(cityId);
                    }
                });
            }
        } else if (api == 4) {
            // A failed city list reply also shows the retry only before any banner has loaded. The
            // retry starts the whole resolution again through getDataByLocation.
            if (bannerList == null) {
                loadDataLayout.setLoadFailResultInfo(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataLayout.setLoadingData();
                        getDataByLocation();
                    }
                });
            }
        } else if (api == 22) {
            // A failed section request just hides its container. The other sections and the banner
            // are left unchanged.
            contentView.findViewById(R.id.layout_fine_play).setVisibility(View.GONE);
        }else if (api == 23) {
            contentView.findViewById(R.id.layout_activity).setVisibility(View.GONE);
        }else if (api == 25) {
            contentView.findViewById(R.id.layout_village).setVisibility(View.GONE);
        }else if (api == 24) {
            contentView.findViewById(R.id.layout_homestay).setVisibility(View.GONE);
        }
    }
}
