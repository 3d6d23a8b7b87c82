package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (README): starts the backend stand-in, launches the manifest's launcher
 * activity the way the launcher does, and follows the app to its main page. It waits for each
 * screen, saves a screenshot of it to target/launch/ and prints the texts it shows. On the guide
 * pages it does what a user does: pages to the last one and taps its button.
 * Not part of the test run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppRun.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            boolean main = activity instanceof D_MainPageActivity;
            // a screen is shown once settled; the start screen then moves on by itself (countdown)
            AppRun.waitFor(() -> AppRun.nextStarted(activity) != null, 3000);
            shot(activity, screen);
            AppRun.waitFor(() -> AppRun.nextStarted(activity) != null, activity instanceof D_LoadingActivity ? 15000 : 1000);
            if (main) {
                break;
            }
            if (AppRun.nextStarted(activity) == null && activity instanceof D_SplashActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                AppRun.waitFor(() -> false, 300);
                View go = activity.findViewById(R.id.go_main);
                AppRun.tap(go);
                AppRun.waitFor(() -> AppRun.nextStarted(activity) != null, 2000);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void shot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // images and the guide's text fade in from their first frame (2 s): draw once, let the fade
        // run, then draw the shot, each at the time a frame would give (Robolectric leaves it at 0)
        Object window = ReflectionHelpers.getField(root, "mAttachInfo");
        ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        AppRun.waitFor(() -> false, 2100);
        ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        File out = new File("target/launch/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + out);
        System.out.println(AppRun.texts(activity));
    }
}
