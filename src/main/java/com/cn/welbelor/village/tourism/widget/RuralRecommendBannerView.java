/*
 * Builds a recommendation banner page from the village item layout and keeps references to its
 * title, price and picture views in fields.
 */
package com.cn.welbelor.village.tourism.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.RuralRecommendBannerEntity;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.Holder;

public class RuralRecommendBannerView implements Holder<RuralRecommendBannerEntity> {
    /**
     *村落标题
     */
    private TextView tvRecommendTitle;
    /**
     * 村落价格
     */
    private TextView tvRecommendPrices;
    /**
     * 村落图片
     */
    private ImageView ivRecommendPicture;

    @Override
    public View createView(Context context) {
        // Inflated with a null root, so the layout_ attributes on the item's root are not applied
        // at this point; the three ids below are looked up inside that inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_village_recommend_banner_item, null);
        tvRecommendTitle= (TextView) view.findViewById(R.id.recommend_title);
        tvRecommendPrices= (TextView) view.findViewById(R.id.recommend_prices);
        ivRecommendPicture= (ImageView) view.findViewById(R.id.recommend_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, RuralRecommendBannerEntity data) {

    }
}
