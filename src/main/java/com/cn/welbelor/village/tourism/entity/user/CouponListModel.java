package com.cn.welbelor.village.tourism.entity.user;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 我的优惠券列表项。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponListModel {

    private String closingTime;
    private String description;
    private double discountMoney;
    private int scopeId;
    private String startTime;
    private String title;

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getScopeId() {
        return scopeId;
    }

    public void setScopeId(int scopeId) {
        this.scopeId = scopeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
