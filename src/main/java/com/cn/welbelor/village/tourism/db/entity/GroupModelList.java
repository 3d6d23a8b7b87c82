package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupModelList {

    private List<GroupListModel> groupList;

    public List<GroupListModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListModel> groupList) {
        this.groupList = groupList;
    }
}
