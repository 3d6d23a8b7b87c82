package com.cn.welbelor.village.tourism.frg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.CitySearchListActivity;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.RuralSelectedPlayDetailActivity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The destination tab switches city and opens its items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DestinationTest {

    @Test
    public void switchesCityAndOpensItsItems() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        AppRun.waitFor(() -> "186".equals(D_SystemUitl.getValueBySharedPreferences("app_location_id", page)), 10000);
        ((FragmentTabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("长沙一日乡村游"), 10000));

        AppRun.tap(page.findViewById(R.id.layout_city_address));
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(6, pick.intent.getIntExtra("type", 0));
        Activity cities = Robolectric.buildActivity(CitySearchListActivity.class, pick.intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(cities).contains("湘潭市"), 5000));
        assertTrue(AppRun.texts(cities), !AppRun.texts(cities).contains("全国"));
        AppRun.tap((View) AppRun.find(cities.getWindow().getDecorView(), "湘潭市").getParent());
        assertTrue(cities.isFinishing());
        shadowOf(page).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        assertTrue(AppRun.texts(page), AppRun.waitFor(() -> AppRun.texts(page).contains("湘潭一日乡村游") && AppRun.texts(page).contains("韶山村"), 10000));
        assertEquals("188", D_SystemUitl.getValueBySharedPreferences("app_location_id", page));
        assertEquals("湘潭市", D_SystemUitl.getValueBySharedPreferences("app_location_city", page));

        RecyclerView plays = (RecyclerView) page.findViewById(R.id.play_list);
        AppRun.tap(plays.getChildAt(0));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(RuralSelectedPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra(RuralSelectedPlayDetailActivity.class.getSimpleName()));
    }
}
