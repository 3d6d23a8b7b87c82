package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My favourites, six tabs, each showing the rows its fragment sets (a fixed count, no backend call). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {

    private static RecyclerView rows(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsRows() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000001", "123456");
        UserRun.tap(page, R.id.collection_btn);
        D_UserCollectActivity collect = UserRun.follow(page);
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.user_collect_list_title);
        ViewPager pager = (ViewPager) collect.findViewById(R.id.user_collect_list_vp);
        String[] names = {"景点", "旅游", "民宿", "门票", "专题", "玩法"};
        for (int i = 0; i < names.length; i++) {
            AppRun.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            int tab = i;
            // the page turns as drawn frames run its scroll
            assertTrue(AppRun.waitFor(() -> {
                pager.computeScroll();
                return pager.getCurrentItem() == tab && pager.getScrollX() == tab * pager.getWidth();
            }, 3000));
            RecyclerView list = rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
            assertTrue(AppRun.waitFor(() -> list.getChildCount() > 1, 2000));
            assertEquals(10, list.getAdapter().getItemCount());
            View row = list.getChildAt(0);
            assertTrue(names[i], row.isShown() && row.getGlobalVisibleRect(new Rect()));
            assertEquals(names[i], ((TextView) row.findViewById(R.id.collect_type)).getText().toString());
        }
    }
}
