package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 启动页 / 首页 / 目的地的广告图。channelId 决定点击后打开的详情页，typeId 为广告类型。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerEntity {

    private String bigimageUrl;
    private int channelId;
    private String detailUrl;
    private String imageUrl;
    private String isSuggest;
    private String title;
    private String typeId;
    private String vid;

    public String getBigimageUrl() {
        return bigimageUrl;
    }

    public void setBigimageUrl(String bigimageUrl) {
        this.bigimageUrl = bigimageUrl;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(String isSuggest) {
        this.isSuggest = isSuggest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
