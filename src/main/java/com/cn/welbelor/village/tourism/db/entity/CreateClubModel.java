package com.cn.welbelor.village.tourism.db.entity;

import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateClubModel {

    private String cityName;
    private String groupInformation;
    private int groupMasterUserID;
    private String groupName;
    private ArrayList<UserPhotoModel> groupPhotoUrl;
    private String groupTag;
    private String groupType;
    private String[] lstmembers;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGroupInformation() {
        return groupInformation;
    }

    public void setGroupInformation(String groupInformation) {
        this.groupInformation = groupInformation;
    }

    public int getGroupMasterUserID() {
        return groupMasterUserID;
    }

    public void setGroupMasterUserID(int groupMasterUserID) {
        this.groupMasterUserID = groupMasterUserID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<UserPhotoModel> getGroupPhotoUrl() {
        return groupPhotoUrl;
    }

    public void setGroupPhotoUrl(ArrayList<UserPhotoModel> groupPhotoUrl) {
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

    public String[] getLstmembers() {
        return lstmembers;
    }

    public void setLstmembers(String[] lstmembers) {
        this.lstmembers = lstmembers;
    }
}
