/*
 * Holds a list of MyOrdersModel in lst, the same element type MyOrdersListModel holds.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MyOrderListModel {
    private List<MyOrdersModel> lst;

    public List<MyOrdersModel> getLst() {
        return lst;
    }

    public void setLst(List<MyOrdersModel> lst) {
        this.lst = lst;
    }
}
