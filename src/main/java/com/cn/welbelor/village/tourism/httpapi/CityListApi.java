/*
 * Wraps the city-list endpoints in static helpers built on D_NetWorkNew. Each request method
 * creates an anonymous D_NetWorkNew subclass that supplies a relative path and GET as the method,
 * attaches a listener, and then calls start. The two cache helpers ask XXKApplication about a key
 * made from CommonAPinterface.VILLAGE_URL plus the GetCityList path. That path string therefore
 * has to stay identical in all four places it appears.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.List;

/**
 * 城市列表获取相关的接口
 */
public class CityListApi {

    /**
     * 获取城市列表数据
     * 
     * @param context  上下文
     * @param code     api接口code
     */
    public static void getCityList(final Context context, final int code, D_NetWorkNew.CallBack<CityEntity> callback){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, CityEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/City/GetCityList";
            }
        
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code,false);
    }
    
    /**
     * 获取城市列表数据(不处理回调结果)
     * 
     * @param context  上下文
     */
    public static void getCityList(final Context context){
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, CityEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return "/api/City/GetCityList";
            }
            
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        // All three callback methods are empty, so this overload only fires the request and its
        // caller gets neither data nor errors. start receives code 0 because no caller-supplied
        // code exists here.
        d_netWorkNew.setLister(new D_NetWorkNew.CallBack() {
            @Override
            public void onFailure(String err, int request, String errorCode) {

            }
            
            @Override
            public void onRespnse(Object response, int what) {
            
            }

            @Override
            public void onCache(Object response, boolean isFormCache, int what) {

            }

        });
        d_netWorkNew.start(0,false);
    }
    
    /**
     * 获取缓存中的城市列表数据
     */
    public static List<CityEntity> getCacheCityList(){
        String apiUrl = CommonAPinterface.VILLAGE_URL + "/api/City/GetCityList";
        // The cast is unchecked. Generics are erased, so a wrong element type fails only when an
        // element is used, while a result that is not a List throws ClassCastException right here.
        List<CityEntity> mCityList = (List<CityEntity>) XXKApplication.getInstance().getCacheObject(apiUrl, CityEntity.class, true);
        return mCityList;
    }
    
    /**
     * 检查是否存在城市列表缓存数据
     */
    public static boolean hasCityListCache(){
        // The key is built the same way as in getCacheCityList, so both methods look at one cache
        // entry.
        String apiUrl = CommonAPinterface.VILLAGE_URL + "/api/City/GetCityList";
        return XXKApplication.getInstance().hasCache(apiUrl);
    }

    /**
     * 获取城市列表数据(按指定类型获取城市列表数据)
     *
     * @param context  上下文
     * @param code     api接口code
     * @param callback api请求回调
     * @param type 城市列表类型
     */
    public static void getCityListByType(final Context context, final int code, int type, D_NetWorkNew.CallBack callback){
        // The type value is appended as a query parameter; for example, type 2 yields
        // /api/City/GetRealCityList?type=2. This path is not GetCityList, so the cache helpers
        // above never look at its results.
        String urlName = "/api/City/GetRealCityList?type=" + type;
        D_NetWorkNew d_netWorkNew =new D_NetWorkNew(context, CityEntity.class, true, true) {
            @Override
            protected String getUrl() {
                return urlName;
            }

            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }
        };
        d_netWorkNew.setLister(callback);
        d_netWorkNew.start(code,false);
    }
}
