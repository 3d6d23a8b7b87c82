package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** O8 (older generation): the featured activities list shows only the suggested activities, and one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderActivitiesTest {

    @Test
    public void featuredListShowsSuggestedActivities() {
        ActivitiesListActivity list = Robolectric.buildActivity(ActivitiesListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村草莓采摘亲子游"), 10000));
        assertTrue(AppRun.texts(list).contains("书堂山村山野徒步露营") && !AppRun.texts(list).contains("靖港村古村摄影一日行"));

        list.findViewById(R.id.activity_item_btn).performClick();
        ActivityPageInfoActivity info = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("0731-88880001"), 10000));
        assertTrue(AppRun.texts(info).contains("已有12人报名") && AppRun.texts(info).contains("活动时间：2026-12-19至2026-12-26"));
    }
}
