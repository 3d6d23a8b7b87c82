/*
 * Holds a list of MagazineModel in lst, which is null until the setter runs.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MagazineModelList {

    private List<MagazineModel> lst;

    public List<MagazineModel> getLst() {
        return lst;
    }

    public void setLst(List<MagazineModel> lst) {
        this.lst = lst;
    }
}
