package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
/** 疗养首页的轮播项；评论数与编号是整数，VillageRecuperateInforActivity 以 getIntExtra 读它们 */
public class NursingBanner implements Serializable {

    private static final long serialVersionUID = 1L;

    private int commentNum;
    private String imageUrl;
    private int nursingId;
    private String pageUrl;
    private String title;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNursingId() {
        return nursingId;
    }

    public void setNursingId(int nursingId) {
        this.nursingId = nursingId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
