package com.cn.welbelor.village.tourism.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** What a user does in the user-center tests: open the user-center tab, tap, type, follow, log in. */
final class UserRun {
    private UserRun() {
    }

    /** The main page on its user-center tab. */
    static D_MainPageActivity userCenter() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        ((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.waitFor(() -> page.findViewById(R.id.login_btn) != null, 3000);
        return page;
    }

    static void tap(Activity activity, int id) {
        AppRun.tap(activity.findViewById(id));
        AppRun.waitFor(() -> false, 100);
    }

    /** Taps the shown view whose text is exactly this one (e.g. a dialog's button). */
    static void tapText(Activity activity, String text) {
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        AppRun.tap(view);
        AppRun.waitFor(() -> false, 100);
    }


    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the WeChat sign-in stand-in answer this user, with the fields WeChat gives. */
    static void wechatUser(String openid, String name, String gender) {
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", openid);
        wx.put("unionid", "union_" + openid);
        wx.put("screen_name", name);
        wx.put("gender", gender);
        wx.put("province", "湖南");
        wx.put("city", "长沙");
        wx.put("profile_image_url", AppRun.server().baseUrl() + "/img/" + openid + ".png");
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, wx);
    }

    /** Logs in from the user center's login button, as a user does. */
    static void logIn(D_MainPageActivity page, String phone, String password) {
        tap(page, R.id.login_btn);
        D_LoginActivity login = follow(page);
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        tap(login, R.id.exit_login_btn);
        AppRun.waitFor(login::isFinishing, 5000);
    }
}
