/*
 * Main screen with three tabs in a FragmentTabHost, which also locates the user's city and stores
 * it in shared preferences. It reads the banner extras sent by D_LoadingActivity and passes them
 * to D_ViewUtil.messageData after the tabs are built. Location results arrive in
 * onReceiveLocation, and the client stops after the first usable fix. A city match, whether
 * returned directly by CityListUtil or found in a city list delivered under request code 4 in
 * onRespnse, is saved as "app_location_city" and "app_location_id". A second back press within two
 * seconds exits and clears both values.
 */
package com.cn.welbelor.village.tourism.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.frg.home.D_DestinationFragment;
import com.cn.welbelor.village.tourism.frg.home.D_HomePageFragment;
import com.cn.welbelor.village.tourism.frg.home.D_UserCenterFragment;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.CityListUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.List;

public class D_MainPageActivity extends MainActivity implements BDLocationListener, D_NetWorkNew.CallBack {
    private LayoutInflater mLayoutInflater;
    private FragmentTabHost mTabHost;
    private String locationCity = null;
    /**
     * These three arrays are parallel: index i gives tab i its fragment, icon and label. initView
     * loops over the length of mFragmentArray, so the other two arrays must be at least that long.
     */
    private Class[] mFragmentArray = {D_HomePageFragment.class, D_DestinationFragment.class, D_UserCenterFragment.class};
    private int[] mImageArray = {R.drawable.tab_home_btn, R.drawable.tab_message_btn, R.drawable.tab_more_btn};
    private String[] mTextArray = {"推荐", "目的地", "我的"};
    private int typeId;
    private String vid;
    private String detailUrl;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long mExitTime = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_layout);
        // The keys are this class's simple and canonical names, which D_LoadingActivity uses when
        // the banner is tapped. Without those extras, typeId is 0 and vid and detailUrl are null.
        typeId = getIntent().getIntExtra(getClass().getSimpleName(), 0);
        vid = getIntent().getStringExtra(getClass().getCanonicalName());
        detailUrl = getIntent().getStringExtra("detailUrl");
        initView();
        loadData();
        D_ViewUtil.messageData(this,typeId,vid,detailUrl,null);
    }

    private void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before addTab; tab fragments are placed into R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
        }
    }

    /**
     * Registers this activity before starting the shared location client so fixes from the start
     * reach onReceiveLocation; onDestroy unregisters it.
     */
    protected void loadData() {
        XXKApplication.getInstance().mLocationClient.registerLocationListener(this);
        XXKApplication.getInstance().mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        XXKApplication.getInstance().mLocationClient.unRegisterLocationListener(this);
        super.onDestroy();
    }


    private View getTabItemView(int index) {
        View view = mLayoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        ImageView view1 = (ImageView) view.findViewById(R.id.message_point_img);
        textView.setText(mTextArray[index]);
        return view;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only GPS, network and offline fix types count; any other result is ignored and the
        // client keeps running.
        int type = bdLocation.getLocType();
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation) {
            XXKApplication.getInstance().setBdLocationResult(bdLocation);
            XXKApplication.getInstance().mLocationClient.stop();
            String city = bdLocation.getCity();
            // Falls back to "长沙市" when no city name comes back, so locationCity is never empty
            // after a usable fix.
            if (TextUtils.isEmpty(city) || city.equals("未知地址")) {
                city = "长沙市";
            }
            locationCity = city;
            CityEntity cityEntity = CityListUtil.getCityByCityName(this, locationCity, this);
            if (cityEntity != null) {
                D_SystemUitl.setValueBySharedPreferences("app_location_city", this, cityEntity.getCityName());
                D_SystemUitl.setValueBySharedPreferences("app_location_id", this, cityEntity.getVid());
            }
        }
    }


    /**
     * Request 4 carries a list of CityEntity; the entry matching locationCity is saved to the same
     * two preferences as in onReceiveLocation, and no match leaves them unchanged.
     */
    @Override
    public void onRespnse(Object response, int request) {
        switch (request) {
            case 4:
                List<CityEntity> cityList = (List<CityEntity>) response;
                CityEntity cityEntity = CityListUtil.getCityByCityName(cityList, locationCity);
                if (cityEntity != null) {
                    D_SystemUitl.setValueBySharedPreferences("app_location_city", this, cityEntity.getCityName());
                    D_SystemUitl.setValueBySharedPreferences("app_location_id", this, cityEntity.getVid());
                }
                break;
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int requestCode) {

    }

    @Override
    public void onFailure(String err, int requestCode, String errCode) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Trace: a press at time t more than 2000 ms after mExitTime shows the toast and sets
        // mExitTime to t. A press at t + 1500 exits, while one at t + 2500 shows the toast again.
        // Returning true consumes the back key, so the default handling never runs.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if((System.currentTimeMillis()-mExitTime) > 2000){
                Toast.makeText(this, "下乡客不想离开你", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
                // Clears the stored city name and id on exit.
                D_SystemUitl.setValueBySharedPreferences("app_location_id", this, "");
                D_SystemUitl.setValueBySharedPreferences("app_location_city", this, "");
                finish();
            }
            return true;
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
