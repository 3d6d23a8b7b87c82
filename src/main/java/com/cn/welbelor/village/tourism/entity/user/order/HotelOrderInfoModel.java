/*
 * Holds one hotel room booking as a mutable bean: order identity, guest contact, stay dates, room
 * and hotel details, price, and refund, tax and discount values. Each field has a matching getter
 * and setter. No setter checks or converts its argument, so codes, dates and amounts are kept
 * exactly as the caller passes them. Dates are plain Strings and codes are ints or Strings, so the
 * class itself never parses, compares or orders them. A new instance holds null in each String
 * field and 0 in each numeric field until its setters are called.
 */
package com.cn.welbelor.village.tourism.entity.user.order;

public class HotelOrderInfoModel {
    /**
     * 订单号
     */
    private String orderNum;
    /**
     * 房间ID
     */
    private int roomId;
    /**
     * 联系人名称
     */
    private String linkRealName;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 酒店图片
     */
    private String roomImg;
    /**
     * 电话
     */
    private String linkPhone;
    /**
     * 姓名
     */
    private String name;
    /**
     * 订单状态
     * 0：未付款，1：已经付款，2:取消
     */
    private int orderState;
    /**
     * 入住时间
     */
    private String enterDataTime;
    /**
     * 离开时间
     */
    private String outDataTime;
    /**
     * 单价
     */
    private double price;
    /**
     * 房间类型
     */
    private String roomType;
    /**
     * 房间数量
     */
    private int roomNum;
    /**
     * 付款时间
     */
    private String payDate;
    /**
     * 完成时间
     */
    private String finishDate;


    /**
     * 客房介绍
     */
    private String bedInfo;

    /**
     * Unlike its neighbours, this field has no note on its format or content, and its getter
     * returns it exactly as set.
     */
    private String address;

    /**
     * 床的类型：ONE：大床 TWO:双床
     */
    private String bedTypeId;

    /**
     * 下单日期
     */
    private String orderDate;

    /**
     * 酒店名称
     */
    private String hotelName;
    /**
     * 修改日期
     */
    private String updateDate;


    /**
     * 是否退款
     * 1：是
     */
    private String isRefund;

    /**
     * 酒店ID
     */
    private int hotelId;

    /**
     * 退款返回金额
     */
    private String returnMoney;

    /**
     * 含税率 -1：未修改过，0：不含税，1：含税
     */
    private int taxRate;

    /**
     * 房间类型 0:钟点房，1:日租房
     */
    private int ruleid;

    /**
     * 入住人数
     */
    private int checkPersonNum;

    /**
     * 会员卡赠送金额
     */
    private double returnDebitMoeny;

    /**
     * 使用打折卡后折扣的金额，0为没有享受打折
     */
    private double discountMoney;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getLinkRealName() {
        return linkRealName;
    }

    public void setLinkRealName(String linkRealName) {
        this.linkRealName = linkRealName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Any int is accepted. An order whose setter was never called reads 0, which is the unpaid
     * code in the field note.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getEnterDataTime() {
        return enterDataTime;
    }

    /**
     * The check-in time is kept as text, so nothing here ensures that outDataTime falls after
     * enterDataTime.
     */
    public void setEnterDataTime(String enterDataTime) {
        this.enterDataTime = enterDataTime;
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

    /**
     * Only the unit price is stored. Nothing here multiplies it by roomNum or subtracts
     * discountMoney, so a total such as 2 rooms at 300.0 giving 600.0 has to be worked out by the
     * caller.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    /**
     * Any int is stored, including 0 or a negative value; the class keeps no link between this
     * count and price.
     */
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBedInfo() {
        return bedInfo;
    }

    public void setBedInfo(String bedInfo) {
        this.bedInfo = bedInfo;
    }

    public String getBedTypeId() {
        return bedTypeId;
    }

    /**
     * The setter does not restrict the value to the ONE and TWO codes named on the field; any
     * String, or null, is kept.
     */
    public void setBedTypeId(String bedTypeId) {
        this.bedTypeId = bedTypeId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getIsRefund() {
        return isRefund;
    }

    /**
     * The refund flag is a String, so an order never passed through this setter holds null rather
     * than any refund code.
     */
    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    /**
     * The refund amount is text, while price, returnDebitMoeny and discountMoney are doubles. Any
     * arithmetic mixing them needs this value parsed first.
     */
    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public int getTaxRate() {
        return taxRate;
    }

    /**
     * Any int is stored. An instance never passed through this setter reads 0, which is the
     * tax-excluded code, not -1, the never-modified code. A caller that means "never modified" has
     * to set -1 explicitly.
     */
    public void setTaxRate(int taxRate) {
        this.taxRate = taxRate;
    }

    public int getRuleid() {
        return ruleid;
    }

    /**
     * Left unset, this reads 0, which the field note lists as the hourly-room code rather than the
     * daily one.
     */
    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public int getCheckPersonNum() {
        return checkPersonNum;
    }

    public void setCheckPersonNum(int checkPersonNum) {
        this.checkPersonNum = checkPersonNum;
    }

    public double getReturnDebitMoeny() {
        return returnDebitMoeny;
    }

    /**
     * The membership-card bonus is kept apart from discountMoney, and neither is added to or taken
     * from price here.
     */
    public void setReturnDebitMoeny(double returnDebitMoeny) {
        this.returnDebitMoeny = returnDebitMoeny;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    /**
     * 0 is both the field's "no discount applied" value and the default, so an order built without
     * this call counts as undiscounted.
     */
    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }
}
