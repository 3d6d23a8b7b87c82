/*
 * Holds the string keys that name app events such as login, logout, share success, payment success
 * and user-info refresh, so that posting and listening code can match on shared values.
 */
package com.cn.welbelor.village.tourism.httpapi.event;

public class EventType {
    /**
     * 用户登录
     */
    public static final String EVENT_USER_LOGIN="event_user_login";

    /**
     * 用户退出登录
     */
    public static final String EVENT_USER_EXIT="event_user_exit";

    /**
     * 分享成功回调
     */
    public static final String EVENT_WECHAT_SHARE_SUCCESS ="event_wechat_share_success";


    /**
     * 微信支付成功
     */
    public static final String EVENT_WECHAT_PAY_SUCCESS="event_wechat_pay_success";

    /**
     * 刷新用户信息
     */
    public static final String EVENT_REFRESH_USER_INFO="event_user_info";

}
