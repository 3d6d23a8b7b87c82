package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My coupons with their counts, and redeeming a code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest {

    @Test
    public void countsAndListsAndARedeemedCodeJoinsTheUnusedOnes() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000001", "123456");
        UserRun.tap(page, R.id.coupon_btn);
        D_UserCouponActivity coupons = UserRun.follow(page);
        assertTrue(AppRun.texts(coupons), AppRun.waitFor(() -> AppRun.texts(coupons).contains("未使用(1) | 已使用(1) | 已过期(1)")
                && AppRun.texts(coupons).contains("新人立减券"), 5000));
    }

    @Test
    public void redeemAnActivationCode() {
        // a fresh user (first WeChat login), so the seed users' coupons stay as they are
        UserRun.wechatUser("wx_openid_coupon", "领券人", "0");
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.login_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.tap(login, R.id.wechat_login);
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
        assertTrue(AppRun.waitFor(login::isFinishing, 5000));
        UserRun.tap(page, R.id.coupon_btn);
        D_UserCouponActivity coupons = UserRun.follow(page);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(coupons).contains("未使用(0)"), 5000));

        UserRun.tap(coupons, R.id.custom_btn);
        D_ActivationCoupanActivity activation = UserRun.follow(coupons);
        UserRun.tap(activation, R.id.coupan_btn);
        assertEquals("请输入激活码领取优惠券", ShadowToast.getTextOfLatestToast());
        UserRun.type(activation, R.id.coupan_num, "AUTUMN30");
        UserRun.tap(activation, R.id.coupan_btn);
        assertTrue(AppRun.waitFor(() -> "优惠券码无效".equals(ShadowToast.getTextOfLatestToast()), 5000));
        UserRun.type(activation, R.id.coupan_num, "HOTEL85");
        UserRun.tap(activation, R.id.coupan_btn);
        assertTrue(AppRun.waitFor(activation::isFinishing, 5000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(coupons).contains("未使用(1)") && AppRun.texts(coupons).contains("民宿八五折"), 5000));
    }
}
