package com.cn.welbelor.village.tourism.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A ticket from the list, its ticket types, notes and comments tab; a type needs the login. Sharing the ticket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketDatailTest {

    @Test
    public void listRowOpensTheTicketWithItsTypes() {
        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(list).contains("长沙世界之窗"), 5000);
        BookRun.tap(list, "长沙世界之窗");
        TicketDatail detail = BookRun.follow(list, TicketDatail.class);
        assertEquals("3", detail.getIntent().getStringExtra("TicketDatail"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("开放时间"), 5000));
        String texts = AppRun.texts(detail);
        assertTrue(texts, texts.contains("长沙世界之窗 | 开始时间" + AppRun.day("2026-01-01") + "至" + AppRun.day("2027-12-31") + " | 长沙市长沙世界之窗 | 门票 | 评论"));
        assertTrue(texts, texts.contains("成人票 | ￥140.00 | ￥130.00 | 儿童票 | ￥70.00 | ￥65.00"));
        assertTrue(texts, texts.contains("开放时间 08:00-17:30，请凭身份证入园。"));

        BookRun.tap(detail, "儿童票");
        BookRun.follow(detail, D_LoginActivity.class);

        AppRun.tap(detail.findViewById(R.id.share_btn));
        AppRun.tap(AppRun.find(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(), "微信"));
        assertEquals("长沙世界之窗", ShareAction.last().getTitle());
    }
}
