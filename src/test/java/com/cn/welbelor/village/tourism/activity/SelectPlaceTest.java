package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Older generation: the invitation form opens the place picker, which lists the places near the
 * location fix (Changsha) nearest first; a keyword finds places in the city, and the picked one comes
 * back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPlaceTest {

    @Test
    public void pickNearbyAndSearchedPlace() {
        AppRun.olderLogin("1");
        InciteListActivity list = Robolectric.buildActivity(InciteListActivity.class).setup().get();
        AppRun.tap(list.findViewById(R.id.issue_dynamic));
        CommonInviteActivity create = Robolectric.buildActivity(CommonInviteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppRun.tap(create.findViewById(R.id.place_layout));
        Intent pick = shadowOf(create).getNextStartedActivity();
        SelectMapAdrees map = Robolectric.buildActivity(SelectMapAdrees.class, pick).setup().get();

        ListView rows = ((PullToRefreshListView) map.findViewById(R.id.pio_list)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> rows.getCount() > 2, 10000)); // 你的位置 + 附近的地点
        assertEquals("你的位置", ((PoiInfo) rows.getItemAtPosition(0)).name);
        assertEquals("橘子洲", ((PoiInfo) rows.getItemAtPosition(1)).name); // 离定位点最近

        EditText keyword = (EditText) map.findViewById(R.id.seatch_text);
        keyword.setText("靖港"); // typed fast: the last keyword is searched once typing stops
        keyword.setText("靖港村河");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(map).contains("靖港村河畔客栈") && !AppRun.texts(map).contains("靖港村古村摄影一日行"), 10000));
        assertTrue(!AppRun.texts(map).contains("橘子洲"));
        AppRun.tap(AppRun.find(rows, "靖港村河畔客栈"));
        AppRun.tap(map.findViewById(R.id.sub_btn));
        assertTrue(map.isFinishing());
        Intent picked = shadowOf(map).getResultIntent(); // the inn's own place, not the location fix
        assertEquals(28.4734, picked.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(112.8093, picked.getDoubleExtra("longitude", 0), 1e-6);
        shadowOf(create).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("长沙市望城区靖港镇靖港村", ((TextView) create.findViewById(R.id.place_text)).getText().toString());
    }

    @Test
    public void keywordTypedBeforeTheFirstLocationFixFindsPlaces() {
        AppRun.server();
        // runs once the page is created, before the first fix comes: the fix stays away
        new Handler(Looper.getMainLooper()).post(() -> BaiDuLBSUtil.getInstance().stopLBS());
        SelectMapAdrees map = Robolectric.buildActivity(SelectMapAdrees.class).setup().get();
        ((EditText) map.findViewById(R.id.seatch_text)).setText("靖港村河");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(map).contains("靖港村河畔客栈"), 10000));
        ListView rows = ((PullToRefreshListView) map.findViewById(R.id.pio_list)).getRefreshableView();
        AppRun.tap(AppRun.find(rows, "靖港村河畔客栈"));
        AppRun.tap(map.findViewById(R.id.sub_btn));
        assertEquals("长沙市望城区靖港镇靖港村", shadowOf(map).getResultIntent().getStringExtra("address"));
    }
}
