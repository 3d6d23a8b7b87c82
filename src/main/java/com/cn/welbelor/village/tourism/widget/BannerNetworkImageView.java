/*
 * Supplies banner pages that each show one image loaded from a URL string: createView inflates and
 * keeps the image view, and UpdateUI points it at the given address.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.Holder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerNetworkImageView implements Holder<String> {
    private SimpleDraweeView draweeView;

    @Override
    public View createView(Context context) {
        draweeView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.z_banner_imageview, null);
        return draweeView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
       // Relies on createView having run first on this holder, since draweeView is only assigned
       // there.
       DraweeController draweeController = Fresco.newDraweeControllerBuilder()
               .setUri(data).build();
         draweeView.setController(draweeController);
    }
}
