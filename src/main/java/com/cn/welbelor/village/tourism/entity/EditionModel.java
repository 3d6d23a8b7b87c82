/*
 * Plain holder for app version data: each getter returns whatever its setter last stored, with no
 * checks or conversion.
 */
package com.cn.welbelor.village.tourism.entity;

/**
 * 实体类：APP版本信息
 */


public class EditionModel {
    /**
     * Until set, the int fields read 0 and the String fields read null, so an unfilled model
     * reports isForced 0 and state 0.
     */
    private int isForced;
    private String description;
    private String editionNum;
    private String downloadUrl;
    private int state;

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEditionNum() {
        return editionNum;
    }

    public void setEditionNum(String editionNum) {
        this.editionNum = editionNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
