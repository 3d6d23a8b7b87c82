/*
 * Builds a static-map image URL for one coordinate and hands it to a Fresco drawee view. The image
 * is as wide as the screen less a margin on each side, and it has a fixed height; the URL is
 * logged before it is loaded.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.net.Uri;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.facebook.drawee.view.SimpleDraweeView;

public class BDMapUtil {
    public static void loadBaiduMapAddressImage(Activity context, SimpleDraweeView draweeView, double lon, double lat) {

        // If dip2px gives 39 for 13 on a 1080-pixel-wide screen, the width is 1080 - 2 * 39 =
        // 1002.
        int imgWidth = DensityUtil.getScreenDisplayMetrics(context).widthPixels - DensityUtil.dip2px(context, 13.0F) * 2;
        int imgHeight = DensityUtil.dip2px(context, 100.0F);

        String ak = "YOUR_BAIDU_MAP_AK";
        // Longitude comes before latitude in both center and markers, so the single marker sits at
        // the map center; the zoom is fixed at 11.
        String addressImgUrl = CommonAPinterface.BAIDU_MAP_URL + "/staticimage/v2?ak=" + ak + "&mcode=F3:89:66:3B:17:8E:9D:A0:28:00:53:42:43:AE:EB:69:1E:C3:04:E3;com.cn.welbelor.village.tourism.activity&width=" + imgWidth + "&height=" + imgHeight + "&zoom=11&center=" + lon + "," + lat + "&markers=" + lon + "," + lat + "&markerStyles=-1,http://api.map.baidu.com/images/marker_red.png&scale=1";
        XXKApplication.showLog("addressImg:" + addressImgUrl);
        draweeView.setImageURI(Uri.parse(addressImgUrl));
    }
}
