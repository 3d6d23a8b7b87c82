/*
 * Computes a coupon's discount for a ticket amount from the coupon's discount type.
 */
package com.cn.welbelor.village.tourism.util;

import com.cn.welbelor.village.tourism.entity.CouponEntity;

/**
 * 优惠券金额管理工具类
 */
public class CouponUtil {
    /**
     * 获取优惠券优惠金额
     * @param ticketAmount
     * @param couponEntity
     * @return
     */
    public static float getDiscountMoney(float ticketAmount, CouponEntity couponEntity) {
        float discountMoney = 0.0f;
        switch (couponEntity.getDiscountType()) {
            case 0:
                discountMoney = couponEntity.getDiscountMoney();
                break;
            case 1:
                discountMoney = couponEntity.getDiscountMoney();
                break;
            // Type 2 treats discountValue as the percentage still paid: an amount of 200 with a
            // value of 80 gives 200 - 160 = 40. Any type other than 0, 1 or 2 gives 0.
            case 2:
                discountMoney = ticketAmount - (couponEntity.getDiscountValue() * ticketAmount / 100);
                break;
        }
        return discountMoney;
    }
}
