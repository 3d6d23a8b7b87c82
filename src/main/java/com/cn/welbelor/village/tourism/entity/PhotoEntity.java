/*
 * Pairs an int photo resource with a String photo URL as two independent fields with plain
 * accessors; nothing here chooses between them.
 */
package com.cn.welbelor.village.tourism.entity;

public class PhotoEntity {
    private int photoRes;
    private String photoUrl;

    public int getPhotoRes() {
        return photoRes;
    }

    public void setPhotoRes(int photoRes) {
        this.photoRes = photoRes;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
