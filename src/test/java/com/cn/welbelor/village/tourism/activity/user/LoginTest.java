package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password, or with WeChat (registered on the first login). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @After
    public void signOutOfWechat() {
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void gatedButtonLeadsToLoginAndTheUserCenterShowsTheUser() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.coupon_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.type(login, R.id.username, "13800000001");
        UserRun.type(login, R.id.password, "654321");
        UserRun.tap(login, R.id.exit_login_btn);
        assertTrue(AppRun.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        UserRun.type(login, R.id.password, "123456");
        UserRun.tap(login, R.id.exit_login_btn);
        assertTrue(AppRun.waitFor(login::isFinishing, 5000));
        assertEquals("1", XXKApplication.getInstance().getUserId_2());
        assertEquals("13800000001", D_SystemUitl.getValueBySharedPreferences("username", login));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("乡村旅人") && texts.contains("走遍每一个村子"));
        assertEquals(View.GONE, page.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void firstWechatLoginRegistersTheUser() {
        UserRun.wechatUser("wx_openid_test", "微信游客", "1");
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.login_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.tap(login, R.id.wechat_login);
        assertTrue(AppRun.waitFor(login::isFinishing, 5000));
        assertTrue(AppRun.texts(page).contains("微信游客"));
        assertEquals("wx_openid_test", D_SystemUitl.getValueBySharedPreferences("username", login));
        // WeChat's gender "1" is registered as 女
        assertEquals("女", AppRun.server().userField("wx_openid_test", "sex"));
    }
}
