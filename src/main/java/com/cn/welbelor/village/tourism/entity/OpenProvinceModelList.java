/*
 * Serializable top level holding OpenCityModelList entries, each a province with its cities, in
 * the field named list.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class OpenProvinceModelList implements  Serializable{

    private List<OpenCityModelList> list;

    public List<OpenCityModelList> getList() {
        return list;
    }

    public void setList(List<OpenCityModelList> list) {
        this.list = list;
    }

}
