package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** O19 (older generation): from the discover page's chat through the contacts to a friend's chat window; the message sent shows in the conversation list; finding a user by phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest {

    @Test
    public void messageToAFriendReachesTheirConversation() {
        AppRun.server();
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        found.findViewById(R.id.chat_btn).performClick();
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "1");
        found.findViewById(R.id.chat_btn).performClick();
        ActivityController<WeChatActivity> chat = Robolectric.buildActivity(WeChatActivity.class, AppRun.nextStarted(found)).setup();
        assertTrue(AppRun.texts(chat.get()).contains("暂无会话"));
        chat.get().findViewById(R.id.share_btn2).performClick();

        WeContactsActivity contacts = Robolectric.buildActivity(WeContactsActivity.class, AppRun.nextStarted(chat.get())).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(contacts).getNextStartedActivity();

        WeChatWindActivity window = Robolectric.buildActivity(WeChatWindActivity.class, open).setup().get();
        EditText input = (EditText) window.findViewById(R.id.chat_window_input);
        window.findViewById(R.id.chat_window_send).performClick();
        assertEquals(0, ((ListView) window.findViewById(R.id.chat_window_list)).getCount());
        input.setText("周末一起去古村吗");
        window.findViewById(R.id.chat_window_send).performClick();
        input.setText("我带上相机");
        window.findViewById(R.id.chat_window_send).performClick();
        assertEquals(2, ((ListView) window.findViewById(R.id.chat_window_list)).getCount());

        chat.pause().resume();
        assertTrue(AppRun.texts(chat.get()), AppRun.waitFor(() -> AppRun.texts(chat.get()).contains("我带上相机"), 3000));
        assertTrue(AppRun.texts(chat.get()).contains(open.getStringExtra("nickName")));

        chat.get().findViewById(R.id.share_btn).performClick();
        ListView menu = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View pop = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.poplist_list);
            menu = pop != null ? (ListView) pop : menu;
        }
        menu.performItemClick(null, 3, 3); // 查找朋友
        WeFindUserActivity find = Robolectric.buildActivity(WeFindUserActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        ((EditText) find.findViewById(R.id.et_seach)).setText("没有这个人");
        find.findViewById(R.id.sreachbtn).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(find).contains("没有找到！"), 10000));
        ((EditText) find.findViewById(R.id.et_seach)).setText("13800000002");
        find.findViewById(R.id.sreachbtn).performClick();
        ListView results = (ListView) find.findViewById(R.id.search_list_view);
        assertTrue(AppRun.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 10000));
    }
}
