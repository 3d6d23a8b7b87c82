/*
 * Gives each order state a fixed integer code in statenum; the codes do not follow declaration
 * order, and no state uses 4.
 */
package com.cn.welbelor.village.tourism.httpapi.enumall;

public enum OrderEnum {
    WAIT_PAYMENT(0),
    RESERVE_CANCEL(1),
    WAIT_CONFIRM(2),
    WAIT_CHECK(3),
    CANCEL_REFUND(6),
    CANCEL_REFUNDING(7),
    COMPLETE_NOT_CHECK(8),
    COMPLETE_CHECK(5);

    /**
     * Compare this value rather than ordinal(): COMPLETE_CHECK has ordinal() 7 but statenum 5.
     */
    public final int statenum;

    OrderEnum(int code) {
        this.statenum = code;
    }
}
