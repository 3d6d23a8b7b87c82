/*
 * Carries an order's status text, a status description, a finished flag and a refund date as four
 * plain fields, each stored and returned unchanged.
 */
package com.cn.welbelor.village.tourism.entity;

public class OrderStatusEntity {
    private String orderStatus;
    private String orderStatusInfo;
    /**
     * The boolean field isFinish is exposed as isFinish() and setFinish(boolean), so bean-style
     * tools see a property named finish.
     */
    private boolean isFinish;
    private String orderRefundDate;


    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(String orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getOrderRefundDate() {
        return orderRefundDate;
    }

    public void setOrderRefundDate(String orderRefundDate) {
        this.orderRefundDate = orderRefundDate;
    }
}
