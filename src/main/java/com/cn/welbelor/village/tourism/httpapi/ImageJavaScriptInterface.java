/*
 * Lets script in a WebView page hand image addresses to native code. addImageUrl builds an ordered
 * list, and openImage opens ImageBrowseActivity at the tapped image's index in that list. Both
 * calls must reach this same instance.
 */
package com.cn.welbelor.village.tourism.httpapi;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cn.welbelor.village.tourism.activity.ImageBrowseActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;

import java.util.ArrayList;

/**
 * webView中图片点击响应事件
 */
public class ImageJavaScriptInterface{
    private Context context;
    private ArrayList<String> photoUrls;
    
    public ImageJavaScriptInterface(Context _context){
        this.context=_context;
        photoUrls=new ArrayList<>();
    }
    
    @JavascriptInterface
    public void openImage(String img){
        XXKApplication.showLog("图片地址:"+img);
        int pos=photoUrls.indexOf(img);
        // An address that was never added, for example one rejected by addImageUrl's filter, falls
        // back to the first image.
        if(pos<0){
            pos=0;
        }
        ImageBrowseActivity.startImageBrowse(context,pos,photoUrls);
    }
    
    @JavascriptInterface
    public void addImageUrl(String url){
        XXKApplication.showLog("添加的图片地址:"+url);
        if(!TextUtils.isEmpty(url) && url.contains("http")){
            this.photoUrls.add(url);
        }
    }
}
