package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 活动报名下单内容（POST /api/ActivitySignUp/Post）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TourismActivityPayInfoEntity {

    private int actType;
    private String activitiesID;
    private float actualPayment;
    private String address;
    private int adultNum;
    private int childNum;
    private String conponCode;
    private String custom;
    private String idCord;
    private String joinDate;
    private List<TourismTicketEntity> lstGoods;
    private String phoneNumber;
    private String realName;
    private float totalRealPrice;
    private String userID;
    private String version;

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActivitiesID() {
        return activitiesID;
    }

    public void setActivitiesID(String activitiesID) {
        this.activitiesID = activitiesID;
    }

    public float getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(float actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public String getConponCode() {
        return conponCode;
    }

    public void setConponCode(String conponCode) {
        this.conponCode = conponCode;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getIdCord() {
        return idCord;
    }

    public void setIdCord(String idCord) {
        this.idCord = idCord;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public List<TourismTicketEntity> getLstGoods() {
        return lstGoods;
    }

    public void setLstGoods(List<TourismTicketEntity> lstGoods) {
        this.lstGoods = lstGoods;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public float getTotalRealPrice() {
        return totalRealPrice;
    }

    public void setTotalRealPrice(float totalRealPrice) {
        this.totalRealPrice = totalRealPrice;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
