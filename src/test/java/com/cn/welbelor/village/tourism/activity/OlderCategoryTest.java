package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.OpenCityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A city's villages, narrowed by a tag picked in the category menu; the home's cities (名村专访) lead to a city's villages and farms. */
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

        AppRun.tap(page.findViewById(R.id.btn_sort));
        ShadowActivity.IntentForResult menu = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CustomMenuActivity.class.getName(), menu.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(menu.intent, 2, new Intent().putExtra("tagId", "5").putExtra("tagName", "采摘"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("浔龙河村"), 10000));
        assertTrue(AppRun.texts(page), !AppRun.texts(page).contains("古村落") && AppRun.texts(page).contains("采摘"));
    }

    @Test
    public void homeEntryListsTheCitiesAndACityOpensItsVillagesAndFarms() {
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        AppRun.tap(home.findViewById(R.id.village_menu_btn)); // 名村专访
        ActivityPageActivity cities = Robolectric.buildActivity(ActivityPageActivity.class,
                AppRun.started(home, ActivityPageActivity.class.getName())).setup().get();
        assertTrue(AppRun.texts(cities), AppRun.waitFor(() -> AppRun.texts(cities).contains("株洲市"), 10000));

        AppRun.tap(AppRun.find(cities.getWindow().getDecorView(), "株洲市"));
        VillageActiveListActivity list = Robolectric.buildActivity(VillageActiveListActivity.class,
                AppRun.started(cities, VillageActiveListActivity.class.getName())).setup().get();
        assertTrue(AppRun.texts(list), AppRun.waitFor(() -> AppRun.texts(list).contains("莲花村"), 10000));
        assertTrue(AppRun.texts(list), !AppRun.texts(list).contains("光明村"));
        AppRun.tap(list.findViewById(R.id.farmLayout));
        assertEquals(1, ((ViewPager) list.findViewById(R.id.village_farm_viewpager)).getCurrentItem());
        AppRun.tap(list.findViewById(R.id.search_icon));
        assertEquals(SearchInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
