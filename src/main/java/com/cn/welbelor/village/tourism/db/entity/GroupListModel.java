package com.cn.welbelor.village.tourism.db.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupListModel {

    private String cityName;
    private String easeMobID;
    private String groupInformation;
    private String groupListID;
    private String groupName;
    private String groupPhotoUrl;
    private String groupTag;
    private String groupType;
    private String registerNum;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEaseMobID() {
        return easeMobID;
    }

    public void setEaseMobID(String easeMobID) {
        this.easeMobID = easeMobID;
    }

    public String getGroupInformation() {
        return groupInformation;
    }

    public void setGroupInformation(String groupInformation) {
        this.groupInformation = groupInformation;
    }

    public String getGroupListID() {
        return groupListID;
    }

    public void setGroupListID(String groupListID) {
        this.groupListID = groupListID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPhotoUrl() {
        return groupPhotoUrl;
    }

    public void setGroupPhotoUrl(String groupPhotoUrl) {
        this.groupPhotoUrl = groupPhotoUrl;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(String registerNum) {
        this.registerNum = registerNum;
    }
}
