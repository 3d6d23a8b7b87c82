/*
 * Shows the tickets for one city, filtered by a theme tag and ordered by a sort id. The list lives
 * inside a drop-down menu whose content pane holds a pull-to-refresh list and a
 * loading/empty/failure layout. On create, the views are wired, and an intent extra decides
 * whether the city comes from the stored ticket-city choice or from the stored or located city;
 * that step sends the first request. Every ticket request goes through requestTicketList, which
 * reads the shared fields cityId, sortType and tagType. Changing the theme, the sort or the city
 * updates those fields, hides the list, shows loading and requests again.
 */
package com.cn.welbelor.village.tourism.activity.ticket;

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
import com.cn.welbelor.village.tourism.activity.CitySearchListActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.ticketadapter.TicketAdapter;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.entity.SearchSortEntity;
import com.cn.welbelor.village.tourism.entity.TicketEntity;
import com.cn.welbelor.village.tourism.httpapi.TicketApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.DefaultSelectMenuView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.DropDownMenu;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 门票列表
 */
public class TicketListActivity extends SwipeBackMainActivity implements View.OnClickListener,
        D_NetWorkNew.CallBack {

    private TextView tvSearch, tvTitle, tvCityName;
    private DropDownMenu dropDownMenu;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private List<TicketEntity> ticketList = null;
    private TicketAdapter adapter = null;
    private LoadDataLayout loadDataLayout = null;
    private View contentView;
    /**
     * city and cityId are kept as a pair and are the defaults used until a stored, located or
     * picked city replaces them.
     */
    private String city = "长沙市";
    private String cityId = "186";
    /**
     * Holds the tag id of the chosen sort entry ("0", "1" or "3") and is sent as the orderby
     * parameter.
     */
    private String sortType = "0";
    /**
     * Holds the chosen theme name; the value "全部" means no whereStr filter is sent.
     */
    private String tagType = "全部";
    /**
     * Read from the intent; it decides which city source is used and is passed negated to the
     * search screen.
     */
    private boolean isAddressSearch;
    private DefaultSelectMenuView themeSelectMenu;
    private DefaultSelectMenuView defaultSelectMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_list);
        // initViews builds contentView and already sends the first request; loadDatas needs
        // contentView and dropDownMenu to build the menu, so it must come second.
        initViews();
        loadDatas();
    }

    private void initViews() {
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setText("输入景点名称");
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.layout_city_search).setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCityName = (TextView) findViewById(R.id.tv_city_name);
        findViewById(R.id.tv_search).setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        initRefreshRecyclerView();
        // Runs last because it writes tvTitle and tvCityName and starts the first ticket request.
        isAddressSearch();
    }

    private void initRefreshRecyclerView() {
        // The inflated pane is not attached here; loadDatas hands it to the drop-down menu as its
        // content view.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_dropmenu_contentview, null);
        // -1 is MATCH_PARENT, so the pane fills the menu area in both directions.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        loadDataLayout = (LoadDataLayout) contentView.findViewById(R.id.layout_data_load);
        refreshRecyclerView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.pull_recyclerview);
        refreshRecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView
                .getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载...");
        loadMoreView.setLoadMorePadding(100);
        refreshRecyclerView.setLoadMoreCount(20);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        refreshRecyclerView.setOnRefreshListener
                (new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh reloads with the current city id, sort and theme,
                        // because requestTicketList reads those fields.
                        requestTicketList(cityId);
                    }
                });
        refreshRecyclerView.getRecyclerView().
                addItemDecoration(new DividerItemDecoration(
                        this, LinearLayoutManager.VERTICAL));
        refreshRecyclerView.setLoadMoreFooter(loadMoreView);
        refreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        refreshRecyclerView.onFinishLoading(true, false);
        // The list stays hidden until a non-empty ticket response arrives; until then
        // loadDataLayout is what the user sees.
        refreshRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 门票排序方式
     */
    private List<SearchSortEntity> getTicketSerachSortList() {
        // The ids become sortType and are sent as orderby; the first id "0" equals the initial
        // sortType, so choosing the default entry first sends no request.
        List<SearchSortEntity> datas = new ArrayList<SearchSortEntity>();
        SearchSortEntity info = new SearchSortEntity();
        info.setTagId("0");
        info.setTagName("默认排序");
        datas.add(info);
        info = new SearchSortEntity();
        info.setTagId("1");
        info.setTagName("按价格排序");
        datas.add(info);
        info = new SearchSortEntity();
        info.setTagId("3");
        info.setTagName("按热门排序");
        datas.add(info);
        return datas;
    }

    private void loadDatas() {
        themeSelectMenu = new DefaultSelectMenuView(this);
        themeSelectMenu.loadTicketTheme();
        themeSelectMenu.setOnSelectMenuItemListener(new DefaultSelectMenuView.OnSelectMenuItemListener() {
            @Override
            public void onSelectMenuItem(int position, String id, String name) {
                dropDownMenu.setTabText(name);
                dropDownMenu.closeMenu();
                // The theme is compared by name because tagType stores the name that becomes
                // whereStr; picking the current entry again only closes the menu.
                if (!name.equals(tagType)) {
                    tagType = name;
                    refreshRecyclerView.setVisibility(View.GONE);
                    loadDataLayout.setLoadingData();
                    requestTicketList(cityId);
                }
            }
        });
        defaultSelectMenu = new DefaultSelectMenuView(this);
        defaultSelectMenu.setMenuListData(getTicketSerachSortList());
        defaultSelectMenu.setOnSelectMenuItemListener(new DefaultSelectMenuView.OnSelectMenuItemListener() {
            @Override
            public void onSelectMenuItem(int position, String id, String name) {
                dropDownMenu.setTabText(name);
                dropDownMenu.closeMenu();
                // The sort is compared by id; for example picking "按价格排序" sets sortType to "1" and
                // reloads, while picking it again does nothing more.
                if (!id.equals(sortType)) {
                    sortType = id;
                    refreshRecyclerView.setVisibility(View.GONE);
                    loadDataLayout.setLoadingData();
                    requestTicketList(cityId);
                }
            }
        });
        List<View> menuViews = new ArrayList<View>(2);
        menuViews.add(themeSelectMenu);
        menuViews.add(defaultSelectMenu);
        // The initial tab texts match the initial tagType "全部" and the name of sort id "0".
        String[] tabTitles = new String[]{"全部", "默认排序"};
        // The tab titles and menuViews are paired by position, so the theme menu is the first tab
        // and the sort menu the second.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), menuViews, contentView);
    }

    /**
     * 是否携带位置参数，如果携带去取缓存的位置，没有的话，定义位置
     * 如果不携带去取定位信息
     */
    protected void isAddressSearch() {
        // The extra defaults to false when absent.
        isAddressSearch = getIntent().getBooleanExtra("address_search_type", false);
        // With the flag set, the city-switch bar is shown and the stored ticket city is used;
        // otherwise the title and search bar are shown and the located city is used.
        if (isAddressSearch) {//携带位置信息
            findViewById(R.id.layout_address_search).setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.layout_search).setVisibility(View.GONE);
            getDataByCacheCity();
        } else {//取定位信息
            findViewById(R.id.layout_address_search).setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("门票列表");
            findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
            getDataByLocationCity();
        }
    }

    /**
     * 取定位信息
     */
    private void getDataByLocationCity() {
        // A stored location name and id are used directly only when both are non-empty.
        String locationCityName = D_SystemUitl.getValueBySharedPreferences("app_location_city", this);
        String locationCityId = D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
        if (TextUtils.isEmpty(locationCityName) || TextUtils.isEmpty(locationCityId)) {
            // Falls back to the application's last location result; a null result, an empty city
            // or "未知地址" keeps the current default city.
            BDLocation location = XXKApplication.getInstance().getBdLocationResult();
            if (location != null) {
                String locationCity = location.getCity();
                if (!TextUtils.isEmpty(locationCity) && !locationCity.equals("未知地址")) {
                    city = locationCity;
                }
            }
            tvCityName.setText(city);
            XXKApplication.showLog("cityName:" + city);
            // When this lookup returns null, no ticket request is sent from this method and cityId
            // keeps its earlier value.
            CityEntity cityEntity = CityListUtil.getCityByCityName(this, city, this);
            if (cityEntity != null) {
                cityId = cityEntity.getVid();
                requestTicketList(cityId);
            }
        } else {
            city = locationCityName;
            cityId = locationCityId;
            tvCityName.setText(city);
            requestTicketList(cityId);
        }
    }

    /**
     * 取缓存的位置信息
     */
    private void getDataByCacheCity() {
        // These keys are written by onActivityResult when a city is picked.
        String selectedCity = D_SystemUitl.getValueBySharedPreferences("recommend_ticket_city", this);
        String selectedCityId = D_SystemUitl.getValueBySharedPreferences("recommend_ticket_city_id", this);
        if (TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(selectedCityId)) {
            //位置为空默认始终到全部
            city = "全国";
            cityId = "0";
            tvCityName.setText(city);
            XXKApplication.showLog("cityName:" + city);
            requestTicketList(cityId);
        } else {
            cityId = selectedCityId;
            city = selectedCity;
            requestTicketList(cityId);
            tvCityName.setText(city);
        }
    }

    /**
     * 获取门票数据
     */
    private void requestTicketList(String cityId) {
        // Capacity 3 matches the most parameters ever put in.
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("cityId", cityId);
        params.put("orderby", sortType);
        // whereStr is sent only for a specific theme, so "全部" or an empty tag returns all themes.
        if (!TextUtils.isEmpty(tagType) && !tagType.equals("全部")) {
            params.put("whereStr", tagType);
        }
        // Ticket results are handled under request code 1 in onRespnse and onFailure.
        TicketApi.getTicketList(this, 1, params, this);
    }

    @Override
    public void onClick(View v) {
        // Closing any open menu first keeps it from staying open behind the next screen.
        dropDownMenu.closeMenu();
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_city_search://切换城市
                // The current city is passed to the picker; its result returns through
                // onActivityResult.
                CitySearchListActivity.startCityList(this,5,city);
                break;
            case R.id.tv_search://搜索
            case R.id.layout_search:
                // The flag is negated before it is passed to the search screen.
                TourismSeachActivity.startSearchActivity(this,5,!isAddressSearch);
                break;
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        // Request 4 carries a city list; the current city name is resolved against it, and the
        // entity's name and id replace city and cityId before tickets are requested.
        if (request == 4) {
            List<CityEntity> cityList = (List<CityEntity>) response;
            CityEntity cityEntity = CityListUtil.getCityByCityName(cityList, city);
            city = cityEntity.getCityName();
            cityId = cityEntity.getVid();
            tvCityName.setText(city);
            requestTicketList(cityId);
        } else if (request == 1) {
            // The refresh indicator is stopped for every ticket response, empty or not.
            refreshRecyclerView.setOnRefreshComplete();
            List<TicketEntity> tickets = (List<TicketEntity>) response;
            // A null or empty result shows the empty-result layout.
            if (tickets == null || tickets.isEmpty()) {
                loadDataLayout.setLoadEmptyResultInfo();
            } else {
                loadDataLayout.hideLoadData();
                refreshRecyclerView.setVisibility(View.VISIBLE);
                // The same list object is kept and refilled, so the adapter created on the first
                // response keeps seeing the current data; later responses clear it, add the new
                // tickets and only notify the adapter.
                if (ticketList == null) {
                    ticketList = new ArrayList<>();
                } else if (!ticketList.isEmpty()) {
                    ticketList.clear();
                }
                ticketList.addAll(tickets);
                if (adapter == null) {
                    adapter = new TicketAdapter(this, ticketList);
                    refreshRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // Only ticket requests are handled here; the retry button shows loading again and requests
        // with the current cityId.
        if (request == 1) {
            refreshRecyclerView.setOnRefreshComplete();
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataLayout.setLoadingData();
                    requestTicketList(cityId);
                }
            });
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under this request code carries the picked city's "city_name"
        // and "city_id".
        if (requestCode == 17476 && resultCode == RESULT_OK) {
            String selectCityName = data.getStringExtra("city_name");
            String selectedCityId = data.getStringExtra("city_id");
            // The choice is stored even when the city is unchanged, so getDataByCacheCity reads it
            // on the next launch.
            D_SystemUitl.setValueBySharedPreferences("recommend_ticket_city", this, selectCityName);
            D_SystemUitl.setValueBySharedPreferences("recommend_ticket_city_id", this, selectedCityId);
            // A reload happens only when the picked name differs from the current city; picking
            // the same city just saves it.
            if (!city.equals(selectCityName)) {
                tvCityName.setText(selectCityName);
                city = selectCityName;
                cityId = selectedCityId;
                refreshRecyclerView.setVisibility(View.GONE);
                loadDataLayout.setLoadingData();
                if(ticketList!=null&&!ticketList.isEmpty())
                    ticketList.clear();
                requestTicketList(cityId);
            }
        }
    }
}
