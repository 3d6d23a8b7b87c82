package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.ActivityParams;
import com.cn.welbelor.village.tourism.entity.GoodsListModel;
import com.cn.welbelor.village.tourism.entity.NullModel;
import com.cn.welbelor.village.tourism.frg.OrderFragementList;
import com.cn.welbelor.village.tourism.network.BasicEntity;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.NetWorkNew;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Older generation: my activity orders by state; an unpaid order is refused by Alipay until the payment goes
 * through, then is refunded; another is cancelled; coins (eggs) are recharged through Alipay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderOrdersTest {

    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
    }

    @Test
    public void unpaidOrderIsPaidThenRefunded() {
        signUp(3, 31, AppRun.day("2027-01-09")); // 书堂山村山野徒步露营, one adult, 199
        OrderInfoAcitivity order = open(0, "书堂山村山野徒步露营");
        assertTrue(AppRun.texts(order).contains("待付款订单") && AppRun.texts(order).contains("总价:￥199.0"));

        AppRun.tap(order.findViewById(R.id.pay_btn));
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(order.isFinishing());
        PayTask.setTestPaid(true);
        AppRun.tap(order.findViewById(R.id.pay_btn));
        assertTrue(AppRun.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(order.isFinishing());
        // Alipay's notice to the server
        AppRun.server().markPaid(((TextView) order.findViewById(R.id.order_num)).getText().toString());

        OrderInfoAcitivity paid = open(1, "书堂山村山野徒步露营");
        assertTrue(AppRun.texts(paid).contains("已付款订单"));
        AppRun.tap(paid.findViewById(R.id.share_btn)); // 申请退款
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Intent toRefund = shadowOf(paid).getNextStartedActivity();
        ExitOrderactivity refund = Robolectric.buildActivity(ExitOrderactivity.class, toRefund).setup().get();
        AppRun.tap(refund.findViewById(R.id.type_4_rbtn));
        AppRun.tap(refund.findViewById(R.id.exit_or_btn));
        assertTrue(AppRun.waitFor(() -> refund.isFinishing(), 10000));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        shadowOf(paid).receiveResult(toRefund, shadowOf(refund).getResultCode(), null);
        assertTrue(paid.isFinishing());

        OrderInfoAcitivity refunded = open(3, "书堂山村山野徒步露营");
        assertTrue(AppRun.texts(refunded), AppRun.texts(refunded).contains("退款订单") && AppRun.texts(refunded).contains("退款申请成功"));
    }

    @Test
    public void unpaidOrderIsCancelled() {
        signUp(5, 51, AppRun.day("2027-01-02")); // 朱亭村古村摄影一日行
        OrderInfoAcitivity order = open(0, "朱亭村古村摄影一日行");
        AppRun.tap(order.findViewById(R.id.share_btn)); // 取消订单
        assertEquals("确定取消支付吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> order.isFinishing(), 10000));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(open(2, "朱亭村古村摄影一日行")).contains("已取消订单"));
    }

    @Test
    public void rebuiltOrderTabsKeepTheirStates() {
        signUp(3, 31, AppRun.day("2027-01-09")); // unpaid
        ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class).setup();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(orders.get()).contains("书堂山村山野徒步露营"), 10000));
        orders.recreate(); // as on a rotation: the system rebuilds the tabs' lists
        ((ViewPager) orders.get().findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(AppRun.waitFor(() -> {
            Fragment paid = orders.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
            return paid != null && paid.getView() != null && paid.getView().findViewById(R.id.ll_no_date).isShown();
        }, 10000));
    }

    @Test
    public void rechargeIsPaidOnlyWhenAlipayPays() {
        AppRun.olderLogin("3");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("eggNumber", "20")).setup().get();
        assertTrue(AppRun.texts(recharge).contains("您的账户余额:20鸡蛋") && AppRun.texts(recharge).contains("600鸡蛋 | ¥6.00"));
        ListView items = (ListView) recharge.findViewById(R.id.rechargeListview);
        AppRun.tap(items.getChildAt(0));
        assertEquals("您将花费6元购买600鸡蛋", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(recharge.isFinishing());

        PayTask.setTestPaid(true);
        AppRun.tap(items.getChildAt(0));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(recharge.isFinishing());
    }


    /** A paid sign-up (one of the given package, Alipay) posted as MessageSubmitActivity posts it. */
    private static void signUp(int activityId, int goodsId, String date) {
        AppRun.olderLogin("3");
        ActivityParams params = new ActivityParams();
        params.setVersion("v14");
        params.setRealName("李四");
        params.setPhoneNumber("13800000003");
        params.setActivitiesID(activityId);
        params.setUserID("3");
        params.setJoinDate(date);
        params.setActType(1);
        params.setPaymentMethod(1);
        GoodsListModel goods = new GoodsListModel();
        goods.setGoodsID(goodsId);
        goods.setNumber(1);
        goods.setCorPersonNum(1);
        params.setLstGoods(Arrays.asList(goods));
        BasicWork<NullModel> work = new BasicWork<NullModel>(RuntimeEnvironment.getApplication());
        work.setPayMapParams(params);
        work.setUrl("/ActivitySignUp");
        work.setType(2);
        final BasicEntity[] reply = new BasicEntity[1];
        work.setLister(new NetWorkNew.CallBack<BasicEntity>() {
            @Override
            public void onRespnse(BasicEntity response, int request, boolean isCache, String msgInfo) {
                reply[0] = response;
            }
        });
        work.start(1);
        assertTrue(AppRun.waitFor(() -> reply[0] != null, 10000));
        assertEquals(200, reply[0].getState());
    }

    /** Opens my orders on the given tab and the order of the named activity there. */
    private static OrderInfoAcitivity open(int tab, String activity) {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(tab);
        final ListView[] rows = new ListView[1];
        assertTrue(AppRun.waitFor(() -> {
            OrderFragementList page = (OrderFragementList) orders.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            rows[0] = page == null || page.getView() == null ? null
                    : ((PullToRefreshListView) page.getView().findViewById(R.id.all_dynamic_page_scrollview)).getRefreshableView();
            return rows[0] != null && row(rows[0], activity) != null;
        }, 10000));
        AppRun.tap(row(rows[0], activity));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        OrderInfoAcitivity order = Robolectric.buildActivity(OrderInfoAcitivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(order).contains(activity), 10000));
        return order;
    }

    private static View row(ListView rows, String activity) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_info);
            if (name != null && activity.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
