package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.frg.MyInforMaionRegistFrg;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The older log-in page: log in (a wrong password refused), register with a text code (the agreement one tap away) and a profile, sign in with QQ. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderLoginTest {

    private static void login(MyLoginUserActivity page, String user, String password) {
        ((EditText) page.findViewById(R.id.my_username_edit)).setText(user);
        ((EditText) page.findViewById(R.id.my_password_edit)).setText(password);
        AppRun.tap(page.findViewById(R.id.my_login_go_btn));
    }

    @Test
    public void wrongPasswordIsRefusedThenTheUserLogsIn() {
        MyLoginUserActivity page = Robolectric.buildActivity(MyLoginUserActivity.class).setup().get();
        login(page, "13800000002", "123456");
        assertTrue(AppRun.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!page.isFinishing());

        login(page, "13800000002", "abc123");
        assertTrue(AppRun.waitFor(page::isFinishing, 10000));
        assertEquals(12, shadowOf(page).getResultCode());
        assertEquals("2", VillageInfoUtil.getValueBySharedPreferences("user_id", page));
        assertEquals("1", AppRun.server().userField("13800000002", "setting2"));
    }

    @Test
    public void registerWithTheTextCodeAndTheProfile() {
        MyLoginUserActivity page = Robolectric.buildActivity(MyLoginUserActivity.class).setup().get();
        AppRun.tap(page.findViewById(R.id.my_login_tab_regist));
        View form = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyInforMaionRegistFrg).findFirst().get().getView();
        EditText phone = (EditText) form.findViewById(R.id.my_username_edit);
        phone.setText("1390000");
        AppRun.tap(form.findViewById(R.id.my_regist_captcha_send_btn));
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000009");
        AppRun.tap(form.findViewById(R.id.my_regist_captcha_send_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.server().smsCode("13900000009") != null, 10000));
        ((EditText) form.findViewById(R.id.my_password_edit)).setText("qwe123");
        ((EditText) form.findViewById(R.id.my_regist_captcha)).setText(AppRun.server().smsCode("13900000009"));
        AppRun.tap(form.findViewById(R.id.my_regist_protocol_name_btn));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(AppRun.server().baseUrl() + "/page/agreement.aspx", shadowOf((WebView) agreement.findViewById(R.id.about_webview)).getLastLoadedUrl());
        ((CheckBox) form.findViewById(R.id.my_regist_protocol)).setChecked(true);
        AppRun.tap(form.findViewById(R.id.my_regist_go_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(page) != null, 10000));
        Intent next = AppRun.nextStarted(page);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());

        PerfectUserInfoActivity profile = Robolectric.buildActivity(PerfectUserInfoActivity.class, next).setup().get();
        AppRun.tap(profile.findViewById(R.id.layout_sex));
        AppRun.waitFor(() -> false, 100);
        BookRun.tap(BookRun.dialog(), "女");
        AppRun.tap(profile.findViewById(R.id.layout_nickname));
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        MyInfoEditSignaturActivity name = Robolectric.buildActivity(MyInfoEditSignaturActivity.class, edit).setup().get();
        ((EditText) name.findViewById(R.id.edit_text_input)).setText("山里人");
        AppRun.tap(name.findViewById(R.id.edit_text_confirm));
        shadowOf(profile).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        AppRun.tap(profile.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.server().userField("13900000009", "vid") != null, 10000));
        assertEquals("山里人", AppRun.server().userField("13900000009", "nickname"));
        assertEquals("女", AppRun.server().userField("13900000009", "sex"));
        assertTrue(AppRun.waitFor(() -> VillageInfoUtil.getValueBySharedPreferences("user_id", profile) != null
                && !VillageInfoUtil.getValueBySharedPreferences("user_id", profile).isEmpty(), 10000));
    }

    @Test
    public void aNewQqUserCompletesTheProfileThenSignsInWithQq() {
        ShareSDK.getPlatform(QQ.NAME).setTestUser("qq_openid_7001", "山风", null, "m");
        MyLoginUserActivity page = Robolectric.buildActivity(MyLoginUserActivity.class).setup().get();
        AppRun.tap(page.findViewById(R.id.qq_login));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(page) != null, 10000));
        Intent next = AppRun.nextStarted(page);
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        PerfectUserInfoActivity profile = Robolectric.buildActivity(PerfectUserInfoActivity.class, next).setup().get();
        String texts = AppRun.texts(profile);
        assertTrue(texts, texts.contains("山风") && texts.contains("男"));
        AppRun.tap(profile.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.server().userField("qq_openid_7001", "vid") != null, 10000));
        String vid = AppRun.server().userField("qq_openid_7001", "vid");
        assertEquals("山风", AppRun.server().userField("qq_openid_7001", "nickname"));

        MyLoginUserActivity again = Robolectric.buildActivity(MyLoginUserActivity.class).setup().get();
        AppRun.tap(again.findViewById(R.id.qq_login));
        assertTrue(AppRun.waitFor(again::isFinishing, 10000));
        assertEquals(12, shadowOf(again).getResultCode());
        assertEquals(vid, VillageInfoUtil.getValueBySharedPreferences("user_id", again));
    }
}
