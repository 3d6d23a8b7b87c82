/*
 * Holds HotPlayEntity items in the public hotPlay field, which is also reachable through its
 * getter and setter.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class PlayList {
    public List<HotPlayEntity> hotPlay;

    public List<HotPlayEntity> getHotPlay() {
        return hotPlay;
    }

    public void setHotPlay(List<HotPlayEntity> hotPlay) {
        this.hotPlay = hotPlay;
    }
}
