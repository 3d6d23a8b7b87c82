/*
 * Holds HotActivityModel items in lst, which is reachable both as a public field and through its
 * accessors.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class HotActivityListModel {
   public  List<HotActivityModel> lst;

public List<HotActivityModel> getLst() {
    return lst;
}

public void setLst(List<HotActivityModel> lst) {
    this.lst = lst;
}

}
