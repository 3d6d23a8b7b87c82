package com.cn.welbelor.village.tourism.activity.rural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The city's villages, narrowed by a tag from the category menu, opening a village. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuralListTest {

    @Test
    public void tagNarrowsTheListAndAVillageOpens() {
        Activity list = Robolectric.buildActivity(Z_RuralListActivity.class, new Intent().putExtra("type", "1")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 5000));

        AppRun.tap(AppRun.find(list.getWindow().getDecorView(), "全部 ▼"));
        ListView groups = (ListView) list.findViewById(R.id.listView1);
        AppRun.waitFor(() -> groups.getChildCount() == 4, 5000);
        AppRun.tap(groups.getChildAt(2)); // 玩法
        AppRun.waitFor(() -> false, 200);
        ListView tags = (ListView) list.findViewById(R.id.listView2);
        AppRun.tap(tags.getChildAt(1)); // 采摘
        assertTrue(AppRun.texts(list), AppRun.waitFor(() -> !AppRun.texts(list).contains("光明村")
                && AppRun.texts(list).contains("浔龙河村"), 10000));

        View row = (View) AppRun.find(list.getWindow().getDecorView(), "浔龙河村").getParent();
        AppRun.tap(row.findViewById(R.id.rural_img));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("4", detail.getStringExtra(Z_RuralDetailActivity.class.getSimpleName()));
    }
}
