/*
 * Fills a banner page with a home stay's picture, name and price. createView inflates the item
 * layout and keeps the three child views, and UpdateUI writes one entity's values into them.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

public class DestinationHomeStayBannerViewHolder implements Holder<HomeStayEntity> {
    private SimpleDraweeView homeStayImg;
    private TextView tvHomeStayName;
    private TextView tvHomeStayPrice;

    @Override
    public View createView(Context context) {
        // Inflated with a null root, so the layout_ attributes on the layout's root are not
        // resolved against a parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.d_destination_vp_item, null);
        homeStayImg= (SimpleDraweeView) view.findViewById(R.id.vp_img);
        tvHomeStayName= (TextView) view.findViewById(R.id.home_stay_name);
        tvHomeStayPrice= (TextView) view.findViewById(R.id.home_money);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeStayEntity data) {
        tvHomeStayName.setText(data.getName());
        tvHomeStayPrice.setText(String.valueOf(data.getPrice()));
        // With a null or empty image URL the image view is left untouched and keeps whatever it
        // showed before.
        if(!TextUtils.isEmpty(data.getImgUrl())){
            homeStayImg.setImageURI(Uri.parse(data.getImgUrl()));
        }
    }
}
