package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The city list of one kind (GetRealCityList) with its nationwide row, the choice returned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CitySearchListTest {

    private Activity open(String city) {
        Intent intent = new Intent().putExtra("type", 4).putExtra("city", city);
        Activity cities = Robolectric.buildActivity(CitySearchListActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(cities).contains("湘潭市"), 5000));
        return cities;
    }

    @Test
    public void homestayCitiesReturnTheChoice() {
        Activity cities = open("全国");
        String texts = AppRun.texts(cities);
        // the nationwide row, then 长沙 first (its fixed key), then by pinyin
        assertTrue(texts, texts.indexOf("全国") < texts.indexOf("C | 长沙市") && texts.indexOf("C | 长沙市") < texts.indexOf("X | 湘潭市"));
        AppRun.tap((View) AppRun.find(cities.getWindow().getDecorView(), "湘潭市").getParent());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("湘潭市", shadowOf(cities).getResultIntent().getStringExtra("city_name"));
        assertEquals("188", shadowOf(cities).getResultIntent().getStringExtra("city_id"));

        Activity again = open("湘潭市");
        AppRun.tap((View) AppRun.find(again.getWindow().getDecorView(), "全国").getParent());
        assertEquals("0", shadowOf(again).getResultIntent().getStringExtra("city_id"));
    }
}
