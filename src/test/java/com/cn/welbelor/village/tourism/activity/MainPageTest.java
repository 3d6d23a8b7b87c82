package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main page and the three tabs' first load. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageTest {

    @Test
    public void locatedCityIsMatchedAndStored() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> "186".equals(D_SystemUitl.getValueBySharedPreferences("app_location_id", page)), 10000));
        assertEquals("长沙市", D_SystemUitl.getValueBySharedPreferences("app_location_city", page));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("推荐") && texts.contains("目的地") && texts.contains("我的"));
    }

    @Test
    public void tabsShowTheirFirstLoad() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        // home: the GetMainVData sections
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("光明村草莓采摘亲子游"), 10000));

        FragmentTabHost tabs = (FragmentTabHost) page.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        // destination: the city's banner, then its four sections
        assertTrue(AppRun.texts(page), AppRun.waitFor(() -> AppRun.texts(page).contains("长沙市") && AppRun.texts(page).contains("书堂山村"), 10000));

        tabs.setCurrentTab(2);
        AppRun.waitFor(() -> false, 300);
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_infor_layout).getVisibility());
    }
}
