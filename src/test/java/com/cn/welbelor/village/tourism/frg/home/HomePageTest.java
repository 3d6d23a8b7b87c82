package com.cn.welbelor.village.tourism.frg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.home.MicroJournalListActivity;
import com.cn.welbelor.village.tourism.activity.home.SpecialDetailActivity;
import com.cn.welbelor.village.tourism.activity.home.SpecialListActivity;
import com.cn.welbelor.village.tourism.activity.home.TourLiveDetailActivity;
import com.cn.welbelor.village.tourism.activity.home.TourLiveListActivity;
import com.cn.welbelor.village.tourism.activity.home.TourismRecommendListActivity;
import com.cn.welbelor.village.tourism.activity.tourism.TourismActvity;
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.widget.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every section of the home tab opens its item; banners go through D_ViewUtil.messageData. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

    private static Intent tap(D_MainPageActivity page, View view) {
        AppRun.tap(view);
        return shadowOf(page).getNextStartedActivity();
    }

    /** Turns the banner, which turns by itself too, to the given banner of the list and taps it, the banner kept still while the tap settles. */
    private static Intent tapBanner(D_MainPageActivity page, int index) {
        ConvenientBanner banner = (ConvenientBanner) page.findViewById(R.id.viewBanner);
        banner.stopTurning();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(pager.getCurrentItem() - pager.getCurrentItem() % banner.getBannerCount() + index, false);
        AppRun.waitFor(() -> false, 100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return tap(page, pager.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void sectionsAndBannersOpenTheirItems() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("寻找湖南最美古村落"), 10000));

        RecyclerView activities = (RecyclerView) page.findViewById(R.id.tourism_list);
        Intent detail = tap(page, activities.getChildAt(1).findViewById(R.id.cover));
        assertEquals(TourismDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("TourismDetail"));

        Intent topic = tap(page, ((RecyclerView) page.findViewById(R.id.special_list)).getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), topic.getComponent().getClassName());
        assertTrue(topic.getStringExtra("url").endsWith("/page/topic/1"));

        Intent journal = tap(page, ((RecyclerView) page.findViewById(R.id.show_list)).getChildAt(1));
        assertTrue(journal.getStringExtra("url").endsWith("/page/magazine/2"));

        Intent live = tap(page, ((GridView) page.findViewById(R.id.live_grid)).getChildAt(0));
        assertEquals(TourLiveDetailActivity.class.getName(), live.getComponent().getClassName());

        Class<?>[] lists = {TourismActvity.class, TourismRecommendListActivity.class, SpecialListActivity.class,
                MicroJournalListActivity.class, TourLiveListActivity.class};
        int[] buttons = {R.id.tourism_btn, R.id.toursim_recommend_btn, R.id.special_more_btn, R.id.show_more_btn, R.id.live_more_btn};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(lists[i].getName(), tap(page, page.findViewById(buttons[i])).getComponent().getClassName());
        }

        // banners of the home page: 1 village, 2 activity, 3 a page, 4 a topic (seed order)
        assertEquals(TourismDetail.class.getName(), tapBanner(page, 1).getComponent().getClassName());
        Intent festival = tapBanner(page, 2);
        assertEquals(WebViewActivity.class.getName(), festival.getComponent().getClassName());
        assertTrue(festival.getStringExtra("url").endsWith("/page/festival"));
        Intent special = tapBanner(page, 3);
        SpecialEntity entity = special.getParcelableExtra("SpecialDetailActivity");
        assertEquals("1", entity.getProjectID());
        assertEquals("寻找湖南最美古村落", entity.getProjectName());
    }
}
