/*
 * Holds hot-village entries as a concrete ArrayList, null until setHotVillage is called.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.ArrayList;

public class VillageListViewModel {
    private ArrayList<HotVillageEntity> hotVillage;


    public ArrayList<HotVillageEntity> getHotVillage() {
        return hotVillage;
    }

    public void setHotVillage(ArrayList<HotVillageEntity> hotVillage) {
        this.hotVillage = hotVillage;
    }
}
