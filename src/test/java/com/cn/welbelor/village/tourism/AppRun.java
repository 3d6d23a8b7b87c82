package com.cn.welbelor.village.tourism;

import org.robolectric.RuntimeEnvironment;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Data;

/**
 * Test support: one backend stand-in per test JVM (the app's API setting points at it before any
 * app class reads it), and waiting for the app's background work while the main looper runs.
 */
public final class AppRun {
    private static BackendServer server;

    private AppRun() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("village.api", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going along with real time, until the condition holds or
     * the time is up; returns the condition.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A day of the seed (yyyy-MM-dd) as the stand-in serves it: moved on as many days as today is past the seed's day. */
    public static String day(String seedDay) {
        return Data.day(seedDay);
    }

    /** Signs an older-generation user in, as the older login leaves it: SP user_id and the application's user id. */
    public static void olderLogin(String id) {
        server();
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), id);
        VillageApplication.getInstance().setUserId(id);
    }

    /** The first view under the given one whose text is exactly the given text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view as a user does: scrolls it into its window, then touches its centre through the
     * window, so that whatever is shown there takes the touch. Fails when the view is not shown, has
     * no size or lies outside its window.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " cannot be tapped: shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        View root = view.getRootView();
        float[] at = new float[3];
        // A user touches once the screen has come to rest: a view still moving in (a page turned
        // by its tab, a list scrolling or closing its loading header) is touched when it has kept
        // its place for a while; one that stays outside its window fails.
        waitFor(() -> {
            frame(root);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            int[] on = new int[2];
            int[] rootOn = new int[2];
            view.getLocationOnScreen(on);
            root.getLocationOnScreen(rootOn);
            float x = on[0] - rootOn[0] + view.getWidth() / 2f;
            float y = on[1] - rootOn[1] + view.getHeight() / 2f;
            at[2] = x == at[0] && y == at[1] ? at[2] + 1 : 0;
            at[0] = x;
            at[1] = y;
            return at[2] >= 15 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight();
        }, 3000);
        float x = at[0];
        float y = at[1];
        if (!view.isShown()) {
            throw new AssertionError(name + " went away before it could be tapped");
        }
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError(name + " lies outside its window, its centre at " + x + "," + y);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list row's click comes once its pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()));
    }

    /** Drags a finger from the view's centre by dy px (down when positive, up when negative) and lets go, as a pull on a list. */
    public static void swipe(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** What a drawn frame does for scrolling: the host draws nothing, so each view's running scroll (a pager turning to a page) goes on here. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The newest start of the named screen among the starts not yet taken (handed out newest first), taking the newer ones on the way; null if none. */
    public static Intent started(Activity activity, String className) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The texts shown in the activity's window, in view order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
