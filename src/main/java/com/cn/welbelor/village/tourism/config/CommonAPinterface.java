/*
 * Static keys, hotel order-state codes, payment identifiers, API paths and base addresses for the
 * app server and the image host, kept as constants with no state.
 */
package com.cn.welbelor.village.tourism.config;

/*
* 文件 存储静态常量
* */
public class CommonAPinterface {
    /**
     * Each key string is the lowercase form of its constant's name, for example HEADPHOTO is
     * "headphoto".
     */
    public static final String HID = "hid";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String HEADPHOTO = "headphoto";
    public static final String NICKNAME = "nickname";
    public static final String USERID = "userid";
    /**
     * Hotel order states are ints from 0 to 9 with no 4 assigned, so a state of 4 matches none of
     * these names.
     */
    public static final int HOTEL_WAIT_PAYMENT=0;//未付款
    public static final int HOTEL_RESERVE_CANCEL=1;//取消订单
    public static final int HOTEL_WAIT_CONFIRM=2;//未确定订单
    public static final int HOTEL_WAIT_CHECK=3;//待入住
    public static final int HOTEL_COMPLETE_CHECK=5;//退房
    public static final int HOTEL_CANCEL_REFUND=6;//退款
    public static final int HOTEL_CANCEL_REFUNDING=7;//退款中
    public static final int HOTEL_COMPLETE_NOT_CHECK=8;//未入住
    public static final int HOTEL_ALREADY_REFUND=9;//已退款
    public static final String APP_ID="YOUR_WECHAT_APP_ID";
    public static final String API_KEY ="YOUR_WECHAT_PAY_API_KEY";
    public static final String MCH_ID = "YOUR_WECHAT_PAY_MCH_ID";
    /**
     * Every path begins with a slash and the default base address has none at its end, so joining
     * the two by plain concatenation gives exactly one slash.
     */
    public static final String GETSTARTPAGE = "/api/Main/GetStartPage";
    public static final String TOKEN = "/Token";//获取token
    public static final String GET_USER = "/api/User/GetUser";//获取用户
    public static final String EDITION = "/api/Edition/GetEditionModel";//获取APP版本信息
    public static final String FILE = "/File";//图片上传接口
    /**
     * API 地址：系统属性 village.api 可指向另一台服务器（如本机的替身服务器），默认为 App 请求的地址。
     * App 的各个接口地址都从这里读取。
     */
    public static final String VILLAGE_URL = System.getProperty("village.api", "https://apitest.village-api.example");
    /** 百度静态地图地址；设置了 village.api 时，由该服务器提供地图图片 */
    public static final String BAIDU_MAP_URL = System.getProperty("village.api", "http://api.map.baidu.com");
    /**
     * The two property-based addresses above come from a method call, so they are read once when
     * the class initializes and are not inlined into other classes. This literal, like the other
     * literal Strings here, is a compile-time constant copied into the classes that use it, so
     * changing it means recompiling them. It ends with a slash, unlike the base address.
     */
    public static final String IMAGE_URL = "http://image.village.example/";//静态资源地址

}
