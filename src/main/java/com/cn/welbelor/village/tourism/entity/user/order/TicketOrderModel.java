/*
 * Carries one ticket order as a mutable bean, with a getter and setter for each field and no
 * checks or conversions in any of them. Many fields have the same names and notes as those in
 * TourismOrderModel, such as ceID, orderNum, the refund and billing values, rechargeMoney and
 * discountMoney. The class does not inherit them, so a change to one class's fields is not seen in
 * the other. Dates stay as Strings and status codes as ints, and the class never parses or
 * compares them.
 */
package com.cn.welbelor.village.tourism.entity.user.order;

/**
 * 订单信息主类
 * 对应接口：订票订单查询
 */
public class TicketOrderModel {
    /**
     * 票名称
     */
    private String ticketName;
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
     * 充值金额
     */
    private double rechargeMoney;

    /**
     * 使用打折卡后折扣的金额，0为没有享受打折
     */
    private double discountMoney;

    /**
     * 票数量
     */
    private String ticketCount;

    /**
     * 价格
     */
    private int price;

    public String getTicketCount() {
        return ticketCount;
    }

    /**
     * The count is kept as a String while price is an int. A total such as 3 tickets at 50 (3 × 50
     * = 150) needs ticketCount parsed first.
     */
    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public int getPrice() {
        return price;
    }

    /**
     * This is a whole-number price, unlike the double amounts beside it, so a fractional amount
     * cannot be held here.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    /**
     * 0, which is also the default, means no discount card was applied to this order.
     */
    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    /**
     * 0 等待支付 1 支付成功 2 交易关闭 3交易完成 4 订单已取消
     */
    private int orderStatus;

    /**
     * 下单时间
     */
    private String registDate;

    /**
     * 票种id
     */
    private int ticketId;

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Any int is stored. Left unset, this reads 0, the waiting-for-payment code in the field note.
     * The status is kept apart from refundState, so any pairing of the two can be held.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRegistDate() {
        return registDate;
    }

    /**
     * Both registDate and joinDate are described as the order time. Each has its own setter, and
     * neither is filled from the other.
     */
    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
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
     * Any int is kept. The default 0 matches the no-refund code, and the range 0 to 5 in the field
     * note is not enforced.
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
     * The default 0 matches neither 1 nor 2 in the field note, so this has to be set for either
     * meaning to apply.
     */
    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getBillBeginDate() {
        return billBeginDate;
    }

    /**
     * The start bound is raw text, and nothing here checks that it comes before billEndDate.
     */
    public void setBillBeginDate(String billBeginDate) {
        this.billBeginDate = billBeginDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }
}
