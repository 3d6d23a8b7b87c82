package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Older generation: giving a gift costs eggs and the receiver finds it among their gifts; a gift beyond the balance is refused on the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftTest {

    @Test
    public void giftWithinTheBalanceIsGiven() {
        AppRun.server();
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("receiveUserID", "3");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, open).setup().get();
        GridView grid = (GridView) gifts.findViewById(R.id.giftGridView);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 10000));
        assertTrue(AppRun.texts(gifts).contains("您的账户余额:20鸡蛋"));

        AppRun.tap(AppRun.find(grid, "土鸡蛋")); // 30 鸡蛋
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton));
        assertEquals("您的账户余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));

        AppRun.tap(AppRun.find(grid, "鲜花")); // 10 鸡蛋
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton));
        assertTrue(AppRun.waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppRun.texts(gifts).contains("您的账户余额:10鸡蛋"));
        GiftActivity again = Robolectric.buildActivity(GiftActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("您的账户余额:10鸡蛋"), 10000));

        // 收礼的人在“我的礼物”里看到它
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "3");
        MineGiftActivity received = Robolectric.buildActivity(MineGiftActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(received).contains("送给我鲜花 X 1"), 10000));
        assertTrue(AppRun.texts(received), AppRun.texts(received).contains("小禾妈妈") && AppRun.texts(received).contains("鸡蛋 + 0"));
    }

    @Test
    public void rechargeWaitsForTheGiftList() {
        AppRun.server().failNext("/api/Consumption");
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("receiveUserID", "3");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        AppRun.tap(gifts.findViewById(R.id.share_btn));
        assertNull(AppRun.nextStarted(gifts));
    }
}
