/*
 * Shared constants with no state: int codes that tag network requests, string keys for the located
 * city and the recommended cities, a default city with its coordinates, int search-type codes, a
 * page size, and string names for app events. Every member is static final, so each value is read
 * directly by name and never changes at run time.
 */
package com.cn.welbelor.village.tourism.config;

/**
 * 配置文件
 * 1 Start
 * 2 Refresh
 * 3 LoadMore
 * 4 ChooseCity
 * 5 WX_OrderPay
 * 6 SubmitOrder
 * 7 用户添加评论
 * 8 删除点评
 * 9 优惠券订单列表
 * 16 七牛上传token
 * 19 支付宝支付
 * 20 请求房价
 * 21 请求房间列表
 */
public class ApiConfigInfo {

    /**
     * Request codes only need to differ from one another. The decimal codes cover 1 to 9 and 16 to
     * 25, so a new code must avoid these values and the hex values below.
     */
    public static final int START_REQUEST = 1;
    public static final int REFRESH_REQUEST = 2;
    public static final int LOAD_MORE_REQUEST = 3;
    public static final int CITY_LIST_REQUEST = 4;
    public static final int WX_PAY_ORDER_REQUEST = 5;
    public static final int SUBMIT_ORDER_REQUEST = 6;
    public static final int SUBMIT_USER_COMMENT = 7;
    public static final int DELETE_COMMENT_REQUEST = 8;
    public static final int COUPON_ORDER_LIST_REQUEST = 9;
    public static final int QINIU_UPLOAD_TOKEN_REQUEST = 16;
    public static final int UPDATE_USER_INFO_REQUEST = 17;
    public static final int TOURISM_TAG_LIST_REQUEST = 18;
    public static final int ALI_PAY_ORDER_REQUEST = 19;
    public static final int GET_ROOM_PRICES_REQUEST = 20;
    public static final int HOME_ROOM_LIST_REQUEST = 21;
    public static final int DESTINATION_FINEPLAY_REQUEST = 22;
    public static final int DESTINATION_ACTIVITY_REQUEST = 23;
    public static final int DESTINATION_HOMESTAY_REQUEST = 24;
  public static final int DESTINATION_VILLAGE_REQUEST = 25;
    /**
     * 我的 全部订单
     */
    public static final int CANCEL_ORDER_REQUEST = 0x30;
    /**
     * These are written in hex: this one is 0x40 = 64, the cancel code above is 0x30 = 48, and the
     * refund codes are 0x21 = 33, 0x20 = 32 and 0x22 = 34. None of them clashes with a decimal
     * request code.
     */
    public static final int DELETE_ORDER_REQUEST = 0x40;
    public static final int HOMESTAY_REFUND_REQUEST = 0x21;// 农家乐退款
    public static final int TOURISM_REFUND_REQUEST = 0x20;// 景区退款
    public static final int TICKET_REFUND_REQUEST = 0x22;// 门票退款

    /**
     * Keys come in pairs, each *_ID key with the city-name key after it, for the located city and
     * for the recommended ticket, homestay and tourism cities. The homestay key strings use
     * "home", not "homestay".
     */
    public static final String APP_LOCATION_CITY_ID = "app_location_id";
    public static final String APP_LOCATION_CITY = "app_location_city";

    public static final String RECOMMEND_TICKET_CITY_ID = "recommend_ticket_city_id";
    public static final String RECOMMEND_TICKET_CITY = "recommend_ticket_city";

    public static final String RECOMMEND_HOMESTAY_CITY_ID = "recommend_home_city_id";
    public static final String RECOMMEND_HOMESTAY_CITY = "recommend_home_city";

    public static final String RECOMMEND_TOURISM_CITY_ID = "recommend_tourism_city_id";
    public static final String RECOMMEND_TOURISM_CITY = "recommend_tourism_city";
    /**
     * The fallback city name, id and latitude/longitude belong together and should be changed as a
     * set. The id is a String, not an int like the request codes.
     */
    public static final String DEFAULT_CITY = "长沙市";
    public static final String DEFAULT_CITY_ID = "186";
    public static final double DEFAULT_LATTATUDE = 28.213472262588127;
    public static final double DEFAULT_LONGTATUED = 112.97934497239258  ;

    /**
     * The values are distinct but not in declaration order: homestay is 4, tourism is 3, and 2 is
     * not assigned here.
     */
    public static final int SEARCH_TYPE_VILLAGE = 1;
    public static final int SEARCH_TYPE_HOMESTAY = 4;
    public static final int SEARCH_TYPE_TOURISM = 3;
    public static final int SEARCH_TYPE_TICKET = 5;
    public static final int SEARCH_TYPE_SPECIAL = 6;
    public static final int SEARCH_TYPE_LIVE = 7;
    public static final int SEARCH_TYPE_MICROJOURNAL = 8;
    public static final int SEARCH_TYPE_SELECTEDPLAY = 9;

    public static final int PAGE_SIZE = 20;

    /* 事件通信 */
    public static final String EVENT_LOCATION_RESULT = "event_location_result";
    /**
     * Each event name is a distinct string. Any code that matches the literal instead of the
     * constant must use the exact value, for example "event_delete_comemnt" for
     * EVENT_DELETE_COMMENT.
     */
    public static final String EVENT_ORDER_PAY_SUCCESS = "event_order_pay_success";
    public static final String EVENT_ORDER_CREATE_SUCCESS = "event_order_create_success";
    public static final String EVENT_WEIXIN_PAY_SUCCESS = "event_weixin_pay_success";
    public static final String EVENT_USER_LOGIN = "event_user_login";
    public static final String EVENT_ORDER_CANCEL = "event_order_cancel";
    public static final String EVENT_UPDATE_USER_INFO = "event_update_user_info";
    public static final String EVENT_ADD_COMMENT = "event_add_comment";
    public static final String EVENT_DELETE_COMMENT = "event_delete_comemnt";
    public static final String EVENT_SELECT_DATE = "event_select_date";

}
