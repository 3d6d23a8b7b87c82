/*
 * Wraps a list of DistrisctEntity; the getter returns the same list reference the setter stored,
 * not a copy.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class DistrisctInfoModel {
    private List<DistrisctEntity> districts;

    public List<DistrisctEntity> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrisctEntity> districts) {
        this.districts = districts;
    }
    
}
