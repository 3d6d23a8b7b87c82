package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshGridView;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the village culture pages; each list opens its detail page (a WebView on the API host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CultureTest {

    @Test
    public void foundTabsOpenTheStoryAndItsVillage() {
        VillageInfoUtil.WriteCity("location_tag", "186", "长沙市", RuntimeEnvironment.getApplication());
        CityAddressActivity city = Robolectric.buildActivity(CityAddressActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(city).contains("乡村疗养"), 10000));
        AppRun.tap(((GridView) city.findViewById(R.id.menu_list_type)).getChildAt(0));
        VillageFoundActivity found = Robolectric.buildActivity(VillageFoundActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(found).contains("韶山村的故事"), 10000));

        AppRun.tap(found.findViewById(R.id.name_food_village_radio)); // 名食村
        assertEquals(2, ((android.support.v4.view.ViewPager) found.findViewById(R.id.village_found_viewpager)).getCurrentItem());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(found).contains("靖港香干"), 10000));
        tap(found, "靖港香干");
        VillageFoundInforActivity story = Robolectric.buildActivity(VillageFoundInforActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        WebView page = ((PullToRefreshWebView) story.findViewById(R.id.village_found_infor_webview)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> (AppRun.server().baseUrl() + "/page/found/4").equals(shadowOf(page).getLastLoadedUrl()), 5000));
        assertTrue(AppRun.texts(story).contains("进入该村"));
        AppRun.tap(story.findViewById(R.id.share_btn));
        assertEquals("2", ((HotVillageEntity) shadowOf(story).getNextStartedActivity().getSerializableExtra("hotVillageEntity")).getVid());
    }

    @Test
    public void anecdoteClassesOpenTheirStories() {
        Activity host = host(new VillageAnecdoteActivity());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(host).contains("民俗村"), 10000));
        tap(host, "民俗村");
        VillageAnecdoteListActivity list = Robolectric.buildActivity(VillageAnecdoteListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("石堰坪的吊脚楼"), 10000));
        assertTrue(AppRun.texts(list).contains("民俗村") && !AppRun.texts(list).contains("龙井村的茶"));
    }

    @Test
    public void recuperateClassListOpensTheArticle() {
        VillageAndTourismListActivity page = Robolectric.buildActivity(VillageAndTourismListActivity.class,
                new Intent().putExtra("village_and_tourism", "recuperate_tag")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("温泉疗养"), 10000));
        ViewGroup banner = page.findViewById(R.id.village_recuper_viewpager);
        assertTrue(AppRun.waitFor(() -> banner.getChildCount() > 0, 5000));
        AppRun.tap(banner.getChildAt(0)); // 轮播：推荐的文章，带评论数
        Intent top = shadowOf(page).getNextStartedActivity();
        assertEquals(2, top.getIntExtra("commentNum", -1));
        assertEquals(1, top.getIntExtra("commentID", -1));
        tap(page, "森林康养");
        VillageRecuperateListActivity list = Robolectric.buildActivity(VillageRecuperateListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("浔龙河竹林养生"), 10000));
        assertFalse(AppRun.texts(list).contains("灰汤温泉"));
        tap(list, "五号山谷森林小住");
        VillageRecuperateInforActivity article = Robolectric.buildActivity(VillageRecuperateInforActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        WebView web = ((PullToRefreshWebView) article.findViewById(R.id.village_recuperte_infor_webview)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> (AppRun.server().baseUrl() + "/page/nursing/1").equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertTrue(AppRun.texts(article).contains("2评论"));
    }

    @Test
    public void raidersOfTheProvinceOpenTheGuide() {
        VilliageRaidersActivity list = Robolectric.buildActivity(VilliageRaidersActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("湘西土家寨子慢游"), 10000));
        assertFalse(AppRun.texts(list).contains("杭州茶村一日")); // 别省的攻略
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.raidersList)).getRefreshableView();
        AppRun.tap(AppRun.find(rows, "长沙周边古村两日游"));
        VilliageRaidersInfoActivity guide = Robolectric.buildActivity(VilliageRaidersInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(AppRun.server().baseUrl() + "/page/raiders/1", shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(AppRun.texts(guide).contains("评论(4)") && AppRun.texts(guide).contains("进入该村"));
    }

    @Test
    public void magazinesAndImagesOpenTheirPages() {
        Activity magazines = host(new ElectronMagazineActivity());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(magazines).contains("乡村微刊·第9期"), 10000));
        tap(magazines, "乡村微刊·第11期");
        MagazineInfoActivity issue = Robolectric.buildActivity(MagazineInfoActivity.class, shadowOf(magazines).getNextStartedActivity()).setup().get();
        assertEquals(AppRun.server().baseUrl() + "/page/magazine/2", shadowOf((WebView) issue.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity images = host(new BeautifulImageActivity());
        GridView grid = ((PullToRefreshGridView) images.findViewById(R.id.image_grid_view)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 3, 10000));
        AppRun.tap(grid.getChildAt(2));
        Intent look = shadowOf(images).getNextStartedActivity();
        assertEquals(ImageViewLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("石堰坪村", look.getStringExtra("villiageName"));
        assertEquals(2, look.getIntExtra("images_num_tag", -1));
    }

    /** A page that nothing starts is a fragment: the host shows it in a plain activity. */
    private static Activity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Taps the list row (its clickable layout) that shows this text. */
    private static void tap(Activity activity, String text) {
        View row = AppRun.find(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRun.tap(row);
    }

}
