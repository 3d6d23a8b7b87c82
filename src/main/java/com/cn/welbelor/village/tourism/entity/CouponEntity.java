package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 下单时可用的优惠券。discountType：0、1 为立减 discountMoney，2 为按 discountValue 折扣。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponEntity {

    private float amount;
    private String couponCode;
    private int couponId;
    private String description;
    private float discountMoney;
    private int discountType;
    private float discountValue;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(float discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(float discountValue) {
        this.discountValue = discountValue;
    }
}
