package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Older generation: my tasks: signing in claims its egg reward once a day; a second claim is refused and the next visit shows it done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderTasksTest {

    @Test
    public void signInRewardIsClaimedOnce() {
        AppRun.olderLogin("1");
        MineAssignmentActivity tasks = Robolectric.buildActivity(MineAssignmentActivity.class).setup().get();
        TextView signIn = (TextView) tasks.findViewById(R.id.sub_btn);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(tasks).contains("发布动态") && "签到".equals(signIn.getText().toString()), 10000));
        assertTrue(signIn.isEnabled());
        MineAssignmentActivity stale = Robolectric.buildActivity(MineAssignmentActivity.class).setup().get();
        TextView staleSignIn = (TextView) stale.findViewById(R.id.sub_btn);
        assertTrue(AppRun.waitFor(() -> "签到".equals(staleSignIn.getText().toString()), 10000));

        AppRun.tap(signIn);
        assertTrue(AppRun.waitFor(() -> "已签到".equals(signIn.getText().toString()), 10000));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("签到成功", ((TextView) reward.findViewById(R.id.title_text)).getText().toString());
        assertEquals("您获得了5个鸡蛋哦!", ((TextView) reward.findViewById(R.id.system_context_text)).getText().toString());
        assertFalse(signIn.isEnabled());

        // 签到前打开的另一页再点签到：后台不给第二次
        AppRun.tap(staleSignIn);
        assertTrue(AppRun.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("签到", staleSignIn.getText().toString());

        // 再打开：今天已签到，不能再领；奖励记进了鸡蛋余额
        MineAssignmentActivity again = Robolectric.buildActivity(MineAssignmentActivity.class).setup().get();
        TextView signInAgain = (TextView) again.findViewById(R.id.sub_btn);
        assertTrue(AppRun.waitFor(() -> "已签到".equals(signInAgain.getText().toString()), 10000));
        assertFalse(signInAgain.isEnabled());
        assertTrue(AppRun.texts(again), AppRun.texts(again).contains("连续登录7天 | +20鸡蛋 | 1天"));
        MineCharmrankActivity rank = Robolectric.buildActivity(MineCharmrankActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rank).contains("105鸡蛋"), 10000));
    }
}
