/*
 * Builds and runs the home screen: a pull-to-refresh scrolling page whose header holds an
 * auto-turning image banner and whose body holds five recommendation sections plus shortcut
 * buttons to other screens. onCreateView inflates and wires the views once, then asks MainApi for
 * the recommendation data with request code 1 and this fragment as the callback. onRespnse and
 * onCache pass the returned MainRecommendEntity to setMainRecommendInfo, which refills each
 * section's list and shows or hides that section. onFailure shows an error with a retry button
 * only when no data has loaded yet. The isLoadedDataSuccess flag, shared by the three callbacks,
 * decides whether an empty or failed result may replace what is on screen.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityActivity;
import com.cn.welbelor.village.tourism.activity.home.MicroJournalListActivity;
import com.cn.welbelor.village.tourism.activity.home.SpecialListActivity;
import com.cn.welbelor.village.tourism.activity.home.TourLiveListActivity;
import com.cn.welbelor.village.tourism.activity.home.TourismRecommendListActivity;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralListActivity;
import com.cn.welbelor.village.tourism.activity.ticket.TicketListActivity;
import com.cn.welbelor.village.tourism.activity.tourism.TourismActvity;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_HomePageLiveAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_HomePageVillageAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_ShowAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_SpecialAdapter;
import com.cn.welbelor.village.tourism.adapter.tourismapater.TourismAdapter;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.MainRecommendEntity;
import com.cn.welbelor.village.tourism.entity.MicroJournalEntity;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.entity.VillageEntity;
import com.cn.welbelor.village.tourism.httpapi.MainApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.view.NestedPullToZoomScrollView;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.FullyLinearLayoutManager;
import com.cn.welbelor.village.tourism.widget.HomeBannerImageViewHolder;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.convenientbanner.ConvenientBanner;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;
import com.cn.welbelor.village.tourism.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every shortcut button and as the network callback for the
 * home request. The view fields are filled once in onCreateView and reused for the fragment's
 * lifetime.
 */
public class D_HomePageFragment extends BaseFragment implements View.OnClickListener, D_NetWorkNew.CallBack{
    /**
     * Inflated once and kept. When the fragment's view is recreated, the same tree, with its
     * adapters and loaded data, is returned instead of a new one.
     */
    private View rootView = null;
    private CustomTitleBar destination_bar;
    private NestedPullToZoomScrollView pullToScrollView;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Header and body of the scroll view, inflated with no parent and handed to pullToScrollView,
     * which places them.
     */
    private View headView = null;
    private View contentView = null;

    private ArrayList<String> bannerImgUrls = null;//广告
    private RecyclerView tourismRecyclerView = null, specialRecyclerView = null, showRecyclerView = null;//旅游、专题、微刊

    /**
     * Each list below is created on the first non-empty data for its section and then refilled in
     * place. It is the same object that was passed to that section's adapter constructor.
     */
    private List<TourismActivityEntity> tourisActivityList = null;//旅游
    private List<SpecialEntity> specialList = null;//专题
    private List<TourismLiveEntity> tourismLiveList = null;//直播
    private List<VillageEntity> villageList = null;//乡村
    private List<MicroJournalEntity> microJournalList = null;//微刊

    private TourismAdapter tourismAdapter = null;
    private D_SpecialAdapter specialAdapter = null;
    private D_HomePageLiveAdapter liveAdapter = null;
    private D_HomePageVillageAdapter villageAdapter = null;
    private D_ShowAdapter showAdapter = null;

    private ConvenientBanner viewBanner = null;
    /**
     * Null until a non-empty banner list arrives; the banner click handler checks this before
     * indexing.
     */
    private List<BannerEntity> bannerList = null;

    private LoadDataLayout loadDataLayout = null;

