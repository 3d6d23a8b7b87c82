package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the city page; its custom menu opens the hosted fragments and a tag's village list with its map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityAddressTest {

    @Test
    public void menuOpensHostedPagesAndTagList() {
        VillageInfoUtil.WriteCity("location_tag", "186", "长沙市", RuntimeEnvironment.getApplication());
        CityAddressActivity page = Robolectric.buildActivity(CityAddressActivity.class).setup().get();
        assertTrue(AppRun.texts(page), AppRun.waitFor(() -> AppRun.texts(page).contains("光明村"), 10000));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("乡村疗养") && texts.contains("古村落") && texts.contains("更多"));
        GridView menu = (GridView) page.findViewById(R.id.menu_list_type);

        AppRun.tap(menu.getChildAt(1));
        VillageAndTourismListActivity recuperate = Robolectric.buildActivity(VillageAndTourismListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertNotNull(recuperate.findViewById(R.id.village_recuper_scrollview));
        AppRun.tap(menu.getChildAt(2));
        VillageAndTourismListActivity music = Robolectric.buildActivity(VillageAndTourismListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertNotNull(music.findViewById(R.id.village_muisc_gridview));

        AppRun.tap(menu.getChildAt(3));
        VillageAndTourismListActivity tagged = Robolectric.buildActivity(VillageAndTourismListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.texts(tagged), AppRun.waitFor(() -> AppRun.texts(tagged).contains("靖港村"), 10000));
        assertTrue(AppRun.texts(tagged), AppRun.texts(tagged).contains("古村落") && !AppRun.texts(tagged).contains("浔龙河村"));
        AppRun.tap(tagged.findViewById(R.id.share_btn)); // the map of the tag's places
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(tagged) != null, 10000));
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, shadowOf(tagged).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.texts(map), AppRun.waitFor(() -> AppRun.texts(map).contains("靖港村"), 10000));
        assertTrue(AppRun.texts(map), AppRun.texts(map).contains("光明村") && !AppRun.texts(map).contains("浔龙河村"));

        AppRun.tap(menu.getChildAt(7));
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomMenuActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("186", more.getStringExtra("city"));
        CustomMenuActivity custom = Robolectric.buildActivity(CustomMenuActivity.class, more).setup().get();
        assertTrue(AppRun.texts(custom), AppRun.waitFor(() -> AppRun.texts(custom).contains("农家乐"), 10000));
        ListView groups = (ListView) custom.findViewById(R.id.custom_menu_list);
        AppRun.tap(((GridView) groups.getChildAt(1).findViewById(R.id.all_list_gridview)).getChildAt(0));
        assertEquals(2, shadowOf(custom).getResultCode());
        assertEquals("4", shadowOf(custom).getResultIntent().getStringExtra("tagId"));
        shadowOf(page).receiveResult(more, 2, shadowOf(custom).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("光明村") && AppRun.texts(page).contains("更多"), 10000));
    }

    @Test
    public void titleIsTheStoredCity() {
        AppRun.server();
        VillageInfoUtil.WriteCity("location_tag", "188", "湘潭市", RuntimeEnvironment.getApplication());
        CityAddressActivity page = Robolectric.buildActivity(CityAddressActivity.class).setup().get();
        assertEquals("湘潭市", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }
}
