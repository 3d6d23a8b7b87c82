package com.cn.welbelor.village.tourism.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The located city's tickets from the destination tab, by theme (channel 5 tags) and sort. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketListTest {

    @Test
    public void cityTicketsByThemeAndPrice() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        ((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppRun.waitFor(() -> AppRun.texts(page).contains("书堂山村"), 10000);
        AppRun.tap(page.findViewById(R.id.ticket_btn));
        TicketListActivity list = BookRun.follow(page, TicketListActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("长沙世界之窗"), 5000));
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.startsWith("门票列表 | 全部 ▼ | 默认排序 ▼ | 岳麓山 | 自然风光 | ￥ | 0 | 起 | 橘子洲"));

        BookRun.tap(list, "全部 ▼");
        BookRun.tap(list, "自然风光");
        assertTrue(AppRun.texts(list), AppRun.waitFor(() -> !AppRun.texts(list).contains("长沙世界之窗")
                && AppRun.texts(list).contains("自然风光 ▼ | 默认排序 ▼ | 岳麓山"), 10000));

        BookRun.tap(list, "自然风光 ▼");
        BookRun.tap(list, "全部");
        BookRun.tap(list, "默认排序 ▼");
        BookRun.tap(list, "按热门排序");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("按热门排序 ▼ | 岳麓山"), 5000));
        assertEquals(3, AppRun.texts(list).split("起").length - 1);
    }
}
