/*
 * Profile summary for one user: ID, nickname, full and small head photos, personal sign, fan
 * count, master flag and friend flag, each with a plain getter and setter.
 */
package com.cn.welbelor.village.tourism.entity;

public class MasterModel {
    private String userID;
    private String nickname;
    private String headphoto;
    private String smallHeadPhoto;
    private String personalSign;
    /**
     * fansNum and isMaster are ints and read 0 when never set, while the String fields read null.
     */
    private int fansNum;
    private int isMaster;
    /**
     * isFriend is a String while isMaster is an int, so the two flags compare differently:
     * isMaster with ==, isFriend with equals.
     */
    private String isFriend;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getSmallHeadPhoto() {
        return smallHeadPhoto;
    }

    public void setSmallHeadPhoto(String smallHeadPhoto) {
        this.smallHeadPhoto = smallHeadPhoto;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

}
