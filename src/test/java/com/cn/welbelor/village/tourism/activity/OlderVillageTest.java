package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the village list opens a village's detail page with its nearby villages; praising asks for a login first; the detail's sub-screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderVillageTest {

    @Test
    public void villageListOpensTheVillageDetail() {
        VillageAndTourismListActivity list = Robolectric.buildActivity(VillageAndTourismListActivity.class,
                new Intent().putExtra("village_and_tourism", "village_tag")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 10000));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.invitation_information_page_scrollview)).getRefreshableView();
        assertTrue(rows.getAdapter().getCount() > 3);

        AppRun.tap(list.findViewById(R.id.layoutId));
        VillageInfoActivity info = Robolectric.buildActivity(VillageInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("书堂山村"), 10000));
        assertTrue(AppRun.texts(info).contains("光明村位于") && AppRun.texts(info).contains("3人评论"));

        AppRun.tap(info.findViewById(R.id.sign_up_img_btn)); // 未登录点赞：先去登录
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        VillageInfoUtil.setValueBySharedPreferences("user_id", info, "2");
        AppRun.tap(info.findViewById(R.id.sign_up_img_btn));
        TextView praised = info.findViewById(R.id.enrollNumberText);
        assertTrue(AppRun.waitFor(() -> "1".equals(praised.getText().toString()), 10000));

        AppRun.tap(info.findViewById(R.id.travelLayout)); // 写游记带上本村
        assertEquals("1", shadowOf(info).getNextStartedActivity().getStringExtra("villageId"));
    }

    @Test
    public void aFailedListLoadsOnTheNextPullDown() {
        AppRun.server().failNext("/api/village");
        VillageAndTourismListActivity list = Robolectric.buildActivity(VillageAndTourismListActivity.class,
                new Intent().putExtra("village_and_tourism", "village_tag")).setup().get();
        synchronized (AppRun.server()) { // the failed reply waits until the list shows it is loading
            assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("正在加载..."), 10000));
        }
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("下拉可以刷新"), 10000));
        AppRun.swipe(list.findViewById(R.id.invitation_information_page_scrollview), 400);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 10000));
    }

    @Test
    public void villageDetailOpensItsSubScreens() {
        VillageAndTourismListActivity list = Robolectric.buildActivity(VillageAndTourismListActivity.class,
                new Intent().putExtra("village_and_tourism", "village_tag")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 10000));
        AppRun.tap(list.findViewById(R.id.layoutId));
        VillageInfoActivity info = Robolectric.buildActivity(VillageInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("光明村位于"), 10000));

        GridView pictures = info.findViewById(R.id.beautifulImageGrid); // 美图 → 看大图
        assertTrue(AppRun.waitFor(() -> pictures.getChildCount() == 3, 10000));
        AppRun.tap(pictures.getChildAt(1).findViewById(R.id.imgLayout));
        Activity look = Robolectric.buildActivity(ImageViewLookActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("光明村 | 2/3 | 光明村 | ", AppRun.texts(look));

        AppRun.tap(info.findViewById(R.id.foodLayout)); // 美食：介绍与饭庄；特色、出行是网页
        VillageInfoGridItemActivity grid = Robolectric.buildActivity(VillageInfoGridItemActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).contains("光明村柴火饭庄"), 10000));
        assertTrue(AppRun.texts(grid).contains("白箬铺土菜") && AppRun.texts(grid).contains("推荐饭庄"));
        assertTrue(webUrl(grid, R.id.village_frg_diaoyu_web).endsWith("/page/village/1/characteristic"));
        assertTrue(webUrl(grid, R.id.village_frg_chuxing_web).endsWith("/page/village/1/journey"));
        AppRun.tap(grid.findViewById(R.id.grid_rgb5)); // 特产
        assertTrue(AppRun.waitFor(() -> grid.findViewById(R.id.village_frg_techan_web) != null, 10000));
        assertTrue(webUrl(grid, R.id.village_frg_techan_web).endsWith("/page/village/1/product"));
        AppRun.tap(grid.findViewById(R.id.grid_rgb4)); // 住宿 → 一家的详情
        assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).contains("光明村田园小院"), 10000));
        ListView stays = ((PullToRefreshListView) grid.findViewById(R.id.stay_list)).getRefreshableView();
        assertEquals(2, stays.getAdapter().getCount() - stays.getFooterViewsCount());
        AppRun.tap(AppRun.find(stays, "光明村田园小院"));
        Activity stay = Robolectric.buildActivity(HouseFoodInfoActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stay).contains("198元/晚"), 10000));
        assertTrue(AppRun.texts(stay).contains("大床房三间") && AppRun.texts(stay).contains("0731-88110003"));
        VillageInfoUtil.setValueBySharedPreferences("user_id", stay, "3"); // 登录后点赞
        AppRun.tap(stay.findViewById(R.id.sign_up_img_btn));
        TextView praised = stay.findViewById(R.id.tourism_play_num_text);
        assertTrue(AppRun.waitFor(() -> "1".equals(praised.getText().toString()), 10000));

        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get(); // 旧版首页的“热门乡村·更多”
        AppRun.tap(home.findViewById(R.id.village_hot_play_btn));
        Activity selected = Robolectric.buildActivity(VillageSelectedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(selected).contains("最美村庄") && AppRun.texts(selected).contains("光明村"), 10000));
    }

    private static String webUrl(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }
}
