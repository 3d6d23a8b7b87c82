package com.cn.welbelor.village.tourism.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Activity detail (map, phone, comments), share, customer service after the login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourismDetailTest {

    private static TourismDetail open(String id) {
        Intent intent = new Intent().putExtra("TourismDetail", id);
        TourismDetail detail = Robolectric.buildActivity(TourismDetail.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("联系电话:"), 10000));
        return detail;
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppRun.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void detailMapPhoneCommentsAndShare() {
        TourismDetail detail = open("1");
        String texts = AppRun.texts(detail);
        assertTrue(texts, texts.contains("光明村草莓采摘亲子游") && texts.contains("活动地点:长沙市望城区白箬铺镇光明村"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("草莓很甜，向导很耐心。"), 10000));

        AppRun.tap(detail.findViewById(R.id.layout_tour_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0731-88880001", dial.getDataString());

        // the address offers the map apps; none is installed here
        AppRun.tap(detail.findViewById(R.id.layout_tour_address));
        clickText(detail.getWindow().getDecorView(), "高德地图");
        assertEquals("检测到您未安装高德地图客户端,请自行下载安装", ShadowToast.getTextOfLatestToast());

        AppRun.tap(detail.findViewById(R.id.share_btn));
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        GridView platforms = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(1);
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < media.length; i++) {
            AppRun.tap(platforms.getChildAt(i));
            ShareAction share = ShareAction.last();
            assertEquals(media[i], share.getPlatform());
            assertEquals("光明村草莓采摘亲子游", share.getTitle());
            assertTrue(share.getText().contains("光明村草莓采摘亲子游"));
            assertTrue(share.getTargetUrl().endsWith("activeinfo.aspx?id=1"));
            assertEquals(R.mipmap.ic_launcher, share.getImage().getResourceId());
        }
    }

    @Test
    public void customerServiceLogsInWithTheUserId() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        ((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.waitFor(() -> false, 300);
        // not logged in: the service button opens the login screen
        AppRun.tap(page.findViewById(R.id.service_btn));
        Intent toLogin = shadowOf(page).getNextStartedActivity();
        assertEquals(D_LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        D_LoginActivity login = Robolectric.buildActivity(D_LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        AppRun.tap(login.findViewById(R.id.exit_login_btn));
        AppRun.waitFor(() -> false, 1500);
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        AppRun.tap(login.findViewById(R.id.exit_login_btn));
        assertTrue(AppRun.waitFor(login::isFinishing, 10000));

        AppRun.tap(page.findViewById(R.id.service_btn));
        assertEquals("1", KFAPIs.userId());
        assertEquals("乡村旅人", KFAPIs.nickname());
        assertTrue(KFAPIs.chatAvatar().endsWith("/img/user1.png"));

        TourismDetail detail = open("3");
        KFAPIs.loginWithUserID(null, detail);
        AppRun.tap(detail.findViewById(R.id.layout_user_advice));
        assertEquals("1", KFAPIs.userId());
    }
}
