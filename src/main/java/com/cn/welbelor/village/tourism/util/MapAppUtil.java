/*
 * Shows an action sheet with three map apps and forwards the choice to MapNavigationUtil with the
 * same coordinates and address.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class MapAppUtil {
    /**
     * The parameters are final so that the anonymous listener can capture them.
     */
    public static void openMap(final Activity activity, final double lon, final double lat, final String address) {

        AlertView alertView = new AlertView("选择地图导航", null,
                "取消导航", null,
                new String[]{"百度地图", "高德地图", "腾讯地图"},
                activity,
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The position indexes the option array in order, so 0, 1 and 2 pick the
                        // three apps; any other position matches no case and does nothing.
                        switch (position) {
                            case 0://百度地图
                                MapNavigationUtil.openBaiduMap(activity, lon, lat, address);
                                break;
                            case 1://高德地图
                                MapNavigationUtil.openGaoDeMap(activity, lon, lat, address);
                                break;
                            case 2://腾讯地图
                                MapNavigationUtil.openQqMap(activity, lon, lat, address);
                                break;
                        }
                    }
                });
        alertView.show();
    }
}
