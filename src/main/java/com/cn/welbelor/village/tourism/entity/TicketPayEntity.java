package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * 门票下单内容（POST /api/Ticket/PostAddTicketOrder）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketPayEntity {

    private String activitiesId;
    private float actualPayment;
    private int channelId;
    private String couponCode;
    private float discount;
    private String joinDate;
    private String joinDateStr;
    private List<TourismTicketEntity> lstGoods;
    private String phoneNumberpe;
    private String realName;
    private float totalRealPrice;
    private String userId;

    public String getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(String activitiesId) {
        this.activitiesId = activitiesId;
    }

    public float getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(float actualPayment) {
        this.actualPayment = actualPayment;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getJoinDateStr() {
        return joinDateStr;
    }

    public void setJoinDateStr(String joinDateStr) {
        this.joinDateStr = joinDateStr;
    }

    public List<TourismTicketEntity> getLstGoods() {
        return lstGoods;
    }

    public void setLstGoods(List<TourismTicketEntity> lstGoods) {
        this.lstGoods = lstGoods;
    }

    public String getPhoneNumberpe() {
        return phoneNumberpe;
    }

    public void setPhoneNumberpe(String phoneNumberpe) {
        this.phoneNumberpe = phoneNumberpe;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
