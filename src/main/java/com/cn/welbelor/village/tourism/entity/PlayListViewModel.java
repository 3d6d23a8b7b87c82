/*
 * Serializable holder of HotPlayEntity items in a private hotPlay field; PlayList holds the same
 * type in a public field and does not implement Serializable.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class PlayListViewModel implements Serializable {

    private List<HotPlayEntity> hotPlay;

    public List<HotPlayEntity> getHotPlay() {
        return hotPlay;
    }

    public void setHotPlay(List<HotPlayEntity> hotPlay) {
        this.hotPlay = hotPlay;
    }

}
