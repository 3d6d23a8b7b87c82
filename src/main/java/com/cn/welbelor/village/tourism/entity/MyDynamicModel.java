/*
 * Holds the list of DynamicEntity named personalDynList; the getter and setter share one
 * reference, so a change made through either is visible through both.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MyDynamicModel {
    
    private List<DynamicEntity> personalDynList;

    public List<DynamicEntity> getPersonalDynList() {
        return personalDynList;
    }
    
    public void setPersonalDynList(List<DynamicEntity> personalDynList) {
        this.personalDynList = personalDynList;
    }

    
}
