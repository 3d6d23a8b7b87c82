/*
 * The base tourism order bean holds the member card, order number, activity details, refund and
 * billing values, total price, goods count and money adjustments, each behind a plain getter and
 * setter. TourismOrderInfoModel extends it and overrides the registDate and totalRealPrice
 * accessors. Callers holding this type may therefore get that subclass's values from those two
 * getters. No accessor validates or derives anything, and the total is stored rather than
 * computed.
 */
package com.cn.welbelor.village.tourism.entity.user.order;

public class TourismOrderModel {
    /**
     * 会员卡ID
     */
    private int ceID;
    /**
     * 订单编号
     */
    private String orderNum;
    /**
     * 下单时间
     */
    private String joinDate;
    /**
     * 用户下单时间
     */
    private String registDate;
    /**
     * 活动图片
     */
    private String homePicture;
    /**
     * 活动名称
     */
    private String activitieName;
    /**
     * 开始时间
     */
    private String playTime;

    /**
     * 退款是否存在 0:没退款 1：退款中 2：退款成功 3：退款失败 4:财务确认 5: 缓存误差调账成功
     */
    private int refundState;
    /**
     * 申请时间
     */
    private String applyDate;

    /**
     * 订单账单时间类型 1:下单时间 2 活动时间(入住时间)
     */
    private int billType;

    /**
     * 用户选择的开始时间
     */
    private String billBeginDate;

    /**
     * 用户选择的结束时间
     */
    private String billEndDate;

    /**
     * 订单实际总价 = 单价*数量、 注意：结算单中的商品单价不一定等于商品列表页中单价
     */
    private double totalRealPrice;

    /**
     * 商品数量
     */
    private int goodsCount;

    /**
     * 潮游记ID
     */
    private int activeId;

    /**
     * 充值金额
     */
    private double rechargeMoney;

    /**
     * 使用打折卡后折扣的金额，0为没有享受打折
     */
    private double discountMoney;

    public String getRegistDate() {
        return registDate;
    }

    /**
     * Overridden in TourismOrderInfoModel, so on such an instance this field is never written and
     * stays null.
     */
    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getCeID() {
        return ceID;
    }

    public void setCeID(int ceID) {
        this.ceID = ceID;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getJoinDate() {
        return joinDate;
    }

    /**
     * Like registDate, this is described as the order time, yet each is set on its own.
     */
    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        this.homePicture = homePicture;
    }

    public String getActivitieName() {
        return activitieName;
    }

    public void setActivitieName(String activitieName) {
        this.activitieName = activitieName;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getRefundState() {
        return refundState;
    }

    /**
     * The default 0 is the no-refund code. Values 1 to 5 follow the field note, and nothing here
     * limits the range.
     */
    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getBillType() {
        return billType;
    }

    /**
     * The default 0 is neither 1 nor 2, so it selects no bill time type until it is set.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillBeginDate() {
        return billBeginDate;
    }

    public void setBillBeginDate(String billBeginDate) {
        this.billBeginDate = billBeginDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    /**
     * The end bound is raw text, and nothing checks it against billBeginDate.
     */
    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public double getTotalRealPrice() {
        return totalRealPrice;
    }

    /**
     * Stored as given. The class holds no unit price, so a total such as goodsCount 4 at 25.0
     * each, giving 100.0, has to be supplied by the caller.
     */
    public void setTotalRealPrice(double totalRealPrice) {
        this.totalRealPrice = totalRealPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    /**
     * Any int is stored, and the count is not checked against totalRealPrice.
     */
    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    /**
     * The recharge amount is kept apart from totalRealPrice and discountMoney, and nothing here
     * combines them.
     */
    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    /**
     * 0, which is also the default, means no discount card was used.
     */
    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }
}
