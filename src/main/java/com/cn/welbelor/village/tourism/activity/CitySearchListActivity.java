/*
 * Shows a city picker and returns the chosen name and id to the caller through
 * startActivityForResult with REQUEST_SELECT_CITY. initData reads the current city and a type,
 * adds a nationwide header row for most types, starts location through the application's shared
 * client and requests the city list. onRespnse then sorts the list by pinyin and fills the
 * adapter. Location and the list can arrive in either order, so both onReceiveLocation and
 * onRespnse try to match the located city to a list id and store it as a tag on addressLocation.
 * Picking a row, the header or the located city puts city_name and city_id into the launching
 * Intent and finishes with RESULT_OK.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.adapter.CityListAdapter;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.httpapi.CityListApi;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.PinyinUtils;
import com.cn.welbelor.village.tourism.util.TextVIewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市搜索列表
 */

public class CitySearchListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack,BDLocationListener,CityListAdapter.OnCityClickListener,View.OnClickListener {

    /**
     * Request code used by both startCityList overloads; the caller receives the result under this
     * code.
     */
    public static final int REQUEST_SELECT_CITY = 0X4444;
    /**
     * Works out to 1, 3, 4, 5 and 6. getCityListByType sends them to the server as they are,
     * except TYPE_DESTION_CITY, which getCityList turns into an unfiltered request and which also
     * leaves out the nationwide header.
     */
    public static final int TYPE_VILLAGE_CITY=1;                                            //村落城市
    public static final int TYPE_TOURISM_CITY=TYPE_VILLAGE_CITY+2;                          //旅游城市
    public static final int TYPE_HOMESTAY_CITY=TYPE_VILLAGE_CITY+3;                         //民宿城市
    public static final int TYPE_TICKET_CITY=TYPE_VILLAGE_CITY+4;                           //门票城市
    public static final int TYPE_DESTION_CITY=TYPE_VILLAGE_CITY+5;                         //目的地城市

    private LoadDataLayout loadDataLayout = null;

    /**
     * Stays null until the first list reply, so onReceiveLocation checks it before matching the
     * located city.
     */
    private List<CityEntity> mAllCities;    //所有的城市
    private CityListAdapter mCityAdapter = null;
    /**
     * Starts as the city extra. If that is empty, the first named location fills it and is pushed
     * to the adapter.
     */
    private String selectedCity = null;     //已选择的城市

    private ListView cityListView = null;
    /**
     * Inflated only when type is not TYPE_DESTION_CITY, so it is null in destination mode.
     */
    private View headView = null;           //头部View
    private TextView addressLocation;       //定位地址
    private TextView tvLocationFailTip;     //定位失败TIp
    private SideLetterBar sideLetterBar;    //字母索引栏
    private TextView letterOverlay;         //字母提示

    /**
     * Set once a named city is located; from then on onClickLocation returns that city instead of
     * locating again.
     */
    private boolean isLocationSuccess=false;//地理位置是否定位成功
    private String locationCity=null;//定位的城市

