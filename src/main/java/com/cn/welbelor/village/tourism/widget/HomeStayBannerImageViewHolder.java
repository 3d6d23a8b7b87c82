/*
 * Shows a home stay banner page as one image taken from the entity's original-image address:
 * createView inflates and keeps the image view, and UpdateUI loads into it.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.HomeStayBannerEntity;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeStayBannerImageViewHolder implements Holder<HomeStayBannerEntity> {
    private SimpleDraweeView draweeView;

    @Override
    public View createView(Context context) {
        draweeView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.z_banner_imageview, null);
        return draweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeStayBannerEntity data) {
        String url = data.getOriginalImg();
        // A null or empty address leaves the view showing whatever it had before.
        if (!TextUtils.isEmpty(url)) {
            draweeView.setImageURI(Uri.parse(url));
        }

    }
}
