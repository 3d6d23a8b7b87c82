package com.cn.welbelor.village.tourism.activity.rural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The chosen city's fine plays and one play's day-by-day detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuralSelectPlayTest {

    @Test
    public void cityPlaysOpenTheirDetail() {
        D_SystemUitl.setValueBySharedPreferences("app_location_id", RuntimeEnvironment.getApplication(), "191");
        Activity list = Robolectric.buildActivity(Z_RuralSelectPlayActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("张家界两日乡村游"), 5000));
        assertTrue(!AppRun.texts(list).contains("长沙"));

        AppRun.tap(((PullToRefreshRecyclerView) list.findViewById(R.id.rural_select_pulltorefresh)).getRecyclerView().getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("7", open.getStringExtra(RuralSelectedPlayDetailActivity.class.getSimpleName()));
        Activity detail = Robolectric.buildActivity(RuralSelectedPlayDetailActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("DAY/1"), 5000));
        String texts = AppRun.texts(detail);
        assertTrue(texts, texts.contains("张家界一日乡村游") && texts.contains("游玩攻略") && texts.contains("交通攻略"));
    }
}
