/*
 * Lists recommendation groups, each row holding a ConvenientBanner that pages through that group's
 * banners. getView reuses the view holder kept as the row tag. On every bind it gives the banner
 * the entity's banner list, together with a creator that builds RuralRecommendBannerView pages,
 * and then sets the two indicator drawables.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.RuralRecommendEntity;
import com.cn.welbelor.village.tourism.widget.RuralRecommendBannerView;
import com.cn.welbelor.village.tourism.widget.convenientbanner.ConvenientBanner;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.List;

public class RuralRecommendAdapter extends BaseAdapter {
	private List<RuralRecommendEntity> recommendEntities = null;
	private Context context;

	public RuralRecommendAdapter(Context context, List<RuralRecommendEntity> datas) {
		this.context = context;
		this.recommendEntities = datas;
	}

	@Override
	public int getCount() {
		return recommendEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RuralRecommendViewHolder recommendViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_village_recommend_item, parent, false);
			recommendViewHolder = new RuralRecommendViewHolder(convertView);
			convertView.setTag(recommendViewHolder);
		} else {
			recommendViewHolder = (RuralRecommendViewHolder) convertView.getTag();
		}
		// setPages runs on every bind, not only when a row is inflated, so a recycled row switches
		// to the banners of the position now shown.
		recommendViewHolder.banner.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new RuralRecommendBannerView();
			}
		}, recommendEntities.get(position).getRecommendBanners());
		// The indicator drawables are likewise applied again on every bind.
		recommendViewHolder.banner.setPageIndicator(new int[]{R.drawable.bg_gray_circle,R.drawable.bg_blue_circle});
		return convertView;
	}

	/**
	 * Holds the row's views, found once when the row is inflated.
	 */
	public static final class RuralRecommendViewHolder {
		TextView tvRecommendType;//类型
		ConvenientBanner banner;//轮播图

		public RuralRecommendViewHolder(View view) {
			tvRecommendType = (TextView) view.findViewById(R.id.recommend_type);
			banner = (ConvenientBanner) view.findViewById(R.id.recommend_banner);
		}
	}
}
