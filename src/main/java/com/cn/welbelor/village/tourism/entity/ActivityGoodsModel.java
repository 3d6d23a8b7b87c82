package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int corPersonNum;
    private int goodsID;
    private String goodsName;
    private double originalPrice;
    private double presentPrice;

    public int getCorPersonNum() {
        return corPersonNum;
    }

    public void setCorPersonNum(int corPersonNum) {
        this.corPersonNum = corPersonNum;
    }

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }
}
