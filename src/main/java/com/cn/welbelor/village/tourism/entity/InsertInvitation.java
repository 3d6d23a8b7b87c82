package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsertInvitation {

    private String beginTime;
    private int btid;
    private String contents;
    private String cost;
    private String invitationAddress;
    private String invitationType;
    private String location;
    private String peopleNum;
    private List<UserPhotoModel> photoUrl;
    private List<FriendModel> registers;
    private String theme;
    private String userID;
    private String vid;
    private String vtype;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getBtid() {
        return btid;
    }

    public void setBtid(int btid) {
        this.btid = btid;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getInvitationAddress() {
        return invitationAddress;
    }

    public void setInvitationAddress(String invitationAddress) {
        this.invitationAddress = invitationAddress;
    }

    public String getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(String invitationType) {
        this.invitationType = invitationType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public List<UserPhotoModel> getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(List<UserPhotoModel> photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<FriendModel> getRegisters() {
        return registers;
    }

    public void setRegisters(List<FriendModel> registers) {
        this.registers = registers;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
