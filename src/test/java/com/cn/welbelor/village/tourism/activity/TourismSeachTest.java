package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Search everything or one kind in the chosen city, with the keyword history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourismSeachTest {

    private Activity search(Intent intent, String key) {
        Activity screen = Robolectric.buildActivity(TourismSeachActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.rural_seach)).setText(key);
        AppRun.tap(screen.findViewById(R.id.rural_seach_cancle));
        return screen;
    }

    @Test
    public void searchesAllKindsThenVillagesAndOpensAResult() {
        // the search button left in the home and destination title bars: home searches every city, destination the chosen one
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> "186".equals(D_SystemUitl.getValueBySharedPreferences("app_location_id", page)), 10000));
        AppRun.tap(page.findViewById(R.id.left_btn));
        assertFalse(AppRun.started(page, TourismSeachActivity.class.getName()).getBooleanExtra("has_cityid", true));
        ((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppRun.waitFor(() -> false, 300);
        AppRun.tap(page.findViewById(R.id.left_btn));
        Intent open = AppRun.started(page, TourismSeachActivity.class.getName());
        D_SystemUitl.setValueBySharedPreferences("app_location_id", page, "187");
        Activity all = search(open, "村");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(all).contains("莲花村草莓采摘亲子游"), 5000));
        String texts = AppRun.texts(all);
        assertTrue(texts, texts.contains("乡村") && texts.contains("活动") && texts.contains("朱亭村") && !texts.contains("光明村"));

        Activity stays = search(new Intent().putExtra("search_type", 4).putExtra("has_cityid", true), "村");
        assertTrue(AppRun.texts(stays), AppRun.waitFor(() -> AppRun.texts(stays).contains("朱亭村河畔客栈 | 0条评论"), 5000));

        Activity villages = search(new Intent().putExtra("search_type", 1).putExtra("has_cityid", true), "江");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(villages).contains("酒埠江村"), 5000));
        assertFalse(AppRun.texts(villages).contains("莲花村"));
        AppRun.tap((View) AppRun.find(villages.getWindow().getDecorView(), "酒埠江村").getParent().getParent().getParent());
        Intent detail = shadowOf(villages).getNextStartedActivity();
        assertEquals(Z_RuralDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra(Z_RuralDetailActivity.class.getSimpleName()));
        assertEquals("江,村,", D_SystemUitl.getValueBySharedPreferences("key_search_history_keyword", villages));
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryKeepsTen() {
        Activity screen = Robolectric.buildActivity(TourismSeachActivity.class, new Intent()).setup().get();
        EditText field = (EditText) screen.findViewById(R.id.rural_seach);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 11; i++) {
            field.setText("词" + i);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("最多保存10条历史", ShadowToast.getTextOfLatestToast());
        String history = D_SystemUitl.getValueBySharedPreferences("key_search_history_keyword", screen);
        assertTrue(history, history.startsWith("词9,") && !history.contains("词10"));
    }
}
