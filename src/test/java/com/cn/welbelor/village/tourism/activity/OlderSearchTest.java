package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The older search: results of several kinds, a result opens its page, the keyword is kept in the history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderSearchTest {

    @Test
    public void searchOpensAResultAndKeepsTheKeyword() {
        SearchInfoActivity search = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        assertTrue(AppRun.texts(search).contains("暂无搜索记录"));
        AppRun.tap(search.findViewById(R.id.searchButton));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_wifi_ssid)).setText("光明");
        AppRun.tap(search.findViewById(R.id.searchButton));
        AppRun.waitFor(() -> AppRun.texts(search).contains("光明村草莓采摘亲子游"), 10000);
        assertTrue(AppRun.texts(search), AppRun.texts(search).contains("光明村草莓采摘亲子游"));
        BookRun.tap(search, "光明村");
        Intent village = shadowOf(search).getNextStartedActivity();
        assertEquals(VillageInfoActivity.class.getName(), village.getComponent().getClassName());

        SearchInfoActivity again = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_wifi_ssid)).setText("不存在的村");
        AppRun.tap(again.findViewById(R.id.searchButton));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("没有搜到相关内容"), 10000));
        SearchInfoActivity third = Robolectric.buildActivity(SearchInfoActivity.class).setup().get();
        assertTrue(AppRun.texts(third), AppRun.texts(third).contains("光明 | 不存在的村"));
    }
}
