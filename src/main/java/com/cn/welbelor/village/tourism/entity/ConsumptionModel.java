/*
 * Serializable record of one gift exchange: receiver and giver IDs, the gift's ID, name, picture,
 * count and date, plus a photo URL, a nickname and an egg count. Every field is a String, so
 * counts such as giftNum and eggsNum must be parsed before any arithmetic.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

public class ConsumptionModel implements Serializable {

    /**
     * Explicit version id; keep it unchanged so forms serialized earlier still deserialize into
     * this class.
     */
    private static final long serialVersionUID = -6152835689046335835L;
    private String receiveUserID;
    private String giveUserID;
    private String giftID;
    private String giftPhotoUrl;
    /**
     * Held as text; Integer.parseInt("3") gives 3, while null or non-digit text throws
     * NumberFormatException.
     */
    private String giftNum;
    private String giftDate;
    private String photoUrl;
    private String nickname;
    private String giftName;
    private String eggsNum;
    /**
     * Each getter returns the stored value unchanged, or null if its setter was never called.
     */
    public String getReceiveUserID() {
        return receiveUserID;
    }
    public String getGiveUserID() {
        return giveUserID;
    }
    public String getGiftID() {
        return giftID;
    }
    public String getGiftPhotoUrl() {
        return giftPhotoUrl;
    }
    public String getGiftNum() {
        return giftNum;
    }
    public String getGiftDate() {
        return giftDate;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public String getNickname() {
        return nickname;
    }
    public String getGiftName() {
        return giftName;
    }
    public String getEggsNum() {
        return eggsNum;
    }
    /**
     * Each setter stores its argument as given, with no checks; null is accepted.
     */
    public void setReceiveUserID(String receiveUserID) {
        this.receiveUserID = receiveUserID;
    }
    public void setGiveUserID(String giveUserID) {
        this.giveUserID = giveUserID;
    }
    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }
    public void setGiftPhotoUrl(String giftPhotoUrl) {
        this.giftPhotoUrl = giftPhotoUrl;
    }
    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
    public void setGiftDate(String giftDate) {
        this.giftDate = giftDate;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
    public void setEggsNum(String eggsNum) {
        this.eggsNum = eggsNum;
    }
}