    /**
     * Set to true by the first successful response or cache delivery and never reset. Once true,
     * empty and failed results leave the shown content alone.
     */
    private boolean isLoadedDataSuccess = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the views and starts the request; later calls go straight to
        // returning the kept tree.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.d_home_page, container, false);
            loadDataLayout = (LoadDataLayout) rootView.findViewById(R.id.layout_data_load);
            // The title bar is set up before the scroll view because the scroll listener added
            // there calls destination_bar on every scroll.
            initTitleBar(rootView);
            initNestedPullToZoomScrollView(rootView);
            initSwipeRefresh(rootView);
            // The page stays hidden until the first data arrives; loadDataLayout occupies the
            // screen meanwhile.
            pullToScrollView.setVisibility(View.GONE);
            // Sends request code 1; the result comes back through onRespnse, onCache or onFailure.
            requestMainRecommendInfo(null);
        }
        // A reused rootView may still be attached to the container of an earlier view. Android
        // throws if a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化标题
     * @param view
     */
    private void initTitleBar(View view) {
        destination_bar = (CustomTitleBar) view.findViewById(R.id.title_main);
        //设置标题栏样式
        destination_bar.setTitleTextView((TextView) view.findViewById(R.id.search_title));
        destination_bar.setTransparentEnabled(true, 100, 600);
        // The left button opens search through onClick.
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        // The title text and the left button are both registered to fade with the bar as it reacts
        // to scrolling.
        destination_bar.addViewToFadeList(view.findViewById(R.id.search_title));
        destination_bar.addViewToFadeList(view.findViewById(R.id.left_btn));
        destination_bar.setTextShadowColor(getResources().getColor(R.color.black));
        destination_bar.setTitleBarTranslate(maxAlpha);
    }

    /**
     * 初始化下拉刷新
     * @param view
     */
    private void initSwipeRefresh(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_home);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull re-sends the same request as the first load. The spinner is turned off in
        // onRespnse and onFailure once request 1 answers.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestMainRecommendInfo(null);
            }
        });
    }

    private void initNestedPullToZoomScrollView(View view) {
        pullToScrollView = (NestedPullToZoomScrollView) view.findViewById(R.id.home_page_scrollview);
        if (pullToScrollView != null){
            // Pull-to-refresh is enabled only while the scroll view sits at offset 0, so dragging
            // down from mid-page scrolls the content instead of starting a refresh. swipeRefresh
            // is assigned by initSwipeRefresh, which onCreateView calls after this method, hence
            // the null check.
            pullToScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipeRefresh != null){
                        swipeRefresh.setEnabled(pullToScrollView.getYY() == 0);
                    }
                }
            });
        }
        // Inflated from the activity's inflater with no parent, so layout params come from
        // pullToScrollView once it takes the views.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.d_home_page_head, null, false);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.d_home_page_body, null, false);
        pullToScrollView.setHeaderView(headView);
        pullToScrollView.setScrollContentView(contentView);
        pullToScrollView.setParallax(false);
        pullToScrollView.setHideHeader(false);
        pullToScrollView.setZoomEnabled(false);
        // On every scroll the title bar receives the current vertical offset. The same offset,
        // mapped through the bar, is passed to setDividerSpala together with the root view.
        pullToScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                destination_bar.onScroll(pullToScrollView.getYY());
                setDividerSpala(view, destination_bar.getInterpolateSapla(pullToScrollView.getYY()));
            }
        });
        tourismRecyclerView = (RecyclerView) contentView.findViewById(R.id.tourism_list);
        specialRecyclerView = (RecyclerView) contentView.findViewById(R.id.special_list);
        showRecyclerView = (RecyclerView) contentView.findViewById(R.id.show_list);
        // Each RecyclerView gets its own layout manager instance, because RecyclerView rejects a
        // layout manager already attached to another list.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        tourismRecyclerView.setLayoutManager(layoutManager);
        layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        specialRecyclerView.setLayoutManager(layoutManager);
        layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        showRecyclerView.setLayoutManager(layoutManager);

        // All shortcut and "more" buttons share onClick, which dispatches on the view id.
        contentView.findViewById(R.id.tourism_btn).setOnClickListener(this);
        contentView.findViewById(R.id.hotel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.ticket_btn).setOnClickListener(this);
        contentView.findViewById(R.id.village_more_btn).setOnClickListener(this);
        contentView.findViewById(R.id.show_more_btn).setOnClickListener(this);
        contentView.findViewById(R.id.special_more_btn).setOnClickListener(this);
        contentView.findViewById(R.id.live_more_btn).setOnClickListener(this);
        contentView.findViewById(R.id.toursim_recommend_btn).setOnClickListener(this);

        viewBanner = (ConvenientBanner) headView.findViewById(R.id.viewBanner);
        viewBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks that arrive before any banner data or at a position outside the
                // current list; for example, position 3 with only 3 banners does nothing.
                if (bannerList != null && position < bannerList.size()){
                    // Passes the clicked banner's channel id, vid, detail URL and title to
                    // D_ViewUtil.messageData.
                    D_ViewUtil.messageData(getActivity(), bannerList.get(position).getChannelId(), bannerList.get(position)
                            .getVid(), bannerList.get(position).getDetailUrl(), bannerList.get(position).getTitle());
                }

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Automatic paging runs only while the fragment is started, switching page every 3000 ms,
        // and onStop halts it. viewBanner already exists here because onCreateView runs before
        // onStart.
        viewBanner.startTurning(3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止翻页
        viewBanner.stopTurning();
    }

    /**
     * 首页推荐信息
     * @param provinceId
     */
    private void requestMainRecommendInfo(String provinceId){
        // Every caller passes null for provinceId. The 1 is the request code that the callbacks
        // test for.
        MainApi.getMainRecommendInfo(getActivity(), 1, provinceId, this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id without a case does nothing.
        switch (v.getId()){
            case R.id.hotel_btn://酒店
                Intent hotelIntent = new Intent(getContext(), HomeFacilityActivity.class);
                // The hotel, ticket and tourism screens all receive the boolean extra
                // address_search_type set to true.
                hotelIntent.putExtra("address_search_type", true);
                startActivity(hotelIntent);
                break;
            case R.id.ticket_btn://门票
                Intent ticketIntent = new Intent(getContext(), TicketListActivity.class);
                ticketIntent.putExtra("address_search_type", true);
                startActivity(ticketIntent);
                break;
            case R.id.village_more_btn://乡村更多
                Intent ruralIntent = new Intent(getContext(), Z_RuralListActivity.class);
                // The type extra is stored as the String "3", not as an int.
                ruralIntent.putExtra("type","3");
                startActivity(ruralIntent);
                break;
            case R.id.tourism_btn://旅游
                Intent tourismIntent = new Intent(getContext(), TourismActvity.class);
                tourismIntent.putExtra("address_search_type", true);
                startActivity(tourismIntent);
                break;
            case R.id.toursim_recommend_btn://推荐
                Intent tourismRecommendIntent = new Intent(getContext(), TourismRecommendListActivity.class);
                startActivity(tourismRecommendIntent);
                break;
            case R.id.special_more_btn://专题更多
                Intent specialIntent = new Intent(getContext(), SpecialListActivity.class);
                startActivity(specialIntent);
                break;
            case R.id.show_more_btn://微刊更多
                Intent microIntent = new Intent(getContext(), MicroJournalListActivity.class);
                startActivity(microIntent);
                break;
            case R.id.live_more_btn://直播更多
                Intent topurIntent = new Intent(getContext(), TourLiveListActivity.class);
                startActivity(topurIntent);
                break;
            case R.id.left_btn://搜索
                // Search is opened through the activity's own static starter rather than an Intent
                // built here.
                TourismSeachActivity.startSearchActivity(getActivity(), 0, false);
                break;
        }
    }

    /**
     * 首页推荐信息
     * @param mainRecommendEntity
     */
    private void setMainRecommendInfo(MainRecommendEntity mainRecommendEntity){
        //热门活动
        List<TourismActivityEntity> tourismActivityEntities = mainRecommendEntity.getHotActive();
        System.out.println("activityList:"+tourismActivityEntities);
        // Each of the five sections follows the same pattern. With non-empty data, the section
        // header and list are shown, the kept list is cleared and refilled, and the adapter is
        // created and attached on the first fill and only notified afterwards. With null or empty
        // data, both are hidden. Example: 3 activities, then 0, then 2. The first call attaches a
        // new adapter over 3 items; the second hides the section but leaves the 3 items in the
        // list; the third clears them, adds 2 and calls notifyDataSetChanged.
        if (tourismActivityEntities != null && !tourismActivityEntities.isEmpty()) {
            contentView.findViewById(R.id.layout_tourism_recommend).setVisibility(View.VISIBLE);
            tourismRecyclerView.setVisibility(View.VISIBLE);
            // The list object is kept rather than replaced, since it is the one handed to the
            // adapter on the first fill; only its contents change.
            if (tourisActivityList == null) {
                tourisActivityList = new ArrayList<TourismActivityEntity>();
            }else if (!tourisActivityList.isEmpty()) {
                tourisActivityList.clear();
            }
            tourisActivityList.addAll(tourismActivityEntities);
            if (tourismAdapter == null) {
                tourismAdapter = new TourismAdapter(getContext(), tourisActivityList);
                tourismRecyclerView.setAdapter(tourismAdapter);
            } else {
                tourismAdapter.notifyDataSetChanged();
            }
        } else {
            contentView.findViewById(R.id.layout_tourism_recommend).setVisibility(View.GONE);
            contentView.findViewById(R.id.tourism_list).setVisibility(View.GONE);
        }
        //加载专题
        List<SpecialEntity> specialEntities = mainRecommendEntity.getHotProject();
        if (specialEntities != null && !specialEntities.isEmpty()) {
            contentView.findViewById(R.id.layout_special).setVisibility(View.VISIBLE);
            // Finds the same view already held in specialRecyclerView from
            // initNestedPullToZoomScrollView.
            specialRecyclerView = (RecyclerView) contentView.findViewById(R.id.special_list);
            specialRecyclerView.setVisibility(View.VISIBLE);
            if (specialList == null) {
                specialList = new ArrayList<SpecialEntity>();
            }else  if (!specialList.isEmpty()) {
                specialList.clear();
            }
            specialList.addAll(specialEntities);
            if (specialAdapter == null) {
                specialAdapter = new D_SpecialAdapter(getContext(), specialList);
                specialRecyclerView.setAdapter(specialAdapter);
            } else {
                specialAdapter.notifyDataSetChanged();
            }
        } else {
            contentView.findViewById(R.id.layout_special).setVisibility(View.GONE);
            contentView.findViewById(R.id.special_list).setVisibility(View.GONE);
        }
        //加载直播列表
        List<TourismLiveEntity> tourisms = mainRecommendEntity.getLiveList();
        if (tourisms != null && !tourisms.isEmpty()) {
            contentView.findViewById(R.id.layout_tourism_live).setVisibility(View.VISIBLE);
            // The live and village grids are not held in fields and are looked up on each fill;
            // the adapter is set on a grid only the first time.
            GridView liveGridView = (GridView) contentView.findViewById(R.id.live_grid);
            liveGridView.setVisibility(View.VISIBLE);
            if (tourismLiveList == null) {
                tourismLiveList = new ArrayList<TourismLiveEntity>();
            }else if (!tourismLiveList.isEmpty()) {
                tourismLiveList.clear();
            }
            tourismLiveList.addAll(tourisms);
            if (liveAdapter == null) {
                liveAdapter = new D_HomePageLiveAdapter(getContext(), tourismLiveList);
                liveGridView.setAdapter(liveAdapter);
            } else {
                liveAdapter.notifyDataSetChanged();
            }
        } else {
            contentView.findViewById(R.id.layout_tourism_live).setVisibility(View.GONE);
            contentView.findViewById(R.id.live_grid).setVisibility(View.GONE);
        }
        //加载乡村列表
        List<VillageEntity> villages = mainRecommendEntity.getHotVillage();
        if (villages != null && !villages.isEmpty()) {
            contentView.findViewById(R.id.layout_village).setVisibility(View.VISIBLE);
            GridView villageGridView = (GridView) contentView.findViewById(R.id.village_grid);
            villageGridView.setVisibility(View.VISIBLE);
            if (villageList == null) {
                villageList = new ArrayList<VillageEntity>();
            }else if (!villageList.isEmpty()) {
                villageList.clear();
            }
            villageList.addAll(villages);
            if (villageAdapter == null) {
                villageAdapter = new D_HomePageVillageAdapter(getContext(), villageList);
                villageGridView.setAdapter(villageAdapter);
            } else {
                villageAdapter.notifyDataSetChanged();
            }
        } else {
            contentView.findViewById(R.id.layout_village).setVisibility(View.GONE);
            contentView.findViewById(R.id.village_grid).setVisibility(View.GONE);
        }

        //微刊列表
        List<MicroJournalEntity> showList = mainRecommendEntity.getWeikan();
        if (showList != null && !showList.isEmpty()) {
            contentView.findViewById(R.id.layout_show).setVisibility(View.VISIBLE);
            showRecyclerView.setVisibility(View.VISIBLE);
            if (microJournalList == null) {
                microJournalList = new ArrayList<MicroJournalEntity>();
            }else if (!microJournalList.isEmpty()) {
                microJournalList.clear();
            }
            microJournalList.addAll(showList);
            if (showAdapter == null) {
                showAdapter = new D_ShowAdapter(getContext(), microJournalList);
                showRecyclerView.setAdapter(showAdapter);
            } else {
                showAdapter.notifyDataSetChanged();
            }
        } else {

            contentView.findViewById(R.id.layout_show).setVisibility(View.GONE);
            showRecyclerView.setVisibility(View.GONE);
        }
        //加载广告
        List<BannerEntity> banners = mainRecommendEntity.getBanner();
        if (banners != null && !banners.isEmpty()) {
            viewBanner.setVisibility(View.VISIBLE);
            if (bannerList == null) {
                bannerList = new ArrayList<BannerEntity>();
            }else if (!bannerList.isEmpty()) {
                bannerList.clear();
            }
            bannerList.addAll(banners);
            // Looping and manual swiping are enabled only with two or more banners. With exactly
            // one entry, both are set to false and the single page stays fixed.
            if (bannerList.size() > 1) {
                viewBanner.setCanLoop(true);
                viewBanner.setManualPageable(true);
            }else{
                viewBanner.setCanLoop(false);
                viewBanner.setManualPageable(false);
            }
            // setPages is called on every fill with a fresh holder creator and the refilled
            // bannerList. It returns the banner, so the two-drawable indicator setting chains onto
            // it.
            viewBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new HomeBannerImageViewHolder();
                        }
                    }, bannerList)
                    //设置指示器图标
                    .setPageIndicator(new int[]{R.drawable.bg_gray_circle, R.drawable.bg_blue_circle});
            viewBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            viewBanner.setPointViewVisible(true);
        } else {
            // With no banners the banner view is hidden, while bannerList keeps any earlier
            // entries.
            viewBanner.setVisibility(View.GONE);
        }
        // After every fill, focus goes to the banner and the page is scrolled to its top, so a
        // refresh leaves the view at the start whatever its earlier position was.
        viewBanner.setFocusable(true);
        viewBanner.setFocusableInTouchMode(true);
        viewBanner.requestFocus();
        pullToScrollView.scrollToUp();
    }

    @Override
    public void onRespnse(Object response, int request) {
        // Only request code 1 is handled; responses for any other code are ignored.
        if (request == 1){
            swipeRefresh.setRefreshing(false);
            // A response of another type would throw ClassCastException here. A null passes the
            // cast and is handled below.
            MainRecommendEntity mainRecommendEntity = (MainRecommendEntity) response;
            if (mainRecommendEntity != null) {
                isLoadedDataSuccess = true;
                loadDataLayout.hideLoadData();
                pullToScrollView.setVisibility(View.VISIBLE);
                // Resets the title bar translation that initTitleBar set while the page was still
                // hidden.
                destination_bar.setTitleBarTranslate(0);
                setMainRecommendInfo(mainRecommendEntity);
            } else if (!isLoadedDataSuccess){
                loadDataLayout.setLoadEmptyResultInfo();
            }
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {
        //读取缓存
        if (isCache){
            MainRecommendEntity mainRecommendEntity = (MainRecommendEntity) response;
            isLoadedDataSuccess = true;
            loadDataLayout.hideLoadData();
            pullToScrollView.setVisibility(View.VISIBLE);
            destination_bar.setTitleBarTranslate(0);
            setMainRecommendInfo(mainRecommendEntity);
        }
    }

    @Override
    public void onFailure(String err, int request, String errorCode) {
        // Failures after any successful load are dropped silently. The refresh spinner is cleared
        // here as well as in onRespnse.
        if (request == 1){
            swipeRefresh.setRefreshing(false);
        }
        // The retry handler goes back to the loading state, hides the page again as on the first
        // load, and repeats the same request.
        if (request == 1 && !isLoadedDataSuccess){
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDataLayout.setLoadingData();
                    pullToScrollView.setVisibility(View.GONE);
                    requestMainRecommendInfo(null);
                }
            });
        }

    }
}
