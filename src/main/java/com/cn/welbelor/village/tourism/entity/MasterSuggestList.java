/*
 * Holds a list of MasterSuggestModel in lst; the getter returns the stored reference, not a copy.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MasterSuggestList {

    private List<MasterSuggestModel> lst;

    public List<MasterSuggestModel> getLst() {
        return lst;
    }

    public void setLst(List<MasterSuggestModel> lst) {
        this.lst = lst;
    }

}
