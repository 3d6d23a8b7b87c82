/*
 * Holds the data for one ticket order's detail view: a list of registration records, a list of
 * ticket goods and an int order status, all set and read through plain accessors. The nested
 * TicketOrderEntity describes each record. It is static, so its instances carry no reference to an
 * outer TicketOrderDetailEntity and can be built on their own. Nothing here validates the two
 * lists or links them to each other. Each getter returns the stored list itself, which is null
 * until its setter runs.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class TicketOrderDetailEntity {
    
    /**
     * Null until setTicketRegisteRecord is called. No copy is made, so changes to the passed list
     * show through the getter.
     */
    private List<TicketOrderEntity> ticketRegisteRecord;
    /**
     * Goods in this order, held as TourismTicketEntity objects, the same element type
     * TourismActivityDetailEntity uses for lstActivityGoods.
     */
    private List<TourismTicketEntity> ticketGoods;
    private int orderStatus;// order state: 0 unpaid, 1 to travel, 2 cancelled, 3 refunded, 4 completed
    
    public List<TicketOrderEntity> getTicketRegisteRecord() {
        return ticketRegisteRecord;
    }
    
    public void setTicketRegisteRecord(final List<TicketOrderEntity> ticketRegisteRecord) {
        this.ticketRegisteRecord = ticketRegisteRecord;
    }
    
    public List<TourismTicketEntity> getTicketGoods() {
        return ticketGoods;
    }
    
    public void setTicketGoods(final List<TourismTicketEntity> ticketGoods) {
        this.ticketGoods = ticketGoods;
    }
    
    public int getOrderStatus() {
        return orderStatus;
    }
    
    public void setOrderStatus(final int orderStatus) {
        this.orderStatus = orderStatus;
    }
    
    /**
     * One record within the order. Every field is a plain value with no derived state, so the
     * setters may run in any order.
     */
    public static class TicketOrderEntity {
        
        private String ticketName;
        private int ticketId;
        private String orderNum;
        private int isAccept;
        /**
         * Amounts are kept as double, and the class does no rounding or summing of rechargeMoney
         * and discountMoney.
         */
        private double rechargeMoney;
        private int paymentMethod;
        /**
         * The date stays a String; no format is parsed or checked here.
         */
        private String rechargeDate;
        private String ceName;
        private String phoneNumber;
        private double discountMoney;
        /**
         * Like isAccept and paymentMethod, a bare int whose allowed values this class does not
         * define or check.
         */
        private int refundState;
        
        public String getTicketName() {
            return ticketName;
        }
        
        public void setTicketName(final String ticketName) {
            this.ticketName = ticketName;
        }
        
        public int getTicketId() {
            return ticketId;
        }
        
        public void setTicketId(final int ticketId) {
            this.ticketId = ticketId;
        }
        
        public String getOrderNum() {
            return orderNum;
        }
        
        public void setOrderNum(final String orderNum) {
            this.orderNum = orderNum;
        }
        
        public int getIsAccept() {
            return isAccept;
        }
        
        public void setIsAccept(final int isAccept) {
            this.isAccept = isAccept;
        }
        
        public double getRechargeMoney() {
            return rechargeMoney;
        }
        
        public void setRechargeMoney(final double rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }
        
        public int getPaymentMethod() {
            return paymentMethod;
        }
        
        public void setPaymentMethod(final int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }
        
        public String getRechargeDate() {
            return rechargeDate;
        }
        
        public void setRechargeDate(final String rechargeDate) {
            this.rechargeDate = rechargeDate;
        }
        
        public String getCeName() {
            return ceName;
        }
        
        public void setCeName(final String ceName) {
            this.ceName = ceName;
        }
        
        public String getPhoneNumber() {
            return phoneNumber;
        }
        
        public void setPhoneNumber(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
        
        public double getDiscountMoney() {
            return discountMoney;
        }
        
        public void setDiscountMoney(final double discountMoney) {
            this.discountMoney = discountMoney;
        }
        
        public int getRefundState() {
            return refundState;
        }
        
        public void setRefundState(final int refundState) {
            this.refundState = refundState;
        }
    }
}
