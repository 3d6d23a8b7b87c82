/*
 * Extends the base tourism order with contact details, a goods list, a payment method, an
 * acceptance state and a customer request. It declares its own private registDate and
 * totalRealPrice and overrides their accessors. On an instance of this class those values
 * therefore live in this class's fields. The base class's copies, which the base reads only
 * through those same accessors, stay at null and 0.0 and are never read.
 */
package com.cn.welbelor.village.tourism.entity.user.order;

import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;

import java.util.List;

/**
 * 此类是专门处理有联系人的订单信息
 */
public class TourismOrderInfoModel extends TourismOrderModel {
    /**
     * 名称
     */
    private String cEName;
    /**
     * 电话
     */
    private String phoneNumber;
    /**
     * 原始总价
     */
    private String totalOriginal;

    /**
     * 订单实际总价 = 单价*数量、 注意：结算单中的商品单价不一定等于商品列表页中单价
     */
    private double totalRealPrice;
    /**
     * 用户下单时间
     */
    private String registDate;

    /**
     * 0:客人拒绝 1：商家接受 2：等待接受
     */
    private int isAccept;

    /**
     * 商品列表
     */
    private List<TourismTicketEntity> lstGoods;

    /**
     * 支付方式,充值支付,微信支付,支付宝手机支付,支付宝网页支付,银联支付,微支付
     */
    private int paymentMethod;
    /**
     * 用户ID号码
     */
    private String idCord;
    /**
     * 用户地址
     */
    private String address;
    /**
     * 用户需求
     */
    private String custom;

    public String getcEName() {
        return cEName;
    }

    public void setcEName(String cEName) {
        this.cEName = cEName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTotalOriginal() {
        return totalOriginal;
    }

    public void setTotalOriginal(String totalOriginal) {
        this.totalOriginal = totalOriginal;
    }

    /**
     * Returns this class's total. super.getTotalRealPrice() would return the base copy instead,
     * and no setter on this instance writes to that copy.
     */
    @Override
    public double getTotalRealPrice() {
        return totalRealPrice;
    }

    @Override
    public void setTotalRealPrice(double totalRealPrice) {
        this.totalRealPrice = totalRealPrice;
    }

    @Override
    public String getRegistDate() {
        return registDate;
    }

    /**
     * Writes only this class's registDate. Base-typed callers still get it through getRegistDate()
     * because that call dispatches to this override.
     */
    @Override
    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getIsAccept() {
        return isAccept;
    }

    /**
     * The default 0 matches the guest-refused code, so a new order reads as refused until it is
     * set to 1 or 2.
     */
    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public List<TourismTicketEntity> getLstGoods() {
        return lstGoods;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLstGoods(); null is kept as given.
     */
    public void setLstGoods(List<TourismTicketEntity> lstGoods) {
        this.lstGoods = lstGoods;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getIdCord() {
        return idCord;
    }

    public void setIdCord(String idCord) {
        this.idCord = idCord;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
