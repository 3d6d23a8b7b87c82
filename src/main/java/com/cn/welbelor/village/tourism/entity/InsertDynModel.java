package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsertDynModel {

    private String content;
    private List<UserPhotoModel> photoUrls;
    private String releaseSite;
    private String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<UserPhotoModel> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<UserPhotoModel> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getReleaseSite() {
        return releaseSite;
    }

    public void setReleaseSite(String releaseSite) {
        this.releaseSite = releaseSite;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
