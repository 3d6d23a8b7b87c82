package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** O4: the older home page (VillagePageActivity, also the HomePageActivity the start screen opens) with its sections and its city switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHomeTest {

    @Test
    public void homeTabShowsTheSectionsAndSearchOpens() {
        Activity page = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("书堂山村"), 10000));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("光明村草莓采摘亲子游") && texts.contains("寻找湖南最美古村落"));
        page.findViewById(R.id.searchButton).performClick();
        assertEquals(SearchInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the home's city, waits for the popup's districts and gives the popup's content. */
    private static View cityPopup(Activity home) {
        home.findViewById(R.id.location_text).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = (GridView) pop.findViewById(R.id.location_city_grid);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null, 10000));
        return pop;
    }

    private static String district(View pop, int position) {
        GridView grid = (GridView) pop.findViewById(R.id.location_city_grid);
        return ((RadioButton) grid.getAdapter().getView(position, null, grid).findViewById(R.id.location_city_dialog_grid_btn)).getText().toString();
    }

    @Test
    public void switchingTheCityFromTheHomePage() {
        VillageInfoUtil.WriteCity("location_tag", "186", "长沙市", RuntimeEnvironment.getApplication()); // as the start screen does
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(AppRun.texts(home).contains("长沙市"));
        View pop = cityPopup(home);
        assertEquals(" 当前城市：长沙市", ((TextView) pop.findViewById(R.id.location_city_text)).getText().toString());
        assertEquals("全城", district(pop, 0));
        assertEquals("芙蓉区", district(pop, 1));

        pop.findViewById(R.id.location_city_textcut).performClick();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(LocationListActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("株洲市"), 10000));
        ListView cities = (ListView) list.findViewById(R.id.hot_city_list);
        cities.performItemClick(cities.getChildAt(1), 1, 0);
        assertEquals("187", VillageInfoUtil.ReadCity("location_tag", list)[0]);
        assertEquals("株洲市", VillageInfoUtil.ReadCity("location_tag", list)[1]);

        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        assertTrue(AppRun.texts(again).contains("株洲市"));
        pop = cityPopup(again);
        assertEquals(" 当前城市：株洲市", ((TextView) pop.findViewById(R.id.location_city_text)).getText().toString());
        assertEquals("荷塘区", district(pop, 1));
    }
}
