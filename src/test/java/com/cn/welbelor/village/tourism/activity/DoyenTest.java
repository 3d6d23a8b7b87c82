package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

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

        // a swipe up at the end of the list asks for the next page, which has nobody more
        AppRun.swipe(view, -200);
        assertTrue(AppRun.waitFor(() -> "已经没有数据了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, AppRun.texts(list).split("民宿主人 小周", -1).length - 1);

        AppRun.tap(AppRun.find(view, "民宿主人 小周"));
        DoyenInfoActivity info = Robolectric.buildActivity(DoyenInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String texts = AppRun.texts(info);
        assertTrue(texts, texts.contains("民宿主人 小周") && texts.contains("返乡开了第一家民宿"));
    }
}
