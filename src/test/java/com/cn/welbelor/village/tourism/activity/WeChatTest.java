package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Older generation: from the discover page's chat through the contacts to a friend's chat window; the message sent shows in the conversation list; finding a user by phone; nearby users
 * from the location fix; the phone's contacts that are users can be followed, the others invited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatTest {

    @Test
    public void messageToAFriendReachesTheirConversation() {
        AppRun.server();
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        AppRun.tap(found.findViewById(R.id.chat_btn));
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "1");
        AppRun.tap(found.findViewById(R.id.chat_btn));
        ActivityController<WeChatActivity> chat = Robolectric.buildActivity(WeChatActivity.class, AppRun.nextStarted(found)).setup();
        assertTrue(AppRun.texts(chat.get()).contains("暂无会话"));
        AppRun.tap(chat.get().findViewById(R.id.share_btn2));

        WeContactsActivity contacts = Robolectric.buildActivity(WeContactsActivity.class, AppRun.nextStarted(chat.get())).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        AppRun.tap(list.getChildAt(1));
        Intent open = shadowOf(contacts).getNextStartedActivity();

        WeChatWindActivity window = Robolectric.buildActivity(WeChatWindActivity.class, open).setup().get();
        EditText input = (EditText) window.findViewById(R.id.chat_window_input);
        AppRun.tap(window.findViewById(R.id.chat_window_send));
        assertEquals(0, ((ListView) window.findViewById(R.id.chat_window_list)).getCount());
        input.setText("周末一起去古村吗");
        AppRun.tap(window.findViewById(R.id.chat_window_send));
        input.setText("我带上相机");
        AppRun.tap(window.findViewById(R.id.chat_window_send));
        assertEquals(2, ((ListView) window.findViewById(R.id.chat_window_list)).getCount());

        chat.pause().resume();
        assertTrue(AppRun.texts(chat.get()), AppRun.waitFor(() -> AppRun.texts(chat.get()).contains("我带上相机"), 3000));
        assertTrue(AppRun.texts(chat.get()).contains(open.getStringExtra("nickName")));

        AppRun.tap(chat.get().findViewById(R.id.share_btn));
        ListView menu = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View pop = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.poplist_list);
            menu = pop != null ? (ListView) pop : menu;
        }
        AppRun.tap(AppRun.find(menu, "查找朋友"));
        WeFindUserActivity find = Robolectric.buildActivity(WeFindUserActivity.class, opened(chat.get(), WeFindUserActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.et_seach)).setText("没有这个人");
        AppRun.tap(find.findViewById(R.id.sreachbtn));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(find).contains("没有找到！"), 10000));
        ((EditText) find.findViewById(R.id.et_seach)).setText("13800000002");
        AppRun.tap(find.findViewById(R.id.sreachbtn));
        ListView results = (ListView) find.findViewById(R.id.search_list_view);
        assertTrue(AppRun.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1, 10000));

        chat.pause().stop().destroy(); // the closed chat page no longer listens for chat broadcasts
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver().getClass().getEnclosingClass() == WeChatActivity.class);
        }
    }

    private static ListView menu() {
        ListView menu = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View pop = WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.poplist_list);
            menu = pop != null ? (ListView) pop : menu;
        }
        return menu;
    }

    /** The start of the given screen that the last tap made; fails when it made none. */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent intent = AppRun.started(from, screen.getName());
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        return intent;
    }

    private static WeChatActivity chat(String userId) {
        AppRun.olderLogin(userId);
        WeChatActivity chat = Robolectric.buildActivity(WeChatActivity.class).setup().get();
        AppRun.tap(chat.findViewById(R.id.share_btn));
        return chat;
    }

    @Test
    public void nearbyUsersFromTheLocationFix() {
        WeChatActivity chat = chat("1");
        AppRun.tap(AppRun.find(menu(), "附近的人"));
        WeAroundUserActivity around = Robolectric.buildActivity(WeAroundUserActivity.class, opened(chat, WeAroundUserActivity.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(around).contains("小禾妈妈"), 10000));
        String shown = AppRun.texts(around);
        assertTrue(shown, shown.matches("(?s).*小禾妈妈 \\| [0-9.]+km \\| 29 \\| 摄影 \\| 美食 \\| 周末就去乡下 .*"));
        assertEquals("28.2134,112.9793", VillageInfoUtil.getValueBySharedPreferences("location", around));
    }

    /** The phone's contacts (a stand-in for the contacts provider, filled by the test). */
    public static class Contacts extends ContentProvider {
        static final List<ContentValues> ROWS = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String[] where = selection == null ? null : selection.replace("'", "").split("=");
            for (ContentValues row : ROWS) {
                if (where == null || where[1].equals(row.getAsString(where[0]))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    c.addRow(values);
                }
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ROWS.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void contact(String id, String name, String number, int type) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        v.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        v.put(ContactsContract.CommonDataKinds.Phone.TYPE, String.valueOf(type));
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    @Test
    public void phoneContactsThatAreUsersCanBeFollowedOthersInvited() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        contact("1", "小禾妈妈", "13800000002", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contact("2", "王大伯", "13912345678", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contact("3", "村委会", "073188880000", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WeChatActivity chat = chat("3");
        AppRun.tap(AppRun.find(menu(), "手机联系人"));
        PhoneUserActivity phone = Robolectric.buildActivity(PhoneUserActivity.class, opened(chat, PhoneUserActivity.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(phone).contains("小禾妈妈"), 10000));
        String shown = AppRun.texts(phone);
        assertTrue(shown, shown.contains("W | 王大伯 | 13912345678 | 邀约 | X | 小禾妈妈 | 13800000002 | 已关注"));
        assertFalse(shown.contains("村委会"));

        List<View> buttons = rows(phone.getWindow().getDecorView());
        AppRun.tap(buttons.get(buttons.size() - 1));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(phone).contains("小禾妈妈 | 13800000002 | + 关注"), 10000));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        AppRun.tap(buttons.get(buttons.size() - 1));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(phone).contains("小禾妈妈 | 13800000002 | 已关注"), 10000));
    }

    /** The follow / invite buttons of the list rows, in view order. */
    private static List<View> rows(View v) {
        List<View> out = new ArrayList<View>();
        if (v.getId() == R.id.user_control) {
            out.add(v);
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.addAll(rows(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void groupChatWithTwoFriendsShowsInMyGroups() {
        WeChatActivity chat = chat("1");
        AppRun.tap(AppRun.find(menu(), "发起群聊"));
        Intent open = opened(chat, WeBuildGroupChat.class);
        WeBuildGroupChat build = Robolectric.buildActivity(WeBuildGroupChat.class, open).setup().get();
        ListView friends = (ListView) build.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2, 10000));
        assertEquals("确定", ((android.widget.TextView) build.findViewById(R.id.confirm_button)).getText().toString());
        AppRun.tap(friends.getChildAt(0).findViewById(R.id.checkbox)); // 勾选框只显示状态，触到它也是触到这一行
        AppRun.tap(friends.getChildAt(1));
        assertTrue(((android.widget.CheckBox) friends.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("确定(2)", ((android.widget.TextView) build.findViewById(R.id.confirm_button)).getText().toString());
        AppRun.tap(build.findViewById(R.id.confirm_button));
        assertTrue(AppRun.waitFor(build::isFinishing, 10000));
        Intent window = shadowOf(build).getNextStartedActivity();
        assertEquals(WeChatWindActivity.class.getName(), window.getComponent().getClassName());
        assertEquals(2, window.getIntExtra("chatType", 0));

        WeBuildGroupChat again = Robolectric.buildActivity(WeBuildGroupChat.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> again.findViewById(R.id.link_group_chat).getVisibility() == View.VISIBLE, 10000));
        AppRun.tap(again.findViewById(R.id.link_group_chat));
        WeGroupListActivity groups = Robolectric.buildActivity(WeGroupListActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(groups).contains("乡村旅人,"), 10000));
        assertFalse(AppRun.texts(groups).contains("湘西徒步部落"));

        // a message in the group reaches the other members
        logIn("13800000001", "123456");
        WeChatWindActivity talk = Robolectric.buildActivity(WeChatWindActivity.class, window).setup().get();
        ((EditText) talk.findViewById(R.id.chat_window_input)).setText("明天村口集合");
        AppRun.tap(talk.findViewById(R.id.chat_window_send));
        logIn("13800000002", "abc123");
        WeChatActivity hers = Robolectric.buildActivity(WeChatActivity.class).setup().get();
        assertTrue(AppRun.texts(hers), AppRun.texts(hers).contains("明天村口集合"));
    }

    /** Logs in on the older log-in page, which also signs the user in to chat. */
    private static void logIn(String phone, String password) {
        MyLoginUserActivity page = Robolectric.buildActivity(MyLoginUserActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.my_username_edit)).setText(phone);
        ((EditText) page.findViewById(R.id.my_password_edit)).setText(password);
        AppRun.tap(page.findViewById(R.id.my_login_go_btn));
        assertTrue(AppRun.waitFor(page::isFinishing, 10000));
    }

    @Test
    public void messageReachesTheOtherUsersConversationsAndWindow() {
        logIn("13800000001", "123456"); // 乡村旅人 writes to 小禾妈妈
        WeChatActivity chat = Robolectric.buildActivity(WeChatActivity.class).setup().get();
        AppRun.tap(chat.findViewById(R.id.share_btn2));
        WeContactsActivity contacts = Robolectric.buildActivity(WeContactsActivity.class, AppRun.started(chat, WeContactsActivity.class.getName())).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.find(contacts.getWindow().getDecorView(), "小禾妈妈") != null, 10000));
        AppRun.tap(AppRun.find(contacts.getWindow().getDecorView(), "小禾妈妈"));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(contacts) != null, 2000)); // a list row clicks once its press shows
        WeChatWindActivity window = Robolectric.buildActivity(WeChatWindActivity.class, AppRun.started(contacts, WeChatWindActivity.class.getName())).setup().get();
        ((EditText) window.findViewById(R.id.chat_window_input)).setText("周末一起去古村吗");
        AppRun.tap(window.findViewById(R.id.chat_window_send));

        logIn("13800000002", "abc123");
        WeChatActivity hers = Robolectric.buildActivity(WeChatActivity.class).setup().get();
        assertTrue(AppRun.texts(hers), AppRun.texts(hers).contains("乡村旅人 | 周末一起去古村吗"));
        AppRun.tap(AppRun.find(hers.getWindow().getDecorView(), "乡村旅人"));
        assertTrue(AppRun.waitFor(() -> AppRun.nextStarted(hers) != null, 2000));
        WeChatWindActivity received = Robolectric.buildActivity(WeChatWindActivity.class, AppRun.started(hers, WeChatWindActivity.class.getName())).setup().get();
        assertTrue(AppRun.texts(received), AppRun.texts(received).contains("乡村旅人 | 周末一起去古村吗"));
    }
}
