/*
 * Holds a private list of HotTopicModel, the same element type that ProjectList and MainViewModel
 * use.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class HotTopicListModel {

    private List<HotTopicModel> lst;

    public List<HotTopicModel> getLst() {
        return lst;
    }

    public void setLst(List<HotTopicModel> lst) {
        this.lst = lst;
    }
}
