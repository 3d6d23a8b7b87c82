package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.user.D_UserOrderListActivity;
import com.cn.welbelor.village.tourism.activity.user.order.Booking;
import com.cn.welbelor.village.tourism.activity.user.order.D_TourismOrderActivity;
import com.cn.welbelor.village.tourism.activity.wxapi.WXPayEntryActivity;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order with Alipay or WeChat through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {

    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
        WXAPIFactory.setWXAppInstalled(false);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void alipayPaysAnOrderFromTheListAndLeadsToTheOrders() {
        D_TourismOrderActivity orders = Robolectric.buildActivity(D_TourismOrderActivity.class).setup().get();
        Booking.login(orders);
        Booking.activity(orders);
        orders = Robolectric.buildActivity(D_TourismOrderActivity.class).setup().get();
        D_TourismOrderActivity list = orders;
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("立即支付"), 10000));
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.collect_hotel_list_view)).getRecyclerView();
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.order_status_btn));
        ApplayWayActivity pay = next(list, ApplayWayActivity.class);
        assertTrue(AppRun.texts(pay), AppRun.texts(pay).contains("光明村草莓采摘亲子游") && AppRun.texts(pay).contains("应付总额: 136.00元"));

        // WeChat is chosen first and is not on this device
        AppRun.tap(pay.findViewById(R.id.applay_order_text));
        assertEquals("请安装微信APP", ShadowToast.getTextOfLatestToast());
        // Alipay answers unpaid: the screen says so and stays
        AppRun.tap(pay.findViewById(R.id.rb_ali_pay));
        AppRun.tap(pay.findViewById(R.id.applay_order_text));
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        PayTask.setTestPaid(true);
        AppRun.tap(pay.findViewById(R.id.applay_order_text));
        assertTrue(AppRun.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        OrderPaySuccess success = next(pay, OrderPaySuccess.class);
        assertTrue(AppRun.texts(success), AppRun.texts(success).contains("支付宝支付 | 应付总额: 136.00元"));
        AppRun.tap(success.findViewById(R.id.textView3));
        next(success, D_UserOrderListActivity.class);
    }

    @Test
    public void weChatReportsThroughItsCallbackScreenAndErrorsShowOnce() {
        ApplayWayActivity first = Robolectric.buildActivity(ApplayWayActivity.class).setup().get();
        Booking.login(first);
        String orderNum = Booking.homestay(first, "2026-11-02", "2026-11-03");
        Intent intent = new Intent(first, ApplayWayActivity.class).putExtra(ApplayWayActivity.PAY_TYPE, ApplayWayActivity.PAY_TYPE_HOMESTAY)
                .putExtra(ApplayWayActivity.PAY_ORDER_ID, orderNum).putExtra(ApplayWayActivity.PAY_ORDER_INFO, "光明村山居")
                .putExtra(ApplayWayActivity.PAY_ORDER_MONEY, "168.0");
        ApplayWayActivity pay = Robolectric.buildActivity(ApplayWayActivity.class, intent).setup().get();
        WXAPIFactory.setWXAppInstalled(true);

        // WeChat answers "cancelled" through the app's callback screen: no success
        AppRun.tap(pay.findViewById(R.id.applay_order_text));
        assertTrue(AppRun.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        WXPayEntryActivity callback = next(pay, WXPayEntryActivity.class);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        WXAPIFactory.setTestPaid(true);
        AppRun.tap(pay.findViewById(R.id.applay_order_text));
        assertTrue(AppRun.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        next(pay, WXPayEntryActivity.class);
        // The callback's event reaches the pay screen, which opens the success page
        OrderPaySuccess success = next(pay, OrderPaySuccess.class);
        assertTrue(AppRun.texts(success), AppRun.texts(success).contains("微信支付 | 应付总额: 168.0元"));
        assertTrue(pay.isFinishing());

        // A refused payment (the order is paid by now) is told once
        AppRun.server().markPaid(orderNum);
        ApplayWayActivity again = Robolectric.buildActivity(ApplayWayActivity.class, intent).setup().get();
        ShadowToast.reset();
        AppRun.tap(again.findViewById(R.id.rb_ali_pay));
        AppRun.tap(again.findViewById(R.id.applay_order_text));
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > 0, 10000));
        AppRun.waitFor(() -> false, 300);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("订单不是待付款状态", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
