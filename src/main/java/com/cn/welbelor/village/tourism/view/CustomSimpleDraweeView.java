/*
 * A Fresco SimpleDraweeView that can ask the Qiniu image service for a resized copy, by adding an
 * imageView2 query to the URL before loading.
 */
package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.facebook.drawee.view.SimpleDraweeView;

public class CustomSimpleDraweeView extends SimpleDraweeView {
    public CustomSimpleDraweeView(Context context) {
        super(context);
    }

    public CustomSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    /**
     * 设置七牛云图片！
     * @param imgUrl
     * @param isQiniu   是否 是七牛云图片
     * @param width     图片宽度
     * @param height    图片高度
     */
    public void setImageURIToQiNiu(String imgUrl,boolean isQiniu,int width,int height){
        Uri uri = null;
        if (isQiniu){
            // Width and height are doubled in the request: a.jpg at 100 by 50 becomes
            // a.jpg?imageView2/0/w/200/h/100.
            uri = Uri.parse(imgUrl+"?imageView2/0/w/"+width*2+"/h/"+height*2);
            XXKApplication.showLog(imgUrl+"?imageView2/0/w/"+width*2+"/h/"+height*2);
        }else{
            uri = Uri.parse(imgUrl);
        }
        setImageURI(uri);

    }


    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Only delegates to the superclass, so every load, including the one from
        // setImageURIToQiNiu, behaves as in SimpleDraweeView.
        super.setImageURI(uri, callerContext);
    }
}
