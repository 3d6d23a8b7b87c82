package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Older generation: the wealth ranking with my level, then the physical mall, which lists goods for eggs; a good the balance covers opens its detail; the exchange records open too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhysicalMallTest {

    @Test
    public void goodsWithinTheEggBalanceOpen() {
        AppRun.olderLogin("1");
        MineCharmrankActivity rank = Robolectric.buildActivity(MineCharmrankActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rank).contains("游侠排行"), 10000));
        assertTrue(AppRun.texts(rank), AppRun.texts(rank).contains("LV3") && AppRun.texts(rank).contains("100鸡蛋"));
        AppRun.tap(rank.findViewById(R.id.mylevelLayout));
        MineLevelActivity level = Robolectric.buildActivity(MineLevelActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(level).contains("当前等级为 LV3"), 10000));
        assertEquals(4, ((GridView) level.findViewById(R.id.level_gridlist)).getAdapter().getCount());

        AppRun.tap(rank.findViewById(R.id.sub_btn));
        PhysicalMallActivity mall = Robolectric.buildActivity(PhysicalMallActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) mall.findViewById(R.id.physicalGridView);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 10000));
        assertTrue(AppRun.texts(mall).contains("您的账户余额:100鸡蛋"));

        AppRun.tap(grid.getChildAt(1));
        assertEquals("鸡蛋余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mall).getNextStartedActivity());

        AppRun.tap(grid.getChildAt(0));
        Intent next = shadowOf(mall).getNextStartedActivity();
        PhysicalMallInfoActivity info = Robolectric.buildActivity(PhysicalMallInfoActivity.class, next).setup().get();
        String texts = AppRun.texts(info);
        assertTrue(texts, texts.contains("农家土鸡蛋礼盒") && texts.contains("鸡蛋80") && texts.contains("散养土鸡蛋30枚"));

        AppRun.tap(mall.findViewById(R.id.share_btn));
        PhysicalRecordActivity records = Robolectric.buildActivity(PhysicalRecordActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(records).contains("古村明信片一套"), 10000));
        AppRun.tap(records.findViewById(R.id.physical_record_btn));
        PhysicalRecordInfoActivity record = Robolectric.buildActivity(PhysicalRecordInfoActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(record).contains("岳麓区麓山路1号"), 10000));
    }
}
