package com.cn.welbelor.village.tourism.activity.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.BookRun;
import com.cn.welbelor.village.tourism.activity.ApplayWayActivity;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Signing up for activity 3 (书堂山村山野徒步露营, needs an ID card) from its detail; choosing a coupon once the failed coupon list is retried. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourismApplyOrderTest {

    /** The order screen of an activity the user has no unpaid order for (each test its own). */
    private static TourismApplyOrderActivity signUp(String activityId) {
        BookRun.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourismDetail.class).putExtra("TourismDetail", activityId);
        TourismDetail detail = Robolectric.buildActivity(TourismDetail.class, intent).setup().get();
        AppRun.waitFor(() -> AppRun.texts(detail).contains("联系电话:0731"), 5000);
        AppRun.tap(detail.findViewById(R.id.tourism_baoming_text));
        TourismApplyOrderActivity order = BookRun.follow(detail, TourismApplyOrderActivity.class);
        AppRun.waitFor(() -> false, 200);
        return order;
    }

    @Test
    public void signUpOpensThePayScreen() {
        TourismApplyOrderActivity order = signUp("3");
        String texts = AppRun.texts(order);
        assertTrue(texts, texts.contains(AppRun.day("2027-01-02") + " | 余票20张 | " + AppRun.day("2027-01-09") + " | 余票20张") && texts.contains("身份证号"));
        AppRun.tap(order.findViewById(R.id.applay_order_text));
        assertEquals("请选择需要购买的票", ShadowToast.getTextOfLatestToast());

        BookRun.tap(order, "+"); // 儿童票 99
        BookRun.tap(((ViewGroup) order.findViewById(R.id.tourism_type_listview)).getChildAt(0), "+"); // 成人票 199
        assertEquals("298.00", ((TextView) order.findViewById(R.id.applay_money)).getText().toString());
        BookRun.type(order, R.id.ticketer_name_edit, "李四");
        BookRun.type(order, R.id.ticketer_phone_edit, "13912345678");
        AppRun.tap(order.findViewById(R.id.applay_order_text));
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        BookRun.type(order, R.id.ticketer_idcard_edit, "430102199001011234");
        AppRun.tap(order.findViewById(R.id.applay_order_text));
        ApplayWayActivity pay = BookRun.follow(order, ApplayWayActivity.class);
        assertEquals(1, pay.getIntent().getIntExtra("pay_type", 0));
        assertEquals("298.00", pay.getIntent().getStringExtra("pay_order_money"));
        assertTrue(pay.getIntent().getStringExtra("pay_order_id").startsWith("A"));
    }

    @Test
    public void failedCouponListIsRetriedAndACouponChosen() {
        TourismApplyOrderActivity order = signUp("2");
        BookRun.tap(((ViewGroup) order.findViewById(R.id.tourism_type_listview)).getChildAt(0), "+"); // 成人票 128
        AppRun.server().failNext("/api/Coupon/GetOrderCoupons");
        BookRun.tap(order, "优惠券");
        assertTrue(AppRun.waitFor(() -> BookRun.dialog().findViewById(R.id.load_result_bt).isShown(), 5000));
        BookRun.tap(BookRun.dialog(), "重新加载");
        assertTrue(AppRun.waitFor(() -> BookRun.dialog().findViewById(R.id.coupon_list).isShown(), 5000));
        BookRun.tap(BookRun.dialog(), "满100元减20元");
        assertEquals("优惠20.00元", ((TextView) order.findViewById(R.id.tv_coupon_use_state)).getText().toString());
    }
}
