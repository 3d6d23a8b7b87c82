package com.cn.welbelor.village.tourism.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.view.PricesSelectMenuView;
import com.cn.welbelor.village.tourism.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Homestays from the home tab, by price range, sort and dates; retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFacilityTest {

    private static HomeFacilityActivity open() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(page).contains("光明村草莓采摘亲子游"), 10000);
        AppRun.tap(page.findViewById(R.id.hotel_btn));
        return BookRun.follow(page, HomeFacilityActivity.class);
    }

    @Test
    public void priceRangeSortAndDatesFromTheHomeTab() {
        HomeFacilityActivity list = open();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("靖港村河畔客栈"), 5000));
        assertEquals("全国", ((TextView) list.findViewById(R.id.tv_city_name)).getText().toString());

        // 100 to 200 yuan (the bar's third and fifth marks), dearest first
        BookRun.tap(list, "价格 ▼");
        RangeSeekBar bar = (RangeSeekBar) list.findViewById(R.id.prices_range_seek_bar);
        ((PricesSelectMenuView) bar.getParent()).onRangeChanged(bar, 5, 15);
        BookRun.tap(list, "确定");
        BookRun.tap(list, "默认排序 ▼");
        BookRun.tap(list, "价格从高到低");
        // the dearest in range (188) come first; 238 is out of range
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("价格从高到低 ▼") && !AppRun.texts(list).contains("238.0"), 5000));
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.indexOf("188.0") > 0 && !texts.contains("168.0") && !texts.contains("128.0"));

        AppRun.tap(list.findViewById(R.id.layout_select_date));
        Z_HomeCommCalenderActivity calendar = BookRun.follow(list, Z_HomeCommCalenderActivity.class);
        BookRun.tap(calendar, "20");
        BookRun.tap(calendar, "22");
        shadowOf(list).receiveResult(new Intent(list, Z_HomeCommCalenderActivity.class),
                shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertTrue(((TextView) list.findViewById(R.id.tv_enter_day)).getText().toString().endsWith("-20"));
        assertTrue(((TextView) list.findViewById(R.id.tv_out_day)).getText().toString().endsWith("-22"));
        assertFalse("今天".equals(((TextView) list.findViewById(R.id.tv_enter_week)).getText().toString()));
    }

    @Test
    public void failedLoadIsRetried() {
        AppRun.server().failNext("/api/Homestay/Getprivate_hotel_info");
        HomeFacilityActivity list = open();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("重新加载"), 5000));
        BookRun.tap(list, "重新加载");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村山居"), 5000));
    }
}
