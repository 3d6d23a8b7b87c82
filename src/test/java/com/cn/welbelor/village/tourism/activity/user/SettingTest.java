package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Settings (cache, push, share, hotline, update check, feedback, log out). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {

    @Test
    public void settingsThenLogOut() throws Exception {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000001", "123456");
        try (FileOutputStream out = new FileOutputStream(new File(page.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        UserRun.tap(page, R.id.search_btn);
        D_SettingActivity settings = UserRun.follow(page);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(settings).contains("当前最新版本,无需更新"), 5000));
        assertNotEquals("0K", ((TextView) settings.findViewById(R.id.size_text)).getText().toString());
        UserRun.tap(settings, R.id.clear_data_btn);
        assertEquals("0K", ((TextView) settings.findViewById(R.id.size_text)).getText().toString());
        assertTrue(!new File(page.getCacheDir(), "cached.bin").exists());

        UserRun.tap(settings, R.id.infrastructure_tog); // push off: the alias is unbound
        assertEquals("", settings.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        UserRun.tap(settings, R.id.call_xxk_btn);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals("tel:4000000000", dial.getDataString());
        UserRun.tap(settings, R.id.share_layout_btn);
        assertTrue(shadowOf(settings.getApplication()).getLatestPopupWindow() instanceof SharePopupwindow);

        UserRun.tap(settings, R.id.feed_back_btn);
        D_FeedbackActivity feedback = UserRun.follow(settings);
        UserRun.tap(feedback, R.id.custom_btn);
        assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
        UserRun.type(feedback, R.id.feed_back_text, "希望多一些亲子活动");
        UserRun.tap(feedback, R.id.custom_btn);
        assertTrue(AppRun.waitFor(feedback::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        UserRun.tap(settings, R.id.exit_login_btn);
        UserRun.tapText(settings, "确定");
        assertTrue(settings.isFinishing());
        assertNull(XXKApplication.getInstance().getUserId_2());
        assertEquals("", D_SystemUitl.getValueBySharedPreferences("password", settings));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_layout).getVisibility());
    }
}
