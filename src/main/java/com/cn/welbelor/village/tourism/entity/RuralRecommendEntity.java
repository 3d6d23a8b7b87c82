package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RuralRecommendEntity {

    private List<RuralRecommendBannerEntity> recommendBanners;

    public List<RuralRecommendBannerEntity> getRecommendBanners() {
        return recommendBanners;
    }

    public void setRecommendBanners(List<RuralRecommendBannerEntity> recommendBanners) {
        this.recommendBanners = recommendBanners;
    }
}
