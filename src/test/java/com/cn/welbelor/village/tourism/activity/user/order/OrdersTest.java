package com.cn.welbelor.village.tourism.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.user.D_UserOrderListActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My orders, order detail, cancel and delete, refund, refund progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen lays out every row: other tests of this JVM place orders for the same user
@Config(qualifiers = "h4000dp")
public class OrdersTest {

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The texts of one state page of an order list screen. */
    private static String page(Activity list, int pagerId, int page) {
        ViewPager pager = (ViewPager) list.findViewById(pagerId);
        View root = ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens one state page by tapping its tab, as a user does. */
    private static void open(Activity list, int pagerId, int page) {
        ViewPager pager = (ViewPager) list.findViewById(pagerId);
        tap(list, pager.getAdapter().getPageTitle(page).toString());
        // the host draws no frames: the pager's scroll moves on as each frame's drawing moves it
        AppRun.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == page * pager.getWidth();
        }, 3000);
    }

    private static View row(Activity list, int pagerId, int page, int row) {
        open(list, pagerId, page);
        ViewPager pager = (ViewPager) list.findViewById(pagerId);
        View root = ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView rows = ((PullToRefreshRecyclerView) root.findViewById(R.id.collect_hotel_list_view)).getRecyclerView();
        return rows.getChildAt(row);
    }

    /** Taps the visible view showing the text (a tab, an AlertView button, a status button). */
    private static void tap(Activity activity, String text) {
        View v = AppRun.find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        AppRun.tap(v);
    }


    @Test
    public void myOrdersListEachKindByState() {
        D_MainPageActivity main = start(D_MainPageActivity.class);
        Booking.login(main);
        Booking.activity(main);
        Booking.ticket(main);
        Booking.homestay(main, "2026-10-01", "2026-10-03");
        String paidTrip = Booking.activity(main), paidTicket = Booking.ticket(main), paidStay = Booking.homestay(main, "2026-10-05", "2026-10-06");
        AppRun.server().markPaid(paidTrip);
        AppRun.server().markPaid(paidTicket);
        AppRun.server().markPaid(paidStay);

        main = start(D_MainPageActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppRun.waitFor(() -> false, 300);
        AppRun.tap(main.findViewById(R.id.order_btn));
        D_UserOrderListActivity kinds = next(main, D_UserOrderListActivity.class);

        AppRun.tap(kinds.findViewById(R.id.tourism_order_btn));
        D_TourismOrderActivity trips = next(kinds, D_TourismOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(trips, R.id.order_tourism_list_vp, 1).contains("待出行")
                && page(trips, R.id.order_tourism_list_vp, 0).contains("待付款"), 10000));
        assertTrue(page(trips, R.id.order_tourism_list_vp, 0).contains("光明村草莓采摘亲子游 | 待付款 | " + AppRun.day("2026-12-19") + " | 共2张票 | ￥136.00 | 立即支付 | "));
        assertTrue(!page(trips, R.id.order_tourism_list_vp, 0).contains("待出行"));

        AppRun.tap(kinds.findViewById(R.id.hotel_order_btn));
        D_HotelOrderActivity stays = next(kinds, D_HotelOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(stays, R.id.order_hotel_list_vp, 0).contains("待确认"), 10000));
        // all states; only the unpaid one can be paid
        String all = page(stays, R.id.order_hotel_list_vp, 0);
        assertTrue(all, all.contains("光明村山居 | 待确认 | 标准大床房 | 2026-10-05 |  至  | 2026-10-06 | 订1间 住1晚 | ￥168.0 | 光明村山居")
                && all.contains("光明村山居 | 待付款 | 标准大床房 | 2026-10-01 |  至  | 2026-10-03 | 订1间 住2晚 | ￥376.0 | 立即支付 | "));

        AppRun.tap(kinds.findViewById(R.id.ticket_order_btn));
        D_TicketOrderActivity tickets = next(kinds, D_TicketOrderActivity.class);
        // each state page loads by itself: wait for the unpaid page too
        assertTrue(AppRun.waitFor(() -> page(tickets, R.id.order_ticket_list_vp, 1).contains("待出行")
                && page(tickets, R.id.order_ticket_list_vp, 0).contains("| 待付款 |"), 10000));
        String unpaid = page(tickets, R.id.order_ticket_list_vp, 0);
        assertTrue(unpaid, unpaid.contains("| 待付款 |") && !unpaid.contains("待出行"));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsQrCode() {
        D_TourismOrderActivity ctx = start(D_TourismOrderActivity.class);
        Booking.login(ctx);
        String trip = Booking.activity(ctx), ticket = Booking.ticket(ctx);
        AppRun.server().markPaid(trip);
        AppRun.server().markPaid(ticket);

        D_TourismOrderActivity trips = start(D_TourismOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(trips, R.id.order_tourism_list_vp, 1).contains("待出行"), 10000));
        AppRun.tap(row(trips, R.id.order_tourism_list_vp, 1, 0));
        D_TourismOrderInforActivity tripInfo = next(trips, D_TourismOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tripInfo).contains(trip), 10000));
        assertTrue(AppRun.texts(tripInfo), AppRun.texts(tripInfo).startsWith("旅游订单详情 | 待出行 | " + trip + " | 光明村草莓采摘亲子游 | 姓        名:张三"));
        assertTrue(AppRun.texts(tripInfo).contains("成人票 | 使用时间:" + AppRun.day("2026-12-19") + " | 购买数量:2张"));
        assertTrue(((ImageView) tripInfo.findViewById(R.id.zxing_img)).getDrawable() != null);

        D_TicketOrderActivity tickets = start(D_TicketOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(tickets, R.id.order_ticket_list_vp, 1).contains("待出行"), 10000));
        AppRun.tap(row(tickets, R.id.order_ticket_list_vp, 1, 0));
        D_TicketOrderInforActivity ticketInfo = next(tickets, D_TicketOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticketInfo).contains("申请退款"), 10000));
        assertTrue(AppRun.texts(ticketInfo).startsWith("门票订单详情 | 待出行 | 订单号:" + ticket + " | 岳麓山 | 成人票  购买数量:1张 | 儿童票  购买数量:1张"));
        assertEquals(View.VISIBLE, ticketInfo.findViewById(R.id.zxing_img).getVisibility());

        // The activity's unpaid order opens its detail by the record id, as TourismDetail sends it
        String unpaid = Booking.activity(ctx);
        Intent fromActivity = new Intent(ctx, D_TourismOrderInforActivity.class)
                .putExtra(D_TourismOrderInforActivity.class.getSimpleName(), Booking.activityDetail(ctx, "1").getCeID() + "")
                .putExtra(D_TourismOrderInforActivity.class.getCanonicalName(), 0);
        D_TourismOrderInforActivity toPay = Robolectric.buildActivity(D_TourismOrderInforActivity.class, fromActivity).setup().get();
        assertTrue(AppRun.texts(toPay), AppRun.waitFor(() -> AppRun.texts(toPay).contains("待付款 | " + unpaid), 10000));
    }

    @Test
    public void cancelAndDeleteRefreshTheLists() {
        D_HotelOrderActivity ctx = start(D_HotelOrderActivity.class);
        Booking.login(ctx);
        Booking.homestay(ctx, "2026-09-01", "2026-09-02");
        Booking.ticket(ctx);

        D_HotelOrderActivity stays = start(D_HotelOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(stays, R.id.order_hotel_list_vp, 0).contains("2026-09-01"), 10000));
        AppRun.tap(row(stays, R.id.order_hotel_list_vp, 0, 0));
        D_HotelOrderInforActivity stay = next(stays, D_HotelOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stay).contains("立即支付 | 取消订单"), 10000));
        // the dialog's "取消" sends nothing
        AppRun.tap(stay.findViewById(R.id.message_status_btn_1));
        tap(stay, "取消");
        AppRun.waitFor(() -> false, 500);
        assertTrue(AppRun.texts(stay).contains("待付款"));
        AppRun.tap(stay.findViewById(R.id.message_status_btn_1));
        tap(stay, "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stay).contains("预定取消") && AppRun.texts(stay).contains("再次预定 | 删除订单"), 10000));
        assertTrue(AppRun.waitFor(() -> page(stays, R.id.order_hotel_list_vp, 0).startsWith("光明村山居 | 预定取消"), 10000));
        AppRun.tap(stay.findViewById(R.id.message_status_btn_1));
        tap(stay, "确定");
        assertTrue(AppRun.waitFor(stay::isFinishing, 10000));
        assertTrue(AppRun.waitFor(() -> !page(stays, R.id.order_hotel_list_vp, 0).contains("2026-09-01"), 10000));

        D_TicketOrderActivity tickets = start(D_TicketOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(tickets, R.id.order_ticket_list_vp, 0).contains("待付款"), 10000));
        int unpaid = page(tickets, R.id.order_ticket_list_vp, 0).split("待付款").length;
        AppRun.tap(row(tickets, R.id.order_ticket_list_vp, 0, 0));
        D_TicketOrderInforActivity ticket = next(tickets, D_TicketOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticket).contains("取消订单 | 立即支付"), 10000));
        tap(ticket, "取消订单");
        tap(ticket, "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticket).contains("已取消"), 10000));
        assertTrue(!AppRun.texts(ticket).contains("立即支付"));
        assertTrue(AppRun.waitFor(() -> page(tickets, R.id.order_ticket_list_vp, 0).split("待付款").length == unpaid - 1, 10000));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default screen: the refund form scrolls to its submit button
    public void refundRequestsAndTheirProgress() {
        D_TourismOrderActivity ctx = start(D_TourismOrderActivity.class);
        Booking.login(ctx);
        String trip = Booking.activity(ctx), ticket = Booking.ticket(ctx), stay = Booking.homestay(ctx, "2026-08-03", "2026-08-04");
        AppRun.server().markPaid(trip);
        AppRun.server().markPaid(ticket);
        AppRun.server().markPaid(stay);

        // tourism (type 3): nothing is sent without a reason or text
        D_TourismOrderActivity trips = start(D_TourismOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(trips, R.id.order_tourism_list_vp, 1).contains("待出行"), 10000));
        AppRun.tap(row(trips, R.id.order_tourism_list_vp, 1, 0));
        D_TourismOrderInforActivity tripInfo = next(trips, D_TourismOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tripInfo).contains("取消订单"), 10000));
        tap(tripInfo, "取消订单");
        D_TourismExitOrderactivity exit = next(tripInfo, D_TourismExitOrderactivity.class);
        AppRun.tap(exit.findViewById(R.id.exit_or_btn));
        assertEquals("请选择申请类型或填写申请内容", ShadowToast.getTextOfLatestToast());
        AppRun.tap(exit.findViewById(R.id.type_4_rbtn));
        ((TextView) exit.findViewById(R.id.eixt_or_edit)).setText("临时有事");
        AppRun.tap(exit.findViewById(R.id.exit_or_btn));
        assertTrue(AppRun.waitFor(exit::isFinishing, 10000));
        open(trips, R.id.order_tourism_list_vp, 4);
        assertTrue(AppRun.waitFor(() -> page(trips, R.id.order_tourism_list_vp, 4).contains("退款中"), 10000));
        tap(trips, "退款详情");
        OrderStatusInfoActivity tripRefund = next(trips, OrderStatusInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tripRefund).contains("提交成功"), 10000));
        assertTrue(AppRun.texts(tripRefund), AppRun.texts(tripRefund).startsWith("退款详情 | " + trip + " | 退款中 | 光明村草莓采摘亲子游"));

        // ticket (type 5): the reply is read as the envelope and the detail reloads
        D_TicketOrderActivity tickets = start(D_TicketOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(tickets, R.id.order_ticket_list_vp, 1).contains("待出行"), 10000));
        AppRun.tap(row(tickets, R.id.order_ticket_list_vp, 1, 0));
        D_TicketOrderInforActivity ticketInfo = next(tickets, D_TicketOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticketInfo).contains("申请退款"), 10000));
        tap(ticketInfo, "申请退款");
        D_TourismExitOrderactivity ticketExit = next(ticketInfo, D_TourismExitOrderactivity.class);
        AppRun.tap(ticketExit.findViewById(R.id.type_3_rbtn));
        AppRun.tap(ticketExit.findViewById(R.id.exit_or_btn));
        assertTrue(AppRun.waitFor(ticketExit::isFinishing, 10000));
        assertTrue(ShadowToast.showedToast("成功"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticketInfo).contains("退款中"), 10000));
        tap(ticketInfo, "退款详情");
        OrderStatusInfoActivity ticketRefund = next(ticketInfo, OrderStatusInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(ticketRefund).contains("提交成功"), 10000));
        assertTrue(AppRun.texts(ticketRefund).startsWith("退款详情 | 订单号: " + ticket + " | 退款中 | 退款金额: ￥0.01"));

        // homestay: cancelling a paid stay asks for its refund
        D_HotelOrderActivity stays = start(D_HotelOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> page(stays, R.id.order_hotel_list_vp, 0).contains("2026-08-03"), 10000));
        AppRun.tap(row(stays, R.id.order_hotel_list_vp, 0, 0));
        D_HotelOrderInforActivity stayInfo = next(stays, D_HotelOrderInforActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stayInfo).contains("待确认"), 10000));
        tap(stayInfo, "取消订单");
        tap(stayInfo, "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stayInfo).contains("已取消(退款中)"), 10000));
        assertTrue(AppRun.texts(stayInfo), AppRun.texts(stayInfo).contains("退款:￥168"));
        tap(stayInfo, "退款详情");
        OrderStatusInfoActivity stayRefund = next(stayInfo, OrderStatusInfoActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(stayRefund).contains("提交成功"), 10000));
        assertTrue(AppRun.texts(stayRefund).startsWith("退款详情 | 订单号: " + stay + " | 退款中 | 退款金额: ￥168.00"));
    }
}
