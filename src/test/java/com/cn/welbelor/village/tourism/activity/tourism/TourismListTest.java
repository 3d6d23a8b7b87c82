package com.cn.welbelor.village.tourism.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.home.TourismRecommendListActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Tourism activities by tag, sort and city; the recommended list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourismListTest {

    /** The title of the first activity on the given tab page. */
    private static String first(ViewPager pager, int page) {
        View view = ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
        TextView title = view == null ? null : (TextView) view.findViewById(R.id.spot_title);
        return title == null ? "" : title.getText().toString();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppRun.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void tagTabsSortAndCity() {
        Intent start = new Intent().putExtra("address_search_type", true);
        TourismActvity activity = Robolectric.buildActivity(TourismActvity.class, start).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tourism_viewpage);
        // one page for all, one for each tag of channel 3
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null && "光明村草莓采摘亲子游".equals(first(pager, 0))
                && "书堂山村山野徒步露营".equals(first(pager, 2)), 10000));
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("户外", pager.getAdapter().getPageTitle(2));
        assertEquals("全国", ((TextView) activity.findViewById(R.id.tv_city_name)).getText().toString());

        // 标签页上的活动：触到封面打开活动详情
        AppRun.tap(AppRun.find(activity.findViewById(R.id.tourism_tab), "户外"));
        AppRun.tap(((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.cover));
        Intent detail = AppRun.started(activity, TourismDetail.class.getName());
        assertEquals("3", detail.getStringExtra("TourismDetail"));

        AppRun.tap(activity.findViewById(R.id.tourism_select));
        Dialog sort = ShadowDialog.getLatestDialog();
        clickText(sort.getWindow().getDecorView(), "热门优先");
        assertTrue(AppRun.waitFor(() -> "靖港村古村摄影一日行".equals(first(pager, 0)), 10000));

        AppRun.tap(activity.findViewById(R.id.layout_city_search));
        Intent cities = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(cities, Activity.RESULT_OK,
                new Intent().putExtra("city_name", "株洲市").putExtra("city_id", "187"));
        assertTrue(AppRun.waitFor(() -> "朱亭村古村摄影一日行".equals(first(pager, 0)), 10000));
        assertEquals("株洲市", ((TextView) activity.findViewById(R.id.tv_city_name)).getText().toString());
    }

    @Test
    public void recommendedListHasOnlySuggestedActivities() {
        TourismRecommendListActivity activity = Robolectric.buildActivity(TourismRecommendListActivity.class).setup().get();
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) activity.findViewById(R.id.pull_recyclerview);
        // 12 of the 18 seed activities are suggested
        assertTrue(AppRun.waitFor(() -> list.getRecyclerView().getAdapter() != null
                && list.getRecyclerView().getAdapter().getItemCount() == 12, 10000));
        assertTrue(AppRun.texts(activity).contains("书堂山村山野徒步露营"));
    }
}
