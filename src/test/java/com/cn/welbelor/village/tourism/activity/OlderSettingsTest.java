package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The older settings: stealth and do-not-disturb kept on the server, the update check, feedback, log out; push and chat switches, about, theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderSettingsTest {

    @Test
    public void togglesAreSavedAndLogOutOpensTheLogin() {
        Activity seed = Robolectric.buildActivity(SettingForVilageTourismActivity.class).get();
        VillageInfoUtil.setValueBySharedPreferences("user_id", seed, "1");
        SettingForVilageTourismActivity settings = Robolectric.buildActivity(SettingForVilageTourismActivity.class).setup().get();

        AppRun.tap(settings.findViewById(R.id.is_stealth));
        assertTrue(AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", AppRun.server().userField("13800000001", "setting0"));
        assertEquals("1", VillageInfoUtil.getValueBySharedPreferences("stealth", settings));
        ShadowToast.reset();
        AppRun.tap(settings.findViewById(R.id.is_disturb));
        assertTrue(AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", AppRun.server().userField("13800000001", "setting1"));

        AppRun.tap(settings.findViewById(R.id.update_app_layout));
        assertTrue(AppRun.waitFor(() -> "暂无更新！".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppRun.tap(settings.findViewById(R.id.feed_back_layout));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppRun.tap(feedback.findViewById(R.id.sub_btn));
        assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feed_back_edit)).setText("希望多些亲子活动");
        AppRun.tap(feedback.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        AppRun.tap(settings.findViewById(R.id.exit_username_layout));
        BookRun.tap(BookRun.dialog(), "确定");
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRun.waitFor(() -> "0".equals(AppRun.server().userField("13800000001", "setting2")), 10000));

        // Logged out, the hub's moments lead to the login page; after a new log in they open.
        FoundActivity hub = Robolectric.buildActivity(FoundActivity.class).setup().get();
        AppRun.tap(hub.findViewById(R.id.dynamic_btn));
        Intent toLogin = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyLoginUserActivity.class.getName(), toLogin.getComponent().getClassName());
        MyLoginUserActivity login = Robolectric.buildActivity(MyLoginUserActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.my_username_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.my_password_edit)).setText("123456");
        AppRun.tap(login.findViewById(R.id.my_login_go_btn));
        assertTrue(AppRun.waitFor(login::isFinishing, 10000));
        AppRun.tap(hub.findViewById(R.id.dynamic_btn));
        assertEquals(DynamicListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushAndChatSwitchesAndTheAboutPage() {
        SettingForVilageTourismActivity settings = Robolectric.buildActivity(SettingForVilageTourismActivity.class).setup().get();

        AppRun.tap(settings.findViewById(R.id.message_app_layout));
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.texts(notice).contains("通知设置"));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.messageLayout).getVisibility());
        AppRun.tap(notice.findViewById(R.id.toggleButton));
        assertTrue(JPushInterface.isPushStopped(notice));
        assertEquals(View.GONE, notice.findViewById(R.id.messageLayout).getVisibility());
        AppRun.tap(notice.findViewById(R.id.toggleButton));
        assertFalse(JPushInterface.isPushStopped(notice));

        AppRun.tap(settings.findViewById(R.id.wechat_app_layout));
        WechatSettingActivity chat = Robolectric.buildActivity(WechatSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        AppRun.tap(chat.findViewById(R.id.is_voice));
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        assertFalse(options.getNoticedBySound());
        assertTrue(options.getNoticedByVibrate());
        AppRun.tap(chat.findViewById(R.id.toggleButton));
        assertFalse(options.getNoticedByVibrate());
        assertEquals(View.GONE, chat.findViewById(R.id.messageLayout).getVisibility());
        WechatSettingActivity again = Robolectric.buildActivity(WechatSettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.messageLayout).getVisibility());

        AppRun.tap(settings.findViewById(R.id.about_village_layout));
        AboutVilageTourismActivity about = Robolectric.buildActivity(AboutVilageTourismActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.texts(about).contains("关于下乡客"));
        assertEquals(AppRun.server().baseUrl() + "/page/about.aspx", shadowOf((WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl());
    }

    @Test
    public void themeGridHandsBackThePickedBackground() {
        SetThemeActivity theme = Robolectric.buildActivity(SetThemeActivity.class).setup().get();
        GridView grid = theme.findViewById(R.id.set_theme_grid);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 10000));
        AppRun.tap(grid.getChildAt(1));
        assertTrue(theme.isFinishing());
        assertEquals(9, shadowOf(theme).getResultCode());
        assertEquals(AppRun.server().baseUrl() + "/img/theme2.png", shadowOf(theme).getResultIntent().getStringExtra("set_theme"));
    }
}
