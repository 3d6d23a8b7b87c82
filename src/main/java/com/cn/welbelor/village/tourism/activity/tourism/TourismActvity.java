/*
 * Shows tourism listings for one city in tabs: a leading 全部 tab plus one tab per tag, with search,
 * city picking and sort selection. onCreate binds the views and then picks the city. In
 * address-search mode it uses the recommend-city preferences; otherwise it tries the location
 * preferences, then the Baidu location, then a city lookup. It then requests the tag list with id
 * 18. The id-18 response or failure builds the ViewPager, and later city or sort changes push the
 * shared cityId and sortType into every existing fragment instead of rebuilding it.
 */
package com.cn.welbelor.village.tourism.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.CitySearchListActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.TourismSeachActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.frg.tourism.Z_TourismListFragment;
import com.cn.welbelor.village.tourism.httpapi.TagApi;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.TourismSortSelectPopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.List;

public class TourismActvity extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack,
        TourismSortSelectPopupwindow.OnSelectSortListener {
    private TabLayout tourism_tab;
    private ViewPager tourism_viewpage;
    private TextView tourism_seach, tourism_select;
    private TourismSortSelectPopupwindow tourismSortDialog = null;
    /**
     * Together with cityId, this is the default pair that the id-4 paths of onRespnse and
     * onFailure also fall back to.
     */
    private String city = "长沙市";
    private String cityId = "186";
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Read once from the intent extra, passed to every list fragment, and negated when opening the
     * search screen.
     */
    private boolean isAddressSearch;
    private TextView cityName;
    /**
     * Sort id given to each list fragment; onSelectSort replaces it with the id picked in the
     * popup.
     */
    private String sortType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourism_main);
        initViews();
        // Must run after initViews, because both branches write to cityName and toggle
        // tourism_seach.
        isAddressSearch();
    }

    private void initViews() {
        cityName=((TextView) findViewById(R.id.tv_city_name));
        tourism_tab = (TabLayout) findViewById(R.id.tourism_tab);
        tourism_viewpage = (ViewPager) findViewById(R.id.tourism_viewpage);
        tourism_seach = (TextView) findViewById(R.id.tourism_seach);
        tourism_seach.setText("输入旅游名称");
        tourism_select = (TextView) findViewById(R.id.tourism_select);
        findViewById(R.id.layout_back).setOnClickListener(this);
        tourism_seach.setOnClickListener(this);
        tourism_select.setOnClickListener(this);
        findViewById(R.id.layout_city_search).setOnClickListener(this);
        findViewById(R.id.address_search).setOnClickListener(this);
    }


    /**
     * Address-search mode shows the tour search layout and reads the recommend-city preferences;
     * normal mode shows the plain search box and resolves the city from location data.
     */
    protected void isAddressSearch() {
        isAddressSearch = getIntent().getBooleanExtra("address_search_type", false);
        if (isAddressSearch) {
            findViewById(R.id.layout_tour_search).setVisibility(View.VISIBLE);
            tourism_seach.setVisibility(View.GONE);
            getDataByCacheCity();
        } else {
            // A non-empty preference value becomes the fallback city name in getDataByLocationCity
            // when no id is cached and no usable location exists.
            String prefCity = D_SystemUitl.getValueBySharedPreferences("app_location_city", this);
            if (!TextUtils.isEmpty(prefCity)) {
                city = prefCity;
            }
            findViewById(R.id.layout_tour_search).setVisibility(View.GONE);
            tourism_seach.setVisibility(View.VISIBLE);
            getDataByLocationCity();
        }
    }

    /**
     * The first call only constructs the popup and registers this activity as its listener;
     * showDialog is called on the existing popup from then on.
     */
    protected void showTourismSortSelectDialog() {
        if (tourismSortDialog == null) {
            tourismSortDialog = new TourismSortSelectPopupwindow(this);
            tourismSortDialog.setOnSelectSortListener(this);
        } else {
            tourismSortDialog.showDialog();
        }
    }

    /**
     * Both the cached name and id must be non-empty to be used; if either is missing, the city
     * becomes 全国 with id 0, not the Changsha default. Either way the tag list is requested at
     * once.
     */
    private void getDataByCacheCity() {
        String cacheCity = D_SystemUitl.getValueBySharedPreferences("recommend_tourism_city", this);
        String cacheCityId = D_SystemUitl.getValueBySharedPreferences("recommend_tourism_city_id", this);
        if (!TextUtils.isEmpty(cacheCity) && !TextUtils.isEmpty(cacheCityId)) {
            city = cacheCity;
            cityId = cacheCityId;
            cityName.setText(city);
            TagApi.getTagList(this, 18, 3, this);
        } else {
            city = "全国";
            cityId = "0";
            cityName.setText(city);
            XXKApplication.showLog("cityName:" + city);
            TagApi.getTagList(this, 18, 3, this);
        }
    }

    /**
     * The cached location pair wins outright; otherwise the city name comes from the Baidu
     * location if usable, else stays at the preference or field default, and is then looked up for
     * its id.
     */
    private void getDataByLocationCity() {
        String cacheCity = D_SystemUitl.getValueBySharedPreferences("app_location_city", this);
        String cacheCityId = D_SystemUitl.getValueBySharedPreferences("app_location_id", this);
        if (!TextUtils.isEmpty(cacheCity) && !TextUtils.isEmpty(cacheCityId)) {
            city = cacheCity;
            cityId = cacheCityId;
            cityName.setText(city);
            TagApi.getTagList(this, 18, 3, this);
        } else {
            BDLocation location = XXKApplication.getInstance().getBdLocationResult();
            if (location != null) {
                String locationCity = location.getCity();
                // Empty names and the 未知地址 placeholder are skipped, so the previous city value
                // stays in place.
                if (!TextUtils.isEmpty(locationCity) && !locationCity.equals("未知地址")) {
                    city = locationCity;
                }
            }
            cityName.setText(city);
            XXKApplication.showLog("cityName:" + city);
            // The activity is passed as the callback; if no entity comes back here, nothing in
            // this method requests the tags, and the pager waits for the id-4 handling in
            // onRespnse or onFailure.
            CityEntity cityEntity = CityListUtil.getCityByCityName(this, city, this);
            if (cityEntity != null) {
                cityId = cityEntity.getVid();
                TagApi.getTagList(this, 18, 3, this);
            }
        }
    }

    // 更新全部的fragment的 cityId 及sortType
    private void requestTourismList(String cityId, String sortType) {
        // Does nothing before the first tag response, so a sort picked earlier only reaches the
        // fragments built later from the sortType field.
        if (viewPagerAdapter != null) {
            int size = viewPagerAdapter.getCount();
            for (int i = 0; i < size; i++) {
                // The cast holds because both pager builders add only Z_TourismListFragment pages.
                Z_TourismListFragment fragment = (Z_TourismListFragment) viewPagerAdapter.getItem(i);
                fragment.setCityId(cityId);
                fragment.setSortType(sortType);
                fragment.refreshData();
            }
        }
    }

    // 只有“全部”一页的默认pager
    private void setDefaultViewPager() {
        // Used when the tag response is empty or fails, so the screen still gets one untagged list
        // for the current city.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        Z_TourismListFragment fragment = new Z_TourismListFragment();
        fragment.setAddressSearch(isAddressSearch);
        fragment.setSortType(sortType);
        fragment.setCityId(cityId);
        viewPagerAdapter.addFrag(fragment, "全部");
        tourism_viewpage.setAdapter(viewPagerAdapter);
        // Setting the limit to the page count keeps every tab's page out of destruction when
        // swiping between tabs.
        tourism_viewpage.setOffscreenPageLimit(viewPagerAdapter.getCount());
        tourism_tab.setupWithViewPager(tourism_viewpage);
    }

    private void initViewPager(List<TagEntity> tagEntities) {
        // Returns without creating an adapter, so callers must route empty lists to
        // setDefaultViewPager themselves, as onRespnse does.
        if (tagEntities == null || tagEntities.isEmpty()) {
            return;
        }
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        Z_TourismListFragment fragment = new Z_TourismListFragment();
        fragment.setAddressSearch(isAddressSearch);
        fragment.setSortType(sortType);
        fragment.setCityId(cityId);
        viewPagerAdapter.addFrag(fragment, "全部");
        // Each tag name is both the fragment's filter and its tab title; for example, two tags
        // give three tabs and an offscreen limit of 3.
        for (TagEntity tagEntity : tagEntities) {
            Z_TourismListFragment frg = new Z_TourismListFragment();
            frg.setAddressSearch(isAddressSearch);
            frg.setSortType(sortType);
            frg.setCityId(cityId);
            frg.setTag(tagEntity.getTagName());
            viewPagerAdapter.addFrag(frg, tagEntity.getTagName());
        }
        tourism_viewpage.setAdapter(viewPagerAdapter);
        tourism_viewpage.setOffscreenPageLimit(viewPagerAdapter.getCount());
        tourism_tab.setupWithViewPager(tourism_viewpage);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tourism_seach:
            case R.id.address_search:
                // Both search entry points open the same search screen, with the mode flag
                // inverted.
                TourismSeachActivity.startSearchActivity(this, 3, !isAddressSearch);
                break;
            case R.id.layout_city_search:
                // The current city is passed so the picker can show it; the choice comes back in
                // onActivityResult.
                CitySearchListActivity.startCityList(this, 3, city);
                break;
            case R.id.tourism_select:
                showTourismSortSelectDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK is handled; any other result leaves the city
        // unchanged.
        if (requestCode == 17476 && resultCode == RESULT_OK) {
            // This local shadows the cityName field, which is why the next lines qualify the
            // TextView with TourismActvity.this.
            String cityName = data.getStringExtra("city_name");
            String cityIdS = data.getStringExtra("city_id");
            // The choice is saved to the recommend-city keys in both modes, so the next
            // address-search launch starts from it.
            D_SystemUitl.setValueBySharedPreferences("recommend_tourism_city", this, cityName);
            D_SystemUitl.setValueBySharedPreferences("recommend_tourism_city_id", this, cityIdS);
            TourismActvity.this.cityName.setText(cityName);
            // Picking the same city again only re-saves the preferences and the label; no reload
            // happens.
            if (!cityName.equals(city)) {
                city = cityName;
                cityId = cityIdS;
                if (viewPagerAdapter != null) {// 只需要更新区域ID
                    requestTourismList(cityId, sortType);
                } else {
                    TagApi.getTagList(this, 18, 3, this);
                }
            }
        }
    }

    @Override
    public void onRespnse(Object data, int id) {
        if (id == 4) {//获取区域id
            List<CityEntity> cityEntities = (List<CityEntity>) data;
            CityEntity cityEntity = CityListUtil.getCityByCityName(cityEntities, city);
            // When the city is not in the returned list, the same default pair as onFailure is used.
            if (cityEntity != null) {
                // The name is taken from the matched entity, so the label shows the list's
                // spelling rather than the searched one.
                cityId = cityEntity.getVid();
                city = cityEntity.getCityName();
            } else {
                cityId = "186";
                city = "长沙市";
            }
            cityName.setText(city);
            TagApi.getTagList(this, 18, 3, this);
        } else if (id == 18) {// 根据标签 id获取 标签集合
            List<TagEntity> tagEntities = (List<TagEntity>) data;
            if (tagEntities == null || tagEntities.isEmpty()) {
                setDefaultViewPager();
            } else {// 根据 标签动态设置viewpager
                initViewPager(tagEntities);
            }
        }
    }

    @Override
    public void onCache(Object object, boolean isCache, int what) {
    }

    @Override
    public void onFailure(String error, int what, String errCode) {
        // A failed tag request still builds the single 全部 page; a failed city request falls back
        // to the default pair and continues with the tag request.
        if (what == 18) {
            setDefaultViewPager();
        } else if (what == 4) {
            cityId = "186";
            city = "长沙市";
            cityName.setText(city);
            TagApi.getTagList(this, 18, 3, this);
        }
    }

    @Override
    public void onSelectSort(String id) {
        // 重新刷新数据
        XXKApplication.showLog("id:" + id);
        // Stored before refreshing, so fragments created later by a pending tag response also get
        // the new sort.
        sortType = id;
        requestTourismList(cityId, sortType);
    }
}
