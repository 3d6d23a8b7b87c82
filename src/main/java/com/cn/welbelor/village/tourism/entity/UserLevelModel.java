package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLevelModel {

    private String imageUrl;
    private String levelName;
    private String levelRequest;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelRequest() {
        return levelRequest;
    }

    public void setLevelRequest(String levelRequest) {
        this.levelRequest = levelRequest;
    }
}
