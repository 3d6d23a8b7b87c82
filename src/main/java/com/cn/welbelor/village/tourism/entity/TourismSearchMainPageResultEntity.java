/*
 * Holds one group of search results with a title, an int type and a raw List. Since the list has
 * no element type, callers must cast each item themselves.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class TourismSearchMainPageResultEntity {
    
    private String typeTitle;
    private int type;
    private List typeList;
    
    public String getTypeTitle() {
        return typeTitle;
    }
    
    public void setTypeTitle(final String typeTitle) {
        this.typeTitle = typeTitle;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
    
    public List getTypeList() {
        return typeList;
    }
    
    public void setTypeList(final List typeList) {
        this.typeList = typeList;
    }
}
