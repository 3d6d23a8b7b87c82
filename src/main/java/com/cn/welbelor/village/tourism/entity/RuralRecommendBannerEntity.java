/*
 * Holds the title, price text and image URL of one rural recommendation banner as three String
 * fields with plain accessors.
 */
package com.cn.welbelor.village.tourism.entity;

public class RuralRecommendBannerEntity {
    private String ruralRecommentTitle;
    /**
     * The price is a String, so it is shown as given, and any arithmetic needs parsing by the
     * caller.
     */
    private String ruralPrices;
    private String ruralImgUrl;

    public String getRuralRecommentTitle() {
        return ruralRecommentTitle;
    }

    public void setRuralRecommentTitle(String ruralRecommentTitle) {
        this.ruralRecommentTitle = ruralRecommentTitle;
    }

    public String getRuralPrices() {
        return ruralPrices;
    }

    public void setRuralPrices(String ruralPrices) {
        this.ruralPrices = ruralPrices;
    }

    public String getRuralImgUrl() {
        return ruralImgUrl;
    }

    public void setRuralImgUrl(String ruralImgUrl) {
        this.ruralImgUrl = ruralImgUrl;
    }
}
