package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String age;
    private String beginTime;
    private String btname;
    private String commentNum;
    private List<CommentaryEntity> commentaryModel;
    private String contents;
    private String cost;
    private String createDate;
    private String headUrl;
    private String ifSignUp;
    private String invitationAddress;
    private String invitationID;
    private String invitationType;
    private int isMaster;
    private String location;
    private String longitude;
    private String nickname;
    private String peopleNum;
    private List<UserPhotoModel> photoUrl;
    private String registerCountNum;
    private String registerNum;
    private ArrayList<RegisterModel> registers;
    private String sex;
    private String smallHeadPhoto;
    private String theme;
    private String userID;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBtname() {
        return btname;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentaryEntity> getCommentaryModel() {
        return commentaryModel;
    }

    public void setCommentaryModel(List<CommentaryEntity> commentaryModel) {
        this.commentaryModel = commentaryModel;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIfSignUp() {
        return ifSignUp;
    }

    public void setIfSignUp(String ifSignUp) {
        this.ifSignUp = ifSignUp;
    }

    public String getInvitationAddress() {
        return invitationAddress;
    }

    public void setInvitationAddress(String invitationAddress) {
        this.invitationAddress = invitationAddress;
    }

    public String getInvitationID() {
        return invitationID;
    }

    public void setInvitationID(String invitationID) {
        this.invitationID = invitationID;
    }

    public String getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(String invitationType) {
        this.invitationType = invitationType;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getRegisterCountNum() {
        return registerCountNum;
    }

    public void setRegisterCountNum(String registerCountNum) {
        this.registerCountNum = registerCountNum;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(String registerNum) {
        this.registerNum = registerNum;
    }

    public ArrayList<RegisterModel> getRegisters() {
        return registers;
    }

    public void setRegisters(ArrayList<RegisterModel> registers) {
        this.registers = registers;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSmallHeadPhoto() {
        return smallHeadPhoto;
    }

    public void setSmallHeadPhoto(String smallHeadPhoto) {
        this.smallHeadPhoto = smallHeadPhoto;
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
}
