package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.library.photopicker.PhotoPickerActivity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The user-center header from GetUser, and editing the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void editedNicknameAndAvatarAreSavedAndShown() throws Exception {
        // a fresh user (first WeChat login), so the seed users keep their names
        UserRun.wechatUser("wx_openid_profile", "微信旅人", "0");
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.tap(page, R.id.login_btn);
        D_LoginActivity login = UserRun.follow(page);
        UserRun.tap(login, R.id.wechat_login);
        UMShareAPI.setPlatformUser(SHARE_MEDIA.WEIXIN, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("微信旅人"), 5000));
        UserRun.tap(page, R.id.user_head_img);
        D_UpdateUserInforActivity edit = UserRun.follow(page);
        UserRun.type(edit, R.id.et_nickname, " ");
        UserRun.tap(edit, R.id.custom_btn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        UserRun.type(edit, R.id.et_nickname, "小禾的妈妈");
        UserRun.type(edit, R.id.et_signature, "周末去乡下摘草莓");
        pickAvatar(edit, Color.RED);
        UserRun.tap(edit, R.id.custom_btn);
        assertTrue(AppRun.waitFor(edit::isFinishing, 5000));
        assertTrue(AppRun.texts(page).contains("小禾的妈妈 | vip2 | 周末去乡下摘草莓"));
        assertEquals("小禾的妈妈", AppRun.server().userField("wx_openid_profile", "nickname"));

        // the avatar went to storage, was saved as headphoto, and the header shows it
        String head = AppRun.server().userField("wx_openid_profile", "headphoto");
        assertTrue(head, head.startsWith(AppRun.server().baseUrl() + "/qiniu/"));
        assertEquals(head, D_SystemUitl.getValueBySharedPreferences("headphoto", page));
        View header = page.findViewById(R.id.user_head_img);
        assertTrue(AppRun.waitFor(() -> isRed(header), 5000));
    }

    /** Taps the avatar and picks one photo of this colour in the photo picker. */
    private static void pickAvatar(Activity edit, int color) throws Exception {
        File file = new File(edit.getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        UserRun.tap(edit, R.id.user_head_img);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static boolean isRed(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int c = shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    @Test
    public void aKnownUserIdLoadsTheHeader() {
        // The user center asks GetUser with the four-argument call
        XXKApplication.getInstance().setUserId("1");
        D_MainPageActivity page = UserRun.userCenter();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("乡村旅人"), 5000));
    }
}
