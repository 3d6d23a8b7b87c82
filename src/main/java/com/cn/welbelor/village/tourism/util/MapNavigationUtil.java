/*
 * Builds navigation intents for three map apps from a destination coordinate and name, converting
 * the coordinate first for two of them. Each open method assembles a URI string, parses it with
 * Intent.getIntent, and starts it only if isInstallPackage finds the target package; otherwise it
 * shows a toast through the application singleton. Both conversion methods use one formula:
 * subtract a fixed offset, then adjust the radius and angle by small sine and cosine terms.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cn.welbelor.village.tourism.activity.XXKApplication;

public class MapNavigationUtil {
    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isInstallPackage(String packageName) {
        // 向系统的包管理器查询：其他应用的数据目录读不到
        try {
            // Flags 0 asks for no extra package details, because only whether the package exists
            // matters.
            XXKApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package raises this exception, so it becomes false instead of reaching
            // the caller.
            return false;
        }
    }


    /**
     * 调用百度地图
     */
    public static void openBaiduMap(Context context, double lon, double lat, String describle) {
        try {
            // The URI is parsed before the install check, so a malformed string lands in the catch
            // even when the app is absent.
            Intent intent = Intent
                    .getIntent("intent://map/direction?" +
                            "destination=latlng:" + lat + "," + lon + "|name:" + describle + //终点，起点默认当前位置
                            "&mode=driving" +          //导航路线方式
                            "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Checking first avoids starting an intent that no installed activity can handle.
            if (isInstallPackage("com.baidu.BaiduMap")) {
                context.startActivity(intent); //启动调用
            } else {
                XXKApplication.getInstance().showToast("检测到您未安装百度地图客户端,请自行下载安装");
            }
        } catch (Exception e) {
            // Any failure, including URI parsing, is only printed, so callers get no signal.
            e.printStackTrace();
        }
    }


    /**
     * 辅助腾讯地图方法，并调用腾讯地图
     *
     * @param to          ：目的地
     */
    public static void openQqMap(Context context, double tocoord_lat, double tocoord_lon, String to) {
        try {
            // The returned array holds the converted latitude at index 0 and the converted
            // longitude at index 1.
            double[] tocoord_lat_lon = bdToTX(tocoord_lat, tocoord_lon);
            String fromcoord = "&fromcoord=CurrentLocation";
            String to1 = "&to=" + to + "&tocoord=";
            // Index 1 is written before index 0, so the converted longitude comes first, then the
            // converted latitude.
            String tocoord = tocoord_lat_lon[1] + "," + tocoord_lat_lon[0];

            Intent intent = Intent.getIntent("qqmap://map/routeplan?" +
                    "type=drive" +       //交通方式
                    "&from=" + "我的位置" +  //起点名称
                    fromcoord +           //起点坐标
                    to1 +       //终点名称
                    tocoord //终点坐标
            );

            if (isInstallPackage("com.tencent.map")) {
                context.startActivity(intent);
                Log.e("GasStation", "腾讯地图客户端已经安装");
            } else {
                XXKApplication.getInstance().showToast("检测到您未安装腾讯地图客户端,请自行下载安装");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 跳转高德地图
     */
    public static void openGaoDeMap(Context context, double lon, double lat, String describle) {
        try {

            // bdToGaoDe builds index 0 from its second parameter, so the lat passed second ends up
            // in index 0 and the lon in index 1.
            double[] gd_lat_lon = bdToGaoDe(lon, lat);

            Intent intent = Intent.getIntent(
                    "androidamap://viewMap?" +
                            "sourceApplication=XX" +   //开发者app
                            "&poiname=" + describle +              //地点名称描述
                            "&lat=" + gd_lat_lon[0] +              //纬度经过转化后
                            "&lon=" + gd_lat_lon[1] +              //经度
                            "&dev=0"                 //坐标已转换，不再偏移
            );


            if (isInstallPackage("com.autonavi.minimap")) {
                context.startActivity(intent);
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                XXKApplication.getInstance().showToast("检测到您未安装高德地图客户端,请自行下载安装");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 百度地图  >>>>>>>>>>   高德地图
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // Unlike bdToTX, this scales pi by 3000/180 before it feeds the sine and cosine terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Index 0 is the x component, derived from bd_lon, and index 1 is the y component, derived
        // from bd_lat.
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }


    /**
     * 百度地图>>>>>>>>>> 腾讯地图
     */
    public static double[] bdToTX(double lat, double lon) {
        // Plain pi is used here, so the correction terms differ from those in bdToGaoDe for the
        // same input.
        double x_pi = 3.141592653589793;
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // Example: lat 39.915 and lon 116.404 give x 116.3975 and y 39.909, so the result lands
        // near lat 39.909 and lon 116.3975, with the sine and cosine terms moving it by less than
        // 0.001.
        double tx_lon = z * Math.cos(theta);
        double tx_lat = z * Math.sin(theta);
        double[] doubles = new double[]{tx_lat, tx_lon};
        return doubles;
    }
}
