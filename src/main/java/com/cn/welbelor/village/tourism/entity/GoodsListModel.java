package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsListModel {

    private int corPersonNum;
    private String goodsName;
    private Integer number;
    private int goodsID;

    public int getCorPersonNum() {
        return corPersonNum;
    }

    public void setCorPersonNum(int corPersonNum) {
        this.corPersonNum = corPersonNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }
}
