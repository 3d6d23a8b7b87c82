package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 活动 / 门票的票种，number 为已选数量。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TourismTicketEntity implements Parcelable {

    private int buyNum;
    private int goodsID;
    private String goodsName;
    private String goodsNum;
    private int number;
    private double originalPrice;
    private double presentPrice;
    private int purchaseNum;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public TourismTicketEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buyNum);
        dest.writeInt(this.goodsID);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsNum);
        dest.writeInt(this.number);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.presentPrice);
        dest.writeInt(this.purchaseNum);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected TourismTicketEntity(Parcel in) {
        this.buyNum = in.readInt();
        this.goodsID = in.readInt();
        this.goodsName = in.readString();
        this.goodsNum = in.readString();
        this.number = in.readInt();
        this.originalPrice = in.readDouble();
        this.presentPrice = in.readDouble();
        this.purchaseNum = in.readInt();
    }

    public static final Parcelable.Creator<TourismTicketEntity> CREATOR = new Parcelable.Creator<TourismTicketEntity>() {
        @Override
        public TourismTicketEntity createFromParcel(Parcel source) {
            return new TourismTicketEntity(source);
        }

        @Override
        public TourismTicketEntity[] newArray(int size) {
            return new TourismTicketEntity[size];
        }
    };
}
