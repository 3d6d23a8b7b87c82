package com.cn.welbelor.village.tourism.db.entity;

import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群（部落）资料。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String easeMobID;
    private String groupInformation;
    private String groupListID;
    private String groupMasterUserID;
    private String groupName;
    private ArrayList<UserPhotoModel> groupPhotoUrl;
    private String groupType;
    private String isRegister;
    private ArrayList<FriendModel> members;
    private String registerNum;
    private List<String> toUsers;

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

    public String getGroupMasterUserID() {
        return groupMasterUserID;
    }

    public void setGroupMasterUserID(String groupMasterUserID) {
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public ArrayList<FriendModel> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<FriendModel> members) {
        this.members = members;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(String registerNum) {
        this.registerNum = registerNum;
    }

    public List<String> getToUsers() {
        return toUsers;
    }

    public void setToUsers(List<String> toUsers) {
        this.toUsers = toUsers;
    }
}
