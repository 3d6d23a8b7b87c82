/*
 * Serializable pairing of one province string with its list of OpenCityModel;
 * OpenProvinceModelList holds several of these, which gives a province-then-city nesting.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class OpenCityModelList implements  Serializable{

    private String province;
    private List<OpenCityModel> lst;
    public List<OpenCityModel> getLst() {
        return lst;
    }
    public void setLst(List<OpenCityModel> lst) {
        this.lst = lst;
    }
    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    
}
