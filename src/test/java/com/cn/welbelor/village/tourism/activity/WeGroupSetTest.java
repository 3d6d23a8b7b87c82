package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Older generation: the group settings screen (started by the host: nothing in the code
 * starts it) mutes the group, renames it, adds and removes a member and dismisses the group, for its owner;
 * the club detail's mute switch shows and lifts the same mute. A member who is not the owner may
 * only leave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeGroupSetTest {


    @Test
    public void ownerMutesRenamesAddsRemovesAndDismisses() {
        AppRun.server();
        AppRun.olderLogin("1");
        Intent open = new Intent().putExtra("groupId", "g-1003");
        WeGroupSetActivity set = Robolectric.buildActivity(WeGroupSetActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(set).contains("古村摄影部落(1人)"), 10000));
        assertEquals(View.VISIBLE, set.findViewById(R.id.btn_exitdel_grp).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.btn_exit_grp).getVisibility());

        AppRun.tap(set.findViewById(R.id.rl_switch_block_groupmsg));
        assertEquals("屏蔽消息成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, set.findViewById(R.id.iv_switch_block_groupmsg).getVisibility());
        assertTrue(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains("g-1003"));
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("1/200"), 10000));
        assertTrue(AppRun.texts(info).contains("屏蔽群消息"));
        AppRun.tap(info.findViewById(R.id.tbtn_unblock)); // 已屏蔽 -> 取消
        assertEquals("取消屏蔽消息成功", ShadowToast.getTextOfLatestToast());
        assertFalse(EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled().contains("g-1003"));

        AppRun.tap(set.findViewById(R.id.rl_change_group_name));
        Intent ask = shadowOf(set).getNextStartedActivity();
        MyInfoEditSignaturActivity words = Robolectric.buildActivity(MyInfoEditSignaturActivity.class, ask).setup().get();
        ((EditText) words.findViewById(R.id.edit_text_input)).setText("老屋摄影群");
        AppRun.tap(words.findViewById(R.id.edit_text_confirm));
        shadowOf(set).receiveResult(ask, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
        assertTrue(AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("老屋摄影群", EMGroupManager.getInstance().getGroup("g-1003").getGroupName());

        GridView grid = (GridView) set.findViewById(R.id.gridview);
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 3, 10000)); // 群主、删除键、添加键
        AppRun.tap(grid.getChildAt(2).findViewById(R.id.userImage));
        Intent pick = shadowOf(set).getNextStartedActivity();
        WeBuildGroupChat build = Robolectric.buildActivity(WeBuildGroupChat.class, pick).setup().get();
        ListView friends = (ListView) build.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 10000));
        AppRun.tap(friends.getChildAt(0));
        AppRun.tap(build.findViewById(R.id.confirm_button));
        shadowOf(set).receiveResult(pick, shadowOf(build).getResultCode(), shadowOf(build).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(set).contains("老屋摄影群(2人)") && grid.getChildCount() == 4, 10000));

        AppRun.tap(grid.getChildAt(2).findViewById(R.id.userImage)); // 删除键
        assertTrue(AppRun.waitFor(() -> grid.getChildAt(1).findViewById(R.id.badge_delete).getVisibility() == View.VISIBLE, 10000));
        AppRun.tap(grid.getChildAt(1).findViewById(R.id.userImage));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(set).contains("老屋摄影群(1人)"), 10000));

        AppRun.tap(set.findViewById(R.id.btn_exitdel_grp));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(set::isFinishing, 10000));
        assertEquals(1, shadowOf(set).getResultCode());
        assertEquals("已解散该群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberOnlyLeaves() {
        AppRun.server();
        AppRun.olderLogin("3");
        WeGroupSetActivity set = Robolectric.buildActivity(WeGroupSetActivity.class,
                new Intent().putExtra("groupId", "g-1001")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(set).contains("湘西徒步部落(2人)"), 10000));
        assertEquals(View.GONE, set.findViewById(R.id.btn_exitdel_grp).getVisibility());
        AppRun.tap(set.findViewById(R.id.btn_exit_grp));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(set::isFinishing, 10000));
        assertEquals(2, shadowOf(set).getResultCode());
        assertEquals("已退出部落", ShadowToast.getTextOfLatestToast());
    }
}
