package com.cn.welbelor.village.tourism.entity.user.order;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 我的优惠券数量：未使用、已使用、已过期。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponCountMedel {

    private String expiredCount;
    private String usedCount;
    private String validityCount;

    public String getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(String expiredCount) {
        this.expiredCount = expiredCount;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getValidityCount() {
        return validityCount;
    }

    public void setValidityCount(String validityCount) {
        this.validityCount = validityCount;
    }
}
