package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.OpenCityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** O13: a city's villages, narrowed by a tag picked in the category menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderCategoryTest {

    @Test
    public void categoryTagNarrowsTheCityVillages() {
        OpenCityModel city = new OpenCityModel();
        city.setCityID("186");
        city.setCityName("长沙市");
        DestinationinfoAcitvity page = Robolectric.buildActivity(DestinationinfoAcitvity.class,
                new Intent().putExtra("city_info", city)).setup().get();
        // 长沙的乡村与玩法（株洲的不在）
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("古村落") && AppRun.texts(page).contains("长沙一日乡村游"), 10000));
        assertTrue(AppRun.texts(page), !AppRun.texts(page).contains("莲花村"));

        page.findViewById(R.id.btn_sort).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CustomMenuActivity.class.getName(), menu.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(menu.intent, 2, new Intent().putExtra("tagId", "5").putExtra("tagName", "采摘"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("浔龙河村"), 10000));
        assertTrue(AppRun.texts(page), !AppRun.texts(page).contains("古村落") && AppRun.texts(page).contains("采摘"));
    }
}
