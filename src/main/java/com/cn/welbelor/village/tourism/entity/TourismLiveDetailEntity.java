/*
 * Wraps one list of picture-and-text live detail entries. The getter returns the stored list
 * itself, which stays null until the setter runs.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class TourismLiveDetailEntity {
    
    private List<TourismPictureTextLiveDetailEntity> pictureTextLiveDetailList;
    
    public List<TourismPictureTextLiveDetailEntity> getPictureTextLiveDetailList() {
        return pictureTextLiveDetailList;
    }
    
    public void setPictureTextLiveDetailList(final List<TourismPictureTextLiveDetailEntity> pictureTextLiveDetailList) {
        this.pictureTextLiveDetailList = pictureTextLiveDetailList;
    }
}
