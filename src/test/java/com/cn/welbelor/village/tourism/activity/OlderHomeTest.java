package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The older home page (VillagePageActivity, also the HomePageActivity the start screen opens) with its sections; the city list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHomeTest {

    @Test
    public void homeTabShowsTheSectionsAndSearchOpens() {
        Activity page = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("书堂山村"), 10000));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("光明村草莓采摘亲子游") && texts.contains("寻找湖南最美古村落"));
        AppRun.tap(page.findViewById(R.id.searchButton));
        assertEquals(SearchInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingACityInTheCityList() {
        VillageInfoUtil.WriteCity("location_tag", "186", "长沙市", RuntimeEnvironment.getApplication()); // as the start screen does
        Activity list = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("株洲市"), 10000));
        ListView cities = (ListView) list.findViewById(R.id.hot_city_list);
        AppRun.tap(cities.getChildAt(1));
        assertEquals("187", VillageInfoUtil.ReadCity("location_tag", list)[0]);
        assertEquals("株洲市", VillageInfoUtil.ReadCity("location_tag", list)[1]);

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        assertEquals(HomePageActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
