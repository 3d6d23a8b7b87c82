package com.cn.welbelor.village.tourism.activity.rural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_DestinationPlayAdapter;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.httpapi.DestinationApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** N9: the chosen city's fine plays and one play's day-by-day detail. */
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

    @Test
    public void destinationPlayAdapterRowSendsItsPlayId() {
        // nothing in the app sets D_DestinationPlayAdapter yet: it is run here in the fine-play list
        D_SystemUitl.setValueBySharedPreferences("app_location_id", RuntimeEnvironment.getApplication(), "191");
        Activity list = Robolectric.buildActivity(Z_RuralSelectPlayActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("张家界两日乡村游"), 5000));
        List<FinePlayEntity> plays = new ArrayList<>();
        DestinationApi.getDestinationFinePlayList(list, 22, "191", new D_NetWorkNew.CallBack<List<FinePlayEntity>>() {
            public void onRespnse(List<FinePlayEntity> response, int request) {
                plays.clear();
                plays.addAll(response);
            }
            public void onFailure(String err, int request, String errorCode) {
            }
            public void onCache(List<FinePlayEntity> response, boolean isCache, int request) {
            }
        });
        assertTrue(AppRun.waitFor(() -> plays.size() > 1, 5000));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.rural_select_pulltorefresh)).getRecyclerView();
        rows.setAdapter(new D_DestinationPlayAdapter(list, plays));
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() > 1, 2000));

        AppRun.tap(rows.getChildAt(1));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(plays.get(1).getFpId(), open.getStringExtra(RuralSelectedPlayDetailActivity.class.getSimpleName()));
        Activity detail = Robolectric.buildActivity(RuralSelectedPlayDetailActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains(plays.get(1).getTitle()), 5000));
    }
}
