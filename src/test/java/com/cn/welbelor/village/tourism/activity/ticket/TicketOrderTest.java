package com.cn.welbelor.village.tourism.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.home.Z_HomeCommCalenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Adult tickets, a child ticket added from "more", a calendar date, buyer and coupon, up to the pay screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketOrderTest {

    @Test
    public void ticketsWithAnotherTypeDateAndCouponOpenThePayScreen() {
        Z_TicketOrderActivity order = adultTicketOrder("3");
        AppRun.tap(order.findViewById(R.id.ticket_applay_order_text));
        assertEquals("请选择需要购买的票", ShadowToast.getTextOfLatestToast());

        addTicket(order, "儿童票");
        BookRun.tap(order, "更多");
        Z_HomeCommCalenderActivity calendar = BookRun.follow(order, Z_HomeCommCalenderActivity.class);
        BookRun.tap(calendar, "20");
        String day = shadowOf(calendar).getResultIntent().getStringExtra("selected_ticket_time");
        shadowOf(order).receiveResult(new Intent(order, Z_HomeCommCalenderActivity.class), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        AppRun.waitFor(() -> false, 200);
        assertTrue(AppRun.texts(order), AppRun.texts(order).contains("明天 | " + LocalDate.now().plusDays(1).toString().substring(5) + " | " + day.substring(5) + " | 成人票"));

        ViewGroup rows = (ViewGroup) order.findViewById(R.id.ticket_order_listvie);
        BookRun.tap(rows.getChildAt(0), "+");
        BookRun.tap(rows.getChildAt(0), "+");
        BookRun.tap(rows.getChildAt(1), "+");
        assertEquals("325.00", ((TextView) order.findViewById(R.id.applay_money)).getText().toString());
        BookRun.tap(order, "优惠券");
        assertTrue(AppRun.waitFor(() -> BookRun.dialog().findViewById(R.id.coupon_list).isShown(), 5000));
        BookRun.tap(BookRun.dialog(), "满100元减20元");

        BookRun.type(order, R.id.ticketer_name_edit, "王五");
        BookRun.type(order, R.id.ticketer_phone_edit, "1391234");
        AppRun.tap(order.findViewById(R.id.ticket_applay_order_text));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        BookRun.type(order, R.id.ticketer_phone_edit, "13912345678");
        AppRun.tap(order.findViewById(R.id.ticket_applay_order_text));
        ApplayWayActivity pay = BookRun.follow(order, ApplayWayActivity.class);
        assertEquals(3, pay.getIntent().getIntExtra("pay_type", 0));
        assertEquals("305.00", pay.getIntent().getStringExtra("pay_order_money"));
        assertTrue(pay.getIntent().getStringExtra("pay_order_id").startsWith("T"));
    }

    /** Deleting a ticket type moves the next one up: its row shows its own count, and "+" counts on from there. */
    @Test
    public void aRowMovedUpByADeleteCountsItsOwnTickets() {
        Z_TicketOrderActivity order = adultTicketOrder("6");
        addTicket(order, "儿童票");
        addTicket(order, "老人票");
        ViewGroup rows = (ViewGroup) order.findViewById(R.id.ticket_order_listvie);
        BookRun.tap(rows.getChildAt(1), "+");
        AppRun.tap(rows.getChildAt(1).findViewById(R.id.layout_delete));
        AppRun.waitFor(() -> false, 200);
        BookRun.tap(rows.getChildAt(1), "+");
        assertEquals("30.00", ((TextView) order.findViewById(R.id.applay_money)).getText().toString());
    }

    /** Signs in and opens the order form of the ticket's adult tickets from its detail page. */
    private static Z_TicketOrderActivity adultTicketOrder(String ticketId) {
        BookRun.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketDatail.class).putExtra("TicketDatail", ticketId);
        TicketDatail detail = Robolectric.buildActivity(TicketDatail.class, intent).setup().get();
        AppRun.waitFor(() -> AppRun.texts(detail).contains("开放时间"), 5000);
        BookRun.tap(detail, "成人票");
        return BookRun.follow(detail, Z_TicketOrderActivity.class);
    }

    private static void addTicket(Z_TicketOrderActivity order, String type) {
        AppRun.tap(order.findViewById(R.id.ticket_more_order));
        Z_TicketMoreOrderActivity more = BookRun.follow(order, Z_TicketMoreOrderActivity.class);
        BookRun.tap(more, type);
        shadowOf(order).receiveResult(new Intent(order, Z_TicketMoreOrderActivity.class), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        AppRun.waitFor(() -> false, 200);
    }
}
