package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

/** Older generation: reset the password with a code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPasswordTest {

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetWithTheTextedCode() {
        AppRun.server();
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        AppRun.tap(first.findViewById(R.id.sub_btn));
        assertEquals("用户名不能为空,且用户名必须为手机号码!", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.my_username_edit)).setText("13900000019");
        AppRun.tap(first.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> toast("该手机号未注册"), 5000));
        ((EditText) first.findViewById(R.id.my_username_edit)).setText("13800000002");
        AppRun.tap(first.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(first) != null, 5000));
        Intent next = shadowOf(first).getNextStartedActivity();

        ForgetPasswordTwoActivity two = Robolectric.buildActivity(ForgetPasswordTwoActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(two).contains("秒后重新获取"), 3000));
        ((EditText) two.findViewById(R.id.my_new_password_edit)).setText("new888");
        ((EditText) two.findViewById(R.id.my_confirm_password_edit)).setText("new888");
        ((EditText) two.findViewById(R.id.my_regist_captcha)).setText("000000".equals(AppRun.server().smsCode("13800000002")) ? "111111" : "000000");
        AppRun.tap(two.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> toast("验证码错误或已过期"), 5000));
        ((EditText) two.findViewById(R.id.my_regist_captcha)).setText(AppRun.server().smsCode("13800000002"));
        AppRun.tap(two.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(two::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCodeRequestClosesItsDialog() {
        AppRun.server().failNext("/api/ShortMessage");
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.my_username_edit)).setText("13800000002");
        AppRun.tap(first.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }
}