    /**
     * Kept so that the retry in onFailure reloads the same kind of list.
     */
    private int type=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_city_search);
        setTitleByHotel("选择城市");
        setBalckBtn();
        initViews();
        initData();
    }

    private void initViews(){
        loadDataLayout = (LoadDataLayout)findViewById(R.id.layout_data_load);
        addressLocation=(TextView) findViewById(R.id.location_address);
        addressLocation.setOnClickListener(this);
        tvLocationFailTip=(TextView)findViewById(R.id.tv_location_fail);
        tvLocationFailTip.setOnClickListener(this);


        cityListView = (ListView)findViewById(R.id.listview_all_city);

        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        letterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        sideLetterBar.setOverlay(letterOverlay);
        // Jumps the list to the adapter's position for the touched letter. The bar is shown only
        // in the onRespnse branch that builds mCityAdapter.
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                cityListView.setSelection(position);
            }
        });
    }

    /**
     * Ticks the header checkbox and shows the mark drawable at its right edge only when selected;
     * headView must already be inflated.
     */
    public void setHeadViewSelected(boolean isSelect){
        CheckBox cbAddress = (CheckBox)headView.findViewById(R.id.city_name);
        cbAddress.setChecked(isSelect);
        Drawable selectedMark = getResources().getDrawable(R.mipmap.ico_make);
        if(isSelect) {
            cbAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedMark, null);
        }else{
            cbAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Sends the current city and type and waits for a result. The Fragment overload below delivers
     * the result to the fragment instead of the activity.
     */
    public static void startCityList(Activity activity, int type, String cityName){
        Intent intent = new Intent(activity, CitySearchListActivity.class);
        intent.putExtra("city", cityName);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    public static void startCityList(Fragment activity, int type, String cityName){
        Intent intent = new Intent(activity.getActivity(), CitySearchListActivity.class);
        intent.putExtra("city", cityName);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    private void initData(){
        Intent intent = getIntent();
        selectedCity = intent.getStringExtra("city");
        type = intent.getIntExtra("type", 0);
        // Every type except destination gets a nationwide row as the list header, with its letter
        // and divider hidden. The row is ticked when the current city is "全国".
        if(type!=TYPE_DESTION_CITY) {                                                   //目的地不包含全部
            headView = LayoutInflater.from(this).inflate(R.layout.item_city_listview, null);
            cityListView.addHeaderView(headView);
            headView.findViewById(R.id.city_letter).setVisibility(View.GONE);
            headView.findViewById(R.id.divider).setVisibility(View.GONE);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nationwide comes back as the name "全国" with the id "0".
                    Intent intent = getIntent();
                    intent.putExtra("city_name", "全国");
                    intent.putExtra("city_id", "0");
                    // The same result code as onCityClick uses.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            if("全国".equals(selectedCity)) {
                setHeadViewSelected(true);
            }else{
                setHeadViewSelected(false);
            }
        }

        // The location row stays disabled until the first location callback enables it, so it
        // cannot be tapped before any result exists.
        addressLocation.setEnabled(false);
        XXKApplication.getInstance().mLocationClient.registerLocationListener(this);
        XXKApplication.getInstance().mLocationClient.start();

        // The letter bar stays hidden until a non-empty list arrives.
        sideLetterBar.setVisibility(View.GONE);
        getCityList(type);
    }

    /**
     * 获取城市列表
     * @param type
     */
    private void getCityList(int type){
        // Destination mode is requested like type 0, the list without a type argument. Both calls
        // use request code 1, which onRespnse and onFailure match.
        if(type==TYPE_DESTION_CITY){
            type=0;
        }
        if(type==0) {
            CityListApi.getCityList(this, 1, this);
        }else{
            CityListApi.getCityListByType(this, 1, type, this);
        }
    }

    /**
     * 设置城市中文拼音
     * @param citys
     */
    private void setCityListPinYin(List<CityEntity> citys){
        // Sets each city's pinyin from only the first character of its name, then sorts ascending
        // by that string. Null or empty input is left untouched.
        if(citys==null||citys.isEmpty()){
            return;
        }
        CityEntity cityEntity=null;
        String pinYin=null;
        int size=citys.size();
        for(int i=0;i<size;i++){
            cityEntity=citys.get(i);
            System.out.println("cityName:"+cityEntity.getCityName());
            pinYin= PinyinUtils.getPinyin(cityEntity.getCityName().charAt(0));
            System.out.println("pinYin:"+pinYin);
            // "长沙市" gets the fixed value "ChangSha" instead of the first-character lookup.
            if(cityEntity.getCityName().equals("长沙市")){
                cityEntity.setPinYin("ChangSha");
            }else {
                cityEntity.setPinYin(pinYin);
            }
        }
        // Sorts in place, so mAllCities is already ordered when the adapter is built from it.
        Collections.sort(citys, new Comparator<CityEntity>() {
            @Override
            public int compare(CityEntity lhs, CityEntity rhs) {
                return lhs.getPinYin().compareTo(rhs.getPinYin());
            }
        });
    }

    /**
     * 去除城市列表的某市
     * @param cityList
     * @param city
     */
    private void filterCityList(List<CityEntity> cityList,String city){
        // Removes only the first city whose name equals city and then stops iterating, so any
        // later duplicates stay.
        for(CityEntity cityInfo:cityList){
            if(cityInfo.getCityName().equals(city)){
                cityList.remove(cityInfo);
                break;
            }
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        if(request==1){
            List<CityEntity> cityList=(List<CityEntity>)response;
            if(cityList!=null&&!cityList.isEmpty()) {
                // Any "全部" entry is removed before sorting, leaving the header row as the only
                // nationwide choice.
                filterCityList(cityList,"全部");
                loadDataLayout.hideLoadData();
                sideLetterBar.setVisibility(View.VISIBLE);
                System.out.println("response:" + response);
                mAllCities = cityList;
                System.out.println("size:"+mAllCities.size());
                setCityListPinYin(mAllCities);

                mCityAdapter = new CityListAdapter(this, mAllCities);
                mCityAdapter.setSelectedCity(selectedCity);
                mCityAdapter.setOnCityClickListener(this);
                // 设置adapter
                cityListView.setAdapter(mCityAdapter);


                // If location finished before the list existed, the tag is still empty, so the
                // match is retried here. A city with no id keeps the "not open" hint text.
                String cityId=(String)addressLocation.getTag(R.id.city_id);
                if(TextUtils.isEmpty(cityId)){
                    if(!TextUtils.isEmpty(locationCity)){
                        String locationCityId= CityListUtil.getCityIdByCityName(cityList,locationCity);
                        if(!TextUtils.isEmpty(locationCityId)){
                            addressLocation.setTag(R.id.city_id,locationCityId);
                        }else{
                            addressLocation.setText(locationCity+"(当前城市未开通,请选择其它城市)");
                            TextVIewUtil.setTextViewFormatString(addressLocation, locationCity + "(当前城市未开通,请选择其它城市)", "(当前城市未开通,请选择其它城市)", Color.parseColor("#0B1E30"), 0.8f);
                        }
                    }
                }

            }else{
                // A null or empty reply still installs an empty adapter and hides the loading
                // view, while the letter bar stays hidden.
                loadDataLayout.hideLoadData();
                mAllCities=new ArrayList<CityEntity>();
                mCityAdapter = new CityListAdapter(this, mAllCities);
                mCityAdapter.setSelectedCity(selectedCity);
                mCityAdapter.setOnCityClickListener(this);
                // 设置adapter
                cityListView.setAdapter(mCityAdapter);
            }
        }
    }
    @Override
    public void onCache(Object response, boolean isExpried, int request) {

    }
    @Override
    public void onFailure(String err, int request, String errorCode) {
        if(request==1){
            // The failure view's retry shows loading again and repeats the request with the same
            // type.
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   loadDataLayout.setLoadingData();
                    getCityList(type);
                }
            });
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only GPS, network and offline fixes count. Any other code shows the failure hint and
        // leaves the client running.
        int type=bdLocation.getLocType();
        addressLocation.setEnabled(true);
        tvLocationFailTip.setEnabled(true);
        if(type==BDLocation.TypeGpsLocation||type==BDLocation.TypeNetWorkLocation||type==BDLocation.TypeOffLineLocation) {
            System.out.println("定位结果:"+bdLocation.getCity());
            locationCity = bdLocation.getCity();
            if (!TextUtils.isEmpty(locationCity)) {
                addressLocation.setText(locationCity);
                // If the list is already loaded, the id is matched now; otherwise onRespnse does
                // it later.
                if (mAllCities != null && !mAllCities.isEmpty()) {
                    String cityId = CityListUtil.getCityIdByCityName(mAllCities, locationCity);
                    if (!TextUtils.isEmpty(cityId)) {
                        addressLocation.setTag(R.id.city_id, cityId);
                    }else{
                        addressLocation.setText(locationCity+"(当前城市未开通,请选择其它城市)");
                        TextVIewUtil.setTextViewFormatString(addressLocation, locationCity + "(当前城市未开通,请选择其它城市)", "(当前城市未开通,请选择其它城市)", Color.parseColor("#0B1E30"), 0.8f);
                    }
                }
                // The located city becomes the selection only when the caller passed none.
                if(TextUtils.isEmpty(selectedCity)){
                    selectedCity=locationCity;
                    if(mCityAdapter!=null){
                        mCityAdapter.setSelectedCity(selectedCity);
                    }
                }
                isLocationSuccess=true;
                // Location stops after a named city is found; on failure the client keeps running
                // while this screen is open, and onDestroy stops it.
                XXKApplication.getInstance().mLocationClient.stop();
            }else{
                addressLocation.setText("当前无法获取地理位置信息");
                tvLocationFailTip.setVisibility(View.VISIBLE);
            }
        }else{
            addressLocation.setText("当前无法获取地理位置信息");
            tvLocationFailTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The client belongs to the application instance and outlives this screen, so the listener
        // is removed before the client is stopped.
        XXKApplication.getInstance().mLocationClient.unRegisterLocationListener(this);
        XXKApplication.getInstance().mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onCityClick(String name, String cityId) {
        // Writes into the launching Intent and returns it as the result, so the caller also gets
        // back the city and type extras it sent.
        Intent intent=getIntent();
        intent.putExtra("city_name",name);
        intent.putExtra("city_id", cityId);
        setResult(RESULT_OK, intent);
        finish();
    }


    protected void onClickLocation(){
        // After a successful location, a tap returns that city if it has an id, or shows a
        // not-open toast. Otherwise it restarts location unless the client is already running,
        // disabling both views until the next callback.
        if(isLocationSuccess&&!TextUtils.isEmpty(locationCity)){
            String cityId=(String)addressLocation.getTag(R.id.city_id);
            if(!TextUtils.isEmpty(cityId)) {
                Intent intent = getIntent();
                intent.putExtra("city_name", locationCity);
                intent.putExtra("city_id", cityId);
                setResult(RESULT_OK, intent);
                finish();
            }else{
                Toast.makeText(this,"当前城市暂未开通",Toast.LENGTH_SHORT).show();
            }
        }else{
            tvLocationFailTip.setVisibility(View.GONE);
            addressLocation.setText("正在定位中...");
            if(!XXKApplication.getInstance().mLocationClient.isStarted()){
                tvLocationFailTip.setEnabled(false);
                addressLocation.setEnabled(false);
                XXKApplication.getInstance().mLocationClient.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.location_address:
            case R.id.tv_location_fail:
                onClickLocation();
                break;
            default:
                break;
        }
    }
}
