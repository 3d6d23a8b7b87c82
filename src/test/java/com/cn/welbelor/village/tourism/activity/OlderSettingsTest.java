package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** O22: the older settings: stealth and do-not-disturb kept on the server, the update check, feedback, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderSettingsTest {

    @Test
    public void togglesAreSavedAndLogOutOpensTheLogin() {
        Activity seed = Robolectric.buildActivity(SettingForVilageTourismActivity.class).get();
        VillageInfoUtil.setValueBySharedPreferences("user_id", seed, "1");
        SettingForVilageTourismActivity settings = Robolectric.buildActivity(SettingForVilageTourismActivity.class).setup().get();

        settings.findViewById(R.id.is_stealth).performClick();
        assertTrue(AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", AppRun.server().userField("13800000001", "setting0"));
        assertEquals("1", VillageInfoUtil.getValueBySharedPreferences("stealth", settings));
        ShadowToast.reset();
        settings.findViewById(R.id.is_disturb).performClick();
        assertTrue(AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("1", AppRun.server().userField("13800000001", "setting1"));

        settings.findViewById(R.id.update_app_layout).performClick();
        assertTrue(AppRun.waitFor(() -> "暂无更新！".equals(ShadowToast.getTextOfLatestToast()), 10000));

        settings.findViewById(R.id.feed_back_layout).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.sub_btn).performClick();
        assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feed_back_edit)).setText("希望多些亲子活动");
        feedback.findViewById(R.id.sub_btn).performClick();
        assertTrue(AppRun.waitFor(feedback::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.exit_username_layout).performClick();
        BookRun.tap(BookRun.dialog(), "确定");
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppRun.waitFor(() -> "0".equals(AppRun.server().userField("13800000001", "setting2")), 10000));
    }
}
