package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start screen, its ad, the edition check, skip and the guide on the first run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static String next(D_LoadingActivity activity, long millis) {
        AppRun.waitFor(() -> AppRun.nextStarted(activity) != null, millis);
        Intent intent = AppRun.nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void countdownOpensGuideOnFirstRunAndMainPageAfter() {
        D_LoadingActivity first = Robolectric.buildActivity(D_LoadingActivity.class).setup().get();
        assertEquals(D_SplashActivity.class.getName(), next(first, 60000));
        assertTrue(AppRun.texts(first).contains("点击跳过"));

        D_SystemUitl.setValueBySharedPreferences("app_code", first, "2.1.0");
        shadowOf(first).clearNextStartedActivities();
        D_LoadingActivity again = Robolectric.buildActivity(D_LoadingActivity.class).setup().get();
        assertEquals(D_MainPageActivity.class.getName(), next(again, 60000));
    }

    @Test
    public void skipGoesOnBeforeTheCountdownEnds() {
        D_LoadingActivity activity = Robolectric.buildActivity(D_LoadingActivity.class).setup().get();
        View skip = activity.findViewById(R.id.timer_text);
        assertTrue(AppRun.waitFor(skip::isShown, 60000));
        AppRun.tap(skip);
        assertNotNull(AppRun.started(activity, D_SplashActivity.class.getName()));
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<D_LoadingActivity> start = Robolectric.buildActivity(D_LoadingActivity.class).setup();
        D_LoadingActivity activity = start.get();
        assertTrue(AppRun.waitFor(activity.findViewById(R.id.timer_text)::isShown, 60000));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        start.pause().stop().destroy();
        assertNull(next(activity, 8000));
    }

    @Test
    public void forcedUpdateShowsTheDialogInsteadOfTheCountdown() {
        AppRun.server().setLatestEdition(22, true);
        try {
            D_LoadingActivity activity = Robolectric.buildActivity(D_LoadingActivity.class).setup().get();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(activity).contains("有新版本更新"), 60000));
            assertNull(next(activity, 1500));
        } finally {
            AppRun.server().setLatestEdition(21, false);
        }
    }

    @Test
    public void adTapOpensItsScreenThroughTheMainPage() {
        D_LoadingActivity activity = Robolectric.buildActivity(D_LoadingActivity.class).setup().get();
        // The countdown is shown once the banner and the edition check are done; the real-time timer
        // may still end around the tap, so the tap's own starts are the ones looked at.
        assertTrue(AppRun.waitFor(activity.findViewById(R.id.timer_text)::isShown, 60000));
        AppRun.tap(activity.findViewById(R.id.loadingImageView));
        Intent main = AppRun.started(activity, D_MainPageActivity.class.getName());

        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class, main).setup().get();
        Intent detail = AppRun.started(page, "com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity");
        assertEquals("1", detail.getStringExtra("Z_RuralDetailActivity"));
    }
}
