package com.cn.welbelor.village.tourism.entity.user.order;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 民宿订单列表项。orderState：0 待付款，1 预定取消，2 待确认，3 等待入住，5/8 已完成，6/7 退款中，9 已退款。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelOrderModel {

    private String enterDataTime;
    private int hotelId;
    private String hotelName;
    private String name;
    private String orderNum;
    private int orderState;
    private String outDataTime;
    private double price;
    private String roomImg;
    private int roomNum;

    public String getEnterDataTime() {
        return enterDataTime;
    }

    public void setEnterDataTime(String enterDataTime) {
        this.enterDataTime = enterDataTime;
    }

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOutDataTime() {
        return outDataTime;
    }

    public void setOutDataTime(String outDataTime) {
        this.outDataTime = outDataTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
