package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code, reset a forgotten password (the same screens, type 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

    /** From a register screen of the given type: asks a code for the phone and opens the code screen. */
    private static D_VerificationActivity askCode(D_RegisterActivity register, String phone) {
        UserRun.type(register, R.id.phone_text, phone);
        UserRun.tap(register, R.id.custom_btn);
        AppRun.waitFor(() -> AppRun.nextStarted(register) != null, 5000);
        return UserRun.follow(register);
    }

    private static void submit(D_VerificationActivity verification, String code, String password) {
        UserRun.type(verification, R.id.verification_text, code);
        UserRun.type(verification, R.id.new_password, password);
        UserRun.tap(verification, R.id.custom_btn);
    }

    @Test
    public void registerWithTheSmsCodeThenResetThePassword() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.register_btn);
        D_RegisterActivity register = UserRun.follow(page);
        UserRun.type(register, R.id.phone_text, "1390000");
        UserRun.tap(register, R.id.custom_btn);
        assertEquals("您输入的是非法号码,请输入手机号码", ShadowToast.getTextOfLatestToast());

        D_VerificationActivity verification = askCode(register, "13900000021");
        ((CheckBox) verification.findViewById(R.id.protocol_box)).setChecked(true);
        submit(verification, "000000", "abc12345");
        assertTrue(AppRun.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000));
        submit(verification, AppRun.server().smsCode("13900000021"), "abc12345");
        assertTrue(AppRun.waitFor(verification::isFinishing, 5000));
        assertEquals("注册成功请重新登录", ShadowToast.getTextOfLatestToast());

        // forgotten password: login screen -> type 2
        UserRun.tap(page, R.id.login_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.tap(login, R.id.forget_pwd);
        D_VerificationActivity reset = askCode(UserRun.follow(login), "13900000021");
        submit(reset, AppRun.server().smsCode("13900000021"), "new12345");
        assertTrue(AppRun.waitFor(reset::isFinishing, 5000));
        assertEquals("密码修改成功请重新登录", ShadowToast.getTextOfLatestToast());

        UserRun.type(login, R.id.username, "13900000021");
        UserRun.type(login, R.id.password, "new12345");
        UserRun.tap(login, R.id.exit_login_btn);
        assertTrue(AppRun.waitFor(login::isFinishing, 5000));
        assertTrue(AppRun.texts(page).contains("XXK_0021"));
    }

    @Test
    public void resendRestartsOneCountdown() {
        // A second code request cancels the running countdown instead of adding a second one
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.register_btn);
        D_VerificationActivity verification = askCode(UserRun.follow(page), "13900000022");
        verification.findViewById(R.id.verification_btn).setClickable(true);
        UserRun.tap(verification, R.id.verification_btn);
        AppRun.waitFor(() -> false, 3500);
        String shown = ((TextView) verification.findViewById(R.id.verification_message)).getText().toString();
        int left = Integer.parseInt(shown.substring(1, shown.indexOf(')')));
        assertTrue(shown, left >= 56);
    }
}
