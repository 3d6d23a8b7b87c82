package com.cn.welbelor.village.tourism.httpapi.user.login;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.user.CouponListModel;
import com.cn.welbelor.village.tourism.entity.user.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.user.order.CouponCountMedel;
import com.cn.welbelor.village.tourism.volley.D_BasicWork;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

/**
 * 登录、注册、验证码、找回密码、用户信息、优惠券、意见反馈接口
 */
public class LoginOrRegistApi {

    /**
     * 账号密码登录 {UserName, Pwd}
     */
    public static void login(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<LoginInforMationModel>(context, LoginInforMationModel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/User/Login";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 第三方（微信）登录 {openid, unionid}，用户不存在时返回错误码400
     */
    public static void loginByThird(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<LoginInforMationModel>(context, LoginInforMationModel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/User/LoginByThird";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 注册（手机号注册或第三方账号注册）
     */
    public static void regist(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<LoginInforMationModel>(context, LoginInforMationModel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/User/Regist";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 获取短信验证码 {phoneNum, type}（type 1注册 2找回密码）
     */
    public static void shortMessage(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<Object>(context, Object.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/ShortMessage/Send";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 校验短信验证码 {verification, phoneNum}
     */
    public static void getCheckVerification(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<Object>(context, Object.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/ShortMessage/CheckVerification";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 修改（找回）密码 {phoneNum, pwd, rePwd, verification}
     */
    public static void updatePwd(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<Object>(context, Object.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/User/UpdatePwd";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 获取用户信息 {userid}，headers 为附加请求头（可为 null）
     */
    public static void getUser(HashMap<String, String> map, HashMap<String, String> headers, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<LoginInforMationModel>(context, LoginInforMationModel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/User/GetUser";
            }
        };
        net.setParame(map, headers, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 各状态优惠券数量 {userid}
     */
    public static void getCouponCountByUser(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<CouponCountMedel>(context, CouponCountMedel.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Coupon/GetCouponCountByUser";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 我的优惠券列表 {userid, couponStatus}（0未使用 3已使用 2已过期）
     */
    public static void getCouponByUser(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<CouponListModel>(context, CouponListModel.class, false, true) {
            @Override
            protected int getType() {
                return D_BasicWork.GET;
            }

            @Override
            protected String getUrl() {
                return "/api/Coupon/GetCouponByUser";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 激活优惠券 {userId, couponCode}
     */
    public static void PostActivationCoupon(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<Object>(context, Object.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/Coupon/PostActivationCoupon";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }

    /**
     * 意见反馈 {userId, contents}
     */
    public static void adviceByUserId(HashMap<String, String> map, Context context, int c, D_NetWorkNew.CallBack callBack) {
        D_NetWorkNew net = new D_NetWorkNew<Object>(context, Object.class, false, false) {
            @Override
            protected int getType() {
                return D_BasicWork.POST;
            }

            @Override
            protected String getUrl() {
                return "/api/Advice/AdviceByUserId";
            }
        };
        net.setParame(map, null, 0);
        net.setLister(callBack);
        net.start(c, true);
    }
}
