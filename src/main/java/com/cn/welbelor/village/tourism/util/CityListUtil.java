/*
 * Looks up city entities by exact name, either in a given list or in the cached list held by
 * CityListApi. When no cache exists, the context overloads start a fetch with the callback and
 * return at once, so callers must look up again once the callback fires.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.httpapi.CityListApi;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.Iterator;
import java.util.List;

/**
 * 城市列表的工具类
 */

public class CityListUtil {
    /**
     * 依据cityName从cityList查找到对应cityId
     *
     * @param cityList 城市list列表
     * @param cityName 城市名称
     * @return
     */
    public static String getCityIdByCityName(List<CityEntity> cityList, String cityName) {
        if(cityList == null || cityList.isEmpty()) {
            return null;
        }

        // The first entity whose name equals cityName wins; no match returns null, as the null or
        // empty list does.
        for(CityEntity cityEntity : cityList) {
            if(cityEntity.getCityName().equals(cityName)) {
                return cityEntity.getVid();
            }
        }

        return null;
    }

    public static String getCityIdByCityName(Context context, String cityName, D_NetWorkNew.CallBack callBack) {
        String cityId = null;
        // Without a cache the request only starts, and null comes back on this call.
        if(CityListApi.hasCityListCache()) {
            List<CityEntity> cityList = CityListApi.getCacheCityList();
            cityId = getCityIdByCityName(cityList, cityName);
        } else {
            CityListApi.getCityList(context, 4, callBack);
        }

        return cityId;
    }

    /**
     * Unlike the id lookup, this never returns null: a miss or an empty list yields a new default
     * entity each call.
     */
    public static CityEntity getCityByCityName(List<CityEntity> cityList, String cityName) {
        if(cityList != null && !cityList.isEmpty()) {
            for(CityEntity cityEntity : cityList) {
                if(cityEntity.getCityName().equals(cityName)) {
                    return cityEntity;
                }
            }
        }

        // 未找到时默认返回长沙市
        CityEntity cityEntity = new CityEntity();
        cityEntity.setCityName("长沙市");
        cityEntity.setVid("186");
        return cityEntity;
    }

    public static CityEntity getCityByCityName(Context context, String cityName, D_NetWorkNew.CallBack callBack) {
        CityEntity cityEntity = null;
        // Null is still possible here: without a cache the fetch starts and null is returned, not
        // the default entity.
        if(CityListApi.hasCityListCache()) {
            List<CityEntity> cityList = CityListApi.getCacheCityList();
            cityEntity = getCityByCityName(cityList, cityName);
        } else {
            CityListApi.getCityList(context, 4, callBack);
        }

        return cityEntity;
    }

}
