/*
 * Shares a title, text and link to a social platform through the Umeng ShareAction builder. share
 * maps an integer code to a platform, and shareApi builds and sends the request, reporting the
 * outcome as a toast on the calling activity. The attached image is always the launcher icon.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtil {

    public static void share(final Activity activity, int type, String title, String res, String des, String url) {
        XXKApplication.showLog("url:" + url);
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        // Codes 0 to 4 select WeChat, WeChat Moments, QQ, Qzone and Sina; any other value keeps
        // the WeChat default.
        switch (type) {
            case 0:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 3:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case 4:
                share_media = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }
        shareApi(activity, share_media, title, res, des, url);
    }

    private static void shareApi(final Activity activity, SHARE_MEDIA share_media, String title, String res, String des, String url) {
        // Title, description and target URL are passed through as given. Each listener callback
        // shows a short toast naming the platform, for success, failure or cancel.
        new ShareAction(activity).setPlatform(share_media).withTitle(title).withText(des)
                .withExtra(new UMImage(activity, R.mipmap.ic_launcher)).withTargetUrl(url).setListenerList(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(activity, share_media + " 分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(activity, share_media + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity, share_media + "取消分享", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }
}
