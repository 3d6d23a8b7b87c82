package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendListModel {

    private ArrayList<FriendModel> friendList;

    public ArrayList<FriendModel> getFriendList() {
        return friendList;
    }

    public void setFriendList(ArrayList<FriendModel> friendList) {
        this.friendList = friendList;
    }
}
