/*
 * Serializable holder of MyMessageModel items in the public field myMessagelst, which the
 * accessors read and replace directly.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class MyMessageListModel implements  Serializable{
    
    public List<MyMessageModel> myMessagelst;

    public List<MyMessageModel> getMyMessagelst() {
        return myMessagelst;
    }

    public void setMyMessagelst(List<MyMessageModel> myMessagelst) {
        this.myMessagelst = myMessagelst;
    }


}
