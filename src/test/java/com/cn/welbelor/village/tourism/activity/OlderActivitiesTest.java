package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Older generation: the featured activities list shows only the suggested activities, and one opens its detail;
 * its club lists the club's activities; a paid activity's sign-up form (date, package, name, phone) makes an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderActivitiesTest {

    @Test
    public void featuredListShowsSuggestedActivities() {
        ActivitiesListActivity list = Robolectric.buildActivity(ActivitiesListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村草莓采摘亲子游"), 10000));
        assertTrue(AppRun.texts(list).contains("书堂山村山野徒步露营") && !AppRun.texts(list).contains("靖港村古村摄影一日行"));

        AppRun.tap(list.findViewById(R.id.activity_item_btn));
        ActivityPageInfoActivity info = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("0731-88880001"), 10000));
        assertTrue(AppRun.texts(info).contains("已有12人报名") && AppRun.texts(info).contains("活动时间：" + AppRun.day("2026-12-19") + "至" + AppRun.day("2026-12-26")));
    }

    @Test
    public void signUpFormMakesAnUnpaidOrder() {
        MessageSubmitActivity form = openForm();
        pickDate(form, AppRun.day("2027-01-02")); // the activity's last day
        assertTrue(AppRun.texts(form).contains(AppRun.day("2027-01-02")));
        ((EditText) form.findViewById(R.id.nameEdit)).setText("张三");
        ((EditText) form.findViewById(R.id.telephoneEdit)).setText("13800000003");
        AppRun.tap(((LinearLayoutForListView) form.findViewById(R.id.select_tickets_list)).getChildAt(0).findViewById(R.id.num_plus));
        assertTrue(AppRun.texts(form).contains("总价:¥128.00"));

        AppRun.tap(form.findViewById(R.id.pay_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(form) != null, 10000));
        OrderInfoAcitivity order = Robolectric.buildActivity(OrderInfoAcitivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(order).contains("姓名：张三"), 10000));
        String shown = AppRun.texts(order);
        assertTrue(shown, shown.contains("待付款订单") && shown.contains("靖港村古村摄影一日行") && shown.contains("13800000003")
                && shown.contains("成人票 | 1") && shown.contains("总价:￥128.0") && shown.contains("取消订单"));
        ActivityPageInfoActivity again = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                new Intent().putExtra("activity_id", "2")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("已有31人报名"), 10000));
    }

    @Test
    public void formRefusesAMissingDateAWrongPhoneAndNoPackage() {
        MessageSubmitActivity form = openForm();
        AppRun.tap(form.findViewById(R.id.pay_btn));
        assertEquals("请选择报名日期", ShadowToast.getTextOfLatestToast());
        pickDate(form, AppRun.day("2027-01-02"));
        ((EditText) form.findViewById(R.id.nameEdit)).setText("张三");
        ((EditText) form.findViewById(R.id.telephoneEdit)).setText("1380000");
        AppRun.tap(form.findViewById(R.id.pay_btn));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.telephoneEdit)).setText("13800000003");
        AppRun.tap(form.findViewById(R.id.pay_btn));
        assertEquals("请选择活动套餐", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted(form));
    }

    @Test
    public void detailLeadsToItsClubAndTheClubsActivities() {
        ActivityPageInfoActivity info = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                new Intent().putExtra("activity_id", "2")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("0731-88880002"), 10000));
        AppRun.tap(info.findViewById(R.id.a_club_layout));
        ClubBusinessInfoActivity club = Robolectric.buildActivity(ClubBusinessInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(club).contains("望城乡野户外俱乐部"), 10000));
        String shown = AppRun.texts(club);
        assertTrue(shown, shown.contains("3个活动") && shown.contains("光明村草莓采摘亲子游") && shown.contains("书堂山村山野徒步露营"));
    }

    @Test
    public void addressOpensTheMapAtTheActivity() {
        ActivityPageInfoActivity info = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                new Intent().putExtra("activity_id", "1")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("长沙市望城区白箬铺镇光明村"), 10000));
        AppRun.waitFor(() -> false, 500); // the pull-to-refresh settles
        AppRun.tap(info.findViewById(R.id.a_address_layout));
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, AppRun.started(info, MapViewActivity.class.getName())).setup().get();
        assertTrue(AppRun.texts(map), AppRun.texts(map).contains("光明村草莓采摘亲子游"));
        assertEquals("28.2934,112.8593", String.join(",", map.getIntent().getStringArrayExtra("location_tag")));
    }

    /** User 3 opens paid activity 2 and taps "sign up". */
    private static MessageSubmitActivity openForm() {
        AppRun.olderLogin("3");
        ActivityPageInfoActivity info = Robolectric.buildActivity(ActivityPageInfoActivity.class,
                new Intent().putExtra("activity_id", "2")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("0731-88880002"), 10000));
        AppRun.tap(info.findViewById(R.id.baoming_btn));
        MessageSubmitActivity form = Robolectric.buildActivity(MessageSubmitActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(form).contains("现价¥128.0"), 10000));
        return form;
    }

    /** Opens the date picker, turns to the day's month and taps the day's cell (rows start on the Sunday before the 1st). */
    private static void pickDate(MessageSubmitActivity form, String day) {
        AppRun.tap(form.findViewById(R.id.dateLayout));
        Intent open = shadowOf(form).getNextStartedActivity();
        SelectDataActivity picker = Robolectric.buildActivity(SelectDataActivity.class, open).setup().get();
        View calendar = picker.findViewById(R.id.calendar);
        assertTrue(AppRun.waitFor(() -> calendar.getWidth() > 0, 5000));
        LocalDate date = LocalDate.parse(day);
        TextView month = picker.findViewById(R.id.calendarCenter);
        for (int i = 0; i < 12 && !month.getText().toString().equals(date.getYear() + "年" + date.getMonthValue() + "月"); i++) {
            AppRun.tap(picker.findViewById(R.id.calendarRight));
        }
        int cell = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + date.getDayOfMonth() - 1;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
