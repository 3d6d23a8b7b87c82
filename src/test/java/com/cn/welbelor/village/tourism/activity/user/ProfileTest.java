package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** N28: the user-center header from GetUser, and editing the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void editedNicknameIsSavedAndShown() {
        // a fresh user (first WeChat login), so the seed users keep their names
        UserRun.wechatUser("wx_openid_profile", "微信旅人", "0");
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.login_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.tap(login, R.id.wechat_login);
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("微信旅人"), 5000));
        UserRun.tap(page, R.id.user_head_img);
        D_UpdateUserInforActivity edit = UserRun.follow(page);
        UserRun.type(edit, R.id.et_nickname, " ");
        UserRun.tap(edit, R.id.custom_btn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        UserRun.type(edit, R.id.et_nickname, "小禾的妈妈");
        UserRun.type(edit, R.id.et_signature, "周末去乡下摘草莓");
        UserRun.tap(edit, R.id.custom_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        assertTrue(AppRun.texts(page).contains("小禾的妈妈 | vip2 | 周末去乡下摘草莓"));
        assertEquals("小禾的妈妈", AppRun.server().userField("wx_openid_profile", "nickname"));
    }

    @Test
    public void aKnownUserIdLoadsTheHeader() {
        // F27: the user center asks GetUser with the four-argument call
        XXKApplication.getInstance().setUserId("1");
        D_MainPageActivity page = UserRun.userCenter();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("乡村旅人"), 5000));
    }
}
