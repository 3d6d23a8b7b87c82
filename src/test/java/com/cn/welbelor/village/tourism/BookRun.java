package com.cn.welbelor.village.tourism;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the booking tests: logging in, following a route, tapping shown texts. */
public final class BookRun {
    private BookRun() {
    }

    /** Logs the seed user 13800000001 in through the app's login screen. */
    public static void login() {
        login("13800000001", "123456");
    }

    /**
     * Logs a seed user in through the app's login screen. The stand-in runs once per test JVM, so
     * a coupon that one test's order uses is gone for the next: each booking test uses its own.
     */
    public static void login(String phone, String password) {
        D_LoginActivity login = Robolectric.buildActivity(D_LoginActivity.class).setup().get();
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        AppRun.tap(login.findViewById(R.id.exit_login_btn));
        if (!AppRun.waitFor(login::isFinishing, 10000)) {
            throw new AssertionError("login did not finish");
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Builds the activity that the given one started last; it must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        AppRun.waitFor(() -> AppRun.nextStarted(from) != null, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the last visible view showing the text (its clickable ancestor, or its list row), then lets the looper run. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AppRun.tap(view);
        AppRun.waitFor(() -> false, 200);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The dialog shown last (the app's bottom pops are dialogs). */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }
}
