/*
 * Holds one refund record for an order as plain mutable fields, with a getter and setter for each
 * field and no logic of its own. Order and activity details (order number, activity name, picture,
 * play time, bill dates, prices, goods count) sit beside refund-processing details (refund state,
 * status, several timestamps, returned amounts and reasons), so one object carries both. Nothing
 * is checked or derived: each setter stores its argument as given, and each getter returns it
 * unchanged.
 */
package com.cn.welbelor.village.tourism.entity;

/**
 * Only the implicit no-arg constructor exists, so a new instance starts with every int and double
 * at 0 and every String at null until a setter runs. A 0 read back cannot be told apart from a
 * value that was never set.
 */
public class OrderRefundEntity {

    private int activeId;
    private String orderNum;
    /**
     * Dates and times here and below (joinDate, playTime, applyDate, the bill dates, createTime,
     * configTime, handleTime, finishTime) are Strings stored verbatim. No format is checked or
     * parsed, so comparing or ordering them needs parsing by the caller.
     */
    private String joinDate;
    private int ceID;
    private int pid;
    private String homePicture;
    private String activitieName;
    private String playTime;
    /**
     * refundState and status are kept as raw ints, and this class gives no meaning to any value,
     * so their codes come only from the code that sets and reads them.
     */
    private int refundState;
    private String applyDate;
    private int billType;
    private String billBeginDate;
    private String billEndDate;
    /**
     * The amounts held as double can carry binary rounding in sums; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so round them before showing or comparing.
     */
    private double totalRealPrice;
    private double rechargeMoney;
    private double discountMoney;
    private int goodsCount;
    private int id;
    private String orderId;
    private String createTime;
    private String configTime;
    private String handleTime;
    private String finishTime;
    private int status;
    private int configReturnUserId;
    private double returnMoney;
    private double returnDebitMoeny;
    private int configUserType;
    private String desc;
    private String reason;
    private String refundReason;
    /**
     * refundMoney is a String, unlike the double amounts above, so it takes part in no arithmetic
     * here and must be parsed by a caller that needs a number.
     */
    private String refundMoney;


    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public int getCeID() {
        return ceID;
    }

    public void setCeID(int ceID) {
        this.ceID = ceID;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * The return type is Object although the field is a String, so a caller wanting text must cast
     * it or call String.valueOf. String.valueOf gives the text "null" when the field was never
     * set.
     */
    public Object getBillBeginDate() {
        return billBeginDate;
    }

    public void setBillBeginDate(String billBeginDate) {
        this.billBeginDate = billBeginDate;
    }

    /**
     * The same Object return type as getBillBeginDate applies here, with the same cast or
     * String.valueOf needed by callers.
     */
    public Object getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public double getTotalRealPrice() {
        return totalRealPrice;
    }

    public void setTotalRealPrice(double totalRealPrice) {
        this.totalRealPrice = totalRealPrice;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConfigTime() {
        return configTime;
    }

    public void setConfigTime(String configTime) {
        this.configTime = configTime;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConfigReturnUserId() {
        return configReturnUserId;
    }

    public void setConfigReturnUserId(int configReturnUserId) {
        this.configReturnUserId = configReturnUserId;
    }

    public double getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }

    /**
     * The getter and setter follow the field's spelling, so code that reaches this value by name
     * must use returnDebitMoeny exactly.
     */
    public double getReturnDebitMoeny() {
        return returnDebitMoeny;
    }

    public void setReturnDebitMoeny(double returnDebitMoeny) {
        this.returnDebitMoeny = returnDebitMoeny;
    }

    public int getConfigUserType() {
        return configUserType;
    }

    public void setConfigUserType(int configUserType) {
        this.configUserType = configUserType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }
}
