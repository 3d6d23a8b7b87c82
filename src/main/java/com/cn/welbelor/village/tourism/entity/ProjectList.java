/*
 * Serializable holder of HotTopicModel items in lst, the element type HotTopicListModel also
 * holds.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class ProjectList implements Serializable{

    private List<HotTopicModel> lst;

    public List<HotTopicModel> getLst() {
    	return lst;
    }

    public void setLst(List<HotTopicModel> lst) {
    	this.lst = lst;
    }
}
