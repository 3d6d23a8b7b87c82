package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** VIP centre and invite friends (JsBridge pages and their handlers); about; customer service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    /** What the page does: calls a Java handler through the bridge. */
    private static void pageCalls(WebView view, String handler, String data) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, data, "cb_1");
        AppRun.waitFor(() -> false, 200);
    }

    @Test
    public void vipPageThroughTheApiSettingAndInvitePageSharing() throws Exception {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000001", "123456");
        UserRun.tap(page, R.id.vip_btn);
        D_VIPCenterActivity vip = UserRun.follow(page);
        WebView vipView = (WebView) vip.findViewById(R.id.vip_center_wv);
        String url = shadowOf(vipView).getLastLoadedUrl();
        assertEquals(AppRun.server().baseUrl() + "/my/index.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("乡村旅游"));
        }
        pageCalls(vipView, "goHtmlUrl", "vip2");
        assertEquals("这是html返回给java的数据:vip2", ShadowToast.getTextOfLatestToast());

        UserRun.tap(page, R.id.gift_btn);
        D_UserInviteActivity invite = UserRun.follow(page);
        url = shadowOf((WebView) invite.findViewById(R.id.invite_wv)).getLastLoadedUrl();
        assertEquals(AppRun.server().baseUrl() + "/edm/yqyl/index.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("yqyl/index.html"));
        }
        pageCalls((WebView) invite.findViewById(R.id.invite_wv), "callShare", "");
        assertTrue(shadowOf(invite.getApplication()).getLatestPopupWindow() instanceof SharePopupwindow);

        UserRun.tap(page, R.id.about_btn);
        D_AboutXXKActivity about = UserRun.follow(page);
        assertTrue(AppRun.texts(about).contains("关于田园行"));
        assertEquals(AppRun.server().baseUrl() + "/page/about.aspx", shadowOf((WebView) about.findViewById(R.id.about_wv)).getLastLoadedUrl());
    }

    @Test
    public void customerServiceScreenStarts() {
        D_UserServiceActivity service = Robolectric.buildActivity(D_UserServiceActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(service).contains("在线客服("), 3000));
        AppRun.tap(service.findViewById(R.id.btn_chat));
        assertEquals(AppRun.server().baseUrl() + "/PHP/XMPP/gyfd/chat/web/img/user-avatar.png", KFAPIs.chatAvatar());
    }
}
