/*
 * Holds one list of FansEntity; the getter hands back the stored reference, which is null until
 * set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class FansModel {

    private List<FansEntity> fansList;

    public List<FansEntity> getFansList() {
        return fansList;
    }

    public void setFansList(List<FansEntity> fansList) {
        this.fansList = fansList;
    }

}
