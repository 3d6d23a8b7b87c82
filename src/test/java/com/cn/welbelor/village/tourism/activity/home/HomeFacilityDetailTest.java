package com.cn.welbelor.village.tourism.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** A homestay and its rooms; booking a room up to the pay screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFacilityDetailTest {

    private static HomeFacilityDetail detail(String hid) {
        LocalDate monday = LocalDate.now().plusWeeks(3).with(DayOfWeek.MONDAY); // weekday nights
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFacilityDetail.class)
                .putExtra("HomeFacilityDetail", hid).putExtra("enter_day", monday.toString()).putExtra("leave_day", monday.plusDays(2).toString());
        HomeFacilityDetail detail = Robolectric.buildActivity(HomeFacilityDetail.class, intent).setup().get();
        AppRun.waitFor(() -> AppRun.texts(detail).contains("立即预定"), 5000);
        return detail;
    }

    @Test
    public void listItemOpensTheHomestayWithItsRooms() {
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        AppRun.waitFor(() -> AppRun.texts(page).contains("光明村草莓采摘亲子游"), 10000);
        AppRun.tap(page.findViewById(R.id.hotel_btn));
        HomeFacilityActivity list = BookRun.follow(page, HomeFacilityActivity.class);
        AppRun.waitFor(() -> AppRun.texts(list).contains("光明村山居"), 5000);
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.pull_recyclerview)).getRecyclerView();
        AppRun.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_cover));

        HomeFacilityDetail detail = BookRun.follow(list, HomeFacilityDetail.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("家庭套房"), 5000));
        String texts = AppRun.texts(detail);
        assertTrue(texts, texts.contains("1/2") && texts.contains("地址:长沙市望城区白箬铺镇光明村") && texts.contains("共1晚"));
        // tonight's price: Friday and Saturday nights cost the weekend price
        boolean weekend = LocalDate.now().getDayOfWeek() == DayOfWeek.FRIDAY || LocalDate.now().getDayOfWeek() == DayOfWeek.SATURDAY;
        assertTrue(texts, texts.contains("标准大床房 | 25m² | 1.8米大床 | 限时取消 | " + (weekend ? "208.0" : "168.0") + " | 立即预定"));
        assertTrue(texts, texts.contains("设施服务 | 无线网络"));

        // a room row opens its details; not logged in, booking there asks for the login
        BookRun.tap(detail, "家庭套房");
        BookRun.tap(detail, "家庭套房");
        BookRun.tap(BookRun.dialog(), "立即预定");
        BookRun.follow(detail, D_LoginActivity.class);
    }

    @Test
    public void bookingTwoRoomsWithACouponOpensThePayScreen() {
        BookRun.login("13800000002", "abc123"); // holds the homestay coupon HOTEL85
        HomeFacilityDetail detail = detail("1");
        // the first room, 标准大床房
        AppRun.tap(((ViewGroup) detail.findViewById(R.id.layout_room_list)).getChildAt(0).findViewById(R.id.home_reservation));
        HomeApplayOrder order = BookRun.follow(detail, HomeApplayOrder.class);
        // two nights, Monday and Tuesday at 168; cancellation rule 1
        assertTrue(AppRun.waitFor(() -> AppRun.texts(order).contains("限时取消:入住前一天18:00前可免费取消"), 5000));
        assertTrue(AppRun.texts(order), AppRun.waitFor(() -> "336.00".equals(((TextView) order.findViewById(R.id.home_pop_money)).getText().toString()), 5000));

        AppRun.tap(order.findViewById(R.id.home_pop_order));
        assertEquals("请输入入住人数", ShadowToast.getTextOfLatestToast());

        BookRun.tap(order, "房间数");
        BookRun.tap(BookRun.dialog(), "2间");
        assertEquals("672.00", ((TextView) order.findViewById(R.id.home_pop_money)).getText().toString());
        BookRun.tap(order, "优惠券");
        assertTrue(AppRun.waitFor(() -> BookRun.dialog().findViewById(R.id.coupon_list).isShown(), 5000));
        BookRun.tap(BookRun.dialog(), "民宿订单满200元享85折");
        assertEquals("571.20", ((TextView) order.findViewById(R.id.home_pop_money)).getText().toString());

        BookRun.type(order, R.id.home_people_num, "3");
        BookRun.type(order, R.id.home_people_name, "张三");
        BookRun.type(order, R.id.home_people_number, "13912345678");
        AppRun.tap(order.findViewById(R.id.home_pop_order));
        ApplayWayActivity pay = BookRun.follow(order, ApplayWayActivity.class);
        assertEquals(2, pay.getIntent().getIntExtra("pay_type", 0));
        assertEquals("571.20", pay.getIntent().getStringExtra("pay_order_money"));
        assertTrue(pay.getIntent().getStringExtra("pay_order_id").startsWith("H"));
    }

    @Test
    public void roomsChosenWhileThePriceIsRetriedArePricedAtThatCount() {
        BookRun.login("13800000002", "abc123");
        HomeFacilityDetail detail = detail("1");
        AppRun.server().failNext("/api/HomestayRoomPrice/Getprivate_hotel_priceForDay");
        AppRun.tap(((ViewGroup) detail.findViewById(R.id.layout_room_list)).getChildAt(0).findViewById(R.id.home_reservation));
        HomeApplayOrder order = BookRun.follow(detail, HomeApplayOrder.class);
        assertTrue(AppRun.waitFor(() -> order.findViewById(R.id.load_result_bt).isShown(), 5000));
        BookRun.tap(order, "房间数");
        BookRun.tap(BookRun.dialog(), "2间");
        AppRun.tap(order.findViewById(R.id.load_result_bt));
        assertTrue(AppRun.waitFor(() -> "672.00".equals(((TextView) order.findViewById(R.id.home_pop_money)).getText().toString()), 5000));
    }
}
