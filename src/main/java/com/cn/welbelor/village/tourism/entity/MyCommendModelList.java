/*
 * Serializable holder of MyCommendModel items; myCommendList is public, so it can be read or
 * replaced without the accessors.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class MyCommendModelList implements  Serializable{

    public List<MyCommendModel> myCommendList;

    public List<MyCommendModel> getMyCommendList() {
        return myCommendList;
    }

    public void setMyCommendList(List<MyCommendModel> myCommendList) {
        this.myCommendList = myCommendList;
    }

    
}
