package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 民宿下单内容（POST /api/HomestayOrder/Postprivate_hotel_order）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeStayPayInfoEntity {

    private float actualPayment;
    private String beginDate;
    private int checkPersonNum;
    private String couponCode;
    private String endDate;
    private String hid;
    private String linkPhone;
    private String linkRealName;
    private float payMoney;
    private int quantity;
    private String roomId;
    private String roomInfo;
    private String userId;

    public float getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(float actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getCheckPersonNum() {
        return checkPersonNum;
    }

    public void setCheckPersonNum(int checkPersonNum) {
        this.checkPersonNum = checkPersonNum;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getLinkRealName() {
        return linkRealName;
    }

    public void setLinkRealName(String linkRealName) {
        this.linkRealName = linkRealName;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
