package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the recommended people (达人推荐) list opens one person's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoyenTest {

    @Test
    public void recommendedPersonOpens() {
        AppRun.server();
        DoyenListActivity list = Robolectric.buildActivity(DoyenListActivity.class).setup().get();
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.travelList)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("民宿主人 小周"), 10000));
        assertTrue(AppRun.texts(list).contains("竹编匠人 李师傅"));

        AppRun.tap(AppRun.find(view, "民宿主人 小周"));
        DoyenInfoActivity info = Robolectric.buildActivity(DoyenInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String texts = AppRun.texts(info);
        assertTrue(texts, texts.contains("民宿主人 小周") && texts.contains("返乡开了第一家民宿"));
    }
}
