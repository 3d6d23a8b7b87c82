/*
 * Holds a list of MyOrdersModel in lst, the element type MyOrderListModel also uses.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MyOrdersListModel {
    private List<MyOrdersModel> lst;

    public List<MyOrdersModel> getLst() {
        return lst;
    }

    public void setLst(List<MyOrdersModel> lst) {
        this.lst = lst;
    }
}
