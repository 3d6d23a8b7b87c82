/*
 * Shows a home banner image for a BannerEntity, choosing which of its two image addresses to load
 * by the type given at construction.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.Holder;

public class HomeBannerImageViewHolder implements Holder<BannerEntity> {
    CustomSimpleDraweeView draweeView;
    /**
     * Defaults to 0; only 1 selects the big-image URL, and any other value uses the regular image
     * URL.
     */
    int type=0;

    public HomeBannerImageViewHolder(){
    }

    public HomeBannerImageViewHolder(int type){
        this.type=type;
    }

    @Override
    public View createView(Context context) {
        draweeView = (CustomSimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.z_banner_imageview, null);
        return draweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerEntity data) {
        if(type==1) {
            // Both branches pass the application's width and a fixed 200 as the size arguments to
            // setImageURIToQiNiu.
            draweeView.setImageURIToQiNiu(data.getBigimageUrl(), true, XXKApplication.getInstance().getWidth(), 200);
        }else {
            draweeView.setImageURIToQiNiu(data.getImageUrl(), true, XXKApplication.getInstance().getWidth(), 200);
        }

    }
}
