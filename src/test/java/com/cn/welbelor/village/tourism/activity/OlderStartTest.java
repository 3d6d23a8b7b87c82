package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The older start screen: edition check, nickname sync, then the guide or the older home page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderStartTest {

    private static String next(LoadingActivity activity) {
        AppRun.waitFor(() -> AppRun.nextStarted(activity) != null, 15000);
        Intent intent = AppRun.nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void guideOnFirstRunThenTheHomePage() {
        LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(first));
        assertEquals("长沙市", VillageInfoUtil.ReadCity("location_tag", first)[1]);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.tap(splash.findViewById(R.id.splash_go_main));
        assertEquals(HomePageActivity.class.getName(), AppRun.nextStarted(splash).getComponent().getClassName());

        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(HomePageActivity.class.getName(), next(again));
    }

    @Test
    public void declinedUpdateGoesOnAndNoteNamesAreSynced() throws Exception {
        LoadingActivity seed = Robolectric.buildActivity(LoadingActivity.class).get();
        VillageInfoUtil.setValueBySharedPreferences("user_id", seed, "1");
        // 备注名存在服务器上（RemarkUserActivity 的请求）：启动时取回，写进本地联系人表
        ClientForUpateSetting.getInstance().updateCustonNickNameByUserId("1",
                "{\"customUserModeList\":[{\"userID\":\"2\",\"custom\":\"老李\"},{\"userID\":\"3\",\"custom\":\"小王\"}]}");
        AppRun.server().setLatestEdition(22, false);
        try {
            LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            UserDao contacts = new UserDao(activity);
            assertTrue(AppRun.waitFor(() -> BookRun.dialog() != null && contacts.getUserByUsername("3") != null, 15000));
            assertNotNull(AppRun.find(BookRun.dialog(), "发现新版本"));
            assertEquals("老李", contacts.getUserByUsername("2").getNote_name());
            assertEquals("小王", contacts.getUserByUsername("3").getNote_name());
            BookRun.tap(BookRun.dialog(), "取消");
            assertEquals(SplashActivity.class.getName(), next(activity));
        } finally {
            AppRun.server().setLatestEdition(21, false);
        }
    }
}
