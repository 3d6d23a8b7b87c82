package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Older generation: publish an invitation and find it in the list, another user signs up and
 * the creator sees the sign-up and deletes it; a friend invitation reaches the friend, who accepts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteInfoTest {

    @Test
    public void publishSignUpAndDelete() {
        AppRun.olderLogin("1");
        InciteListActivity list = Robolectric.buildActivity(InciteListActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("周六去书堂山徒步"), 10000));
        AppRun.tap(list.findViewById(R.id.issue_dynamic));
        publish(Robolectric.buildActivity(CommonInviteActivity.class, shadowOf(list).getNextStartedActivity()).setup().get(), "周末去靖港古镇拍照");

        PullToRefreshListView rows = (PullToRefreshListView) list.findViewById(R.id.invitation_information_page_scrollview);
        rows.doPullRefreshing(true, 0); // 下拉刷新
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("周末去靖港古镇拍照"), 10000));
        Intent detail = open(list, rows.getRefreshableView(), "周末去靖港古镇拍照");
        View row = (View) AppRun.find(rows.getRefreshableView(), "周末去靖港古镇拍照").getParent();
        AppRun.tap(row.findViewById(R.id.user_head_img)); // 头像打开发起人的资料
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("visitoruserid"));

        AppRun.olderLogin("3"); // 另一个用户报名
        WeInviteInfoActivity other = Robolectric.buildActivity(WeInviteInfoActivity.class, detail).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(other).contains("周末去靖港古镇拍照"), 10000));
        assertEquals(when("MM-dd HH:mm"), ((TextView) other.findViewById(R.id.invitation_time)).getText().toString());
        AppRun.tap(other.findViewById(R.id.sign_up_img_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(other).contains("取消报名"), 10000));

        AppRun.olderLogin("1"); // 发起人看到报名的人，删除邀约
        WeInviteInfoActivity mine = Robolectric.buildActivity(WeInviteInfoActivity.class, detail).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("删除"), 10000));
        assertEquals("1", ((TextView) mine.findViewById(R.id.invitation_play_t)).getText().toString()); // 报名人数
        AppRun.tap(mine.findViewById(R.id.share_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> shadowOf(mine).getResultCode() == 31 && mine.isFinishing(), 10000));
    }

    @Test
    public void friendInvitationAccepted() {
        AppRun.olderLogin("1");
        FriendInviteActivity friends = Robolectric.buildActivity(FriendInviteActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(friends).contains("小禾妈妈"), 10000));
        ListView people = (ListView) friends.findViewById(R.id.list);
        AppRun.tap(AppRun.find(people, "小禾妈妈"));
        CheckBox chosen = (CheckBox) ((View) AppRun.find(people, "小禾妈妈").getParent()).findViewById(R.id.checkbox);
        assertTrue(chosen.isShown() && chosen.isChecked());
        AppRun.tap(friends.findViewById(R.id.confirm_button));
        publish(Robolectric.buildActivity(CommonInviteActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get(), "请你吃擂茶");

        AppRun.olderLogin("2"); // 好友在“邀约我的”里看到并同意赴约
        MineInviteMeActivity toMe = Robolectric.buildActivity(MineInviteMeActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(toMe).contains("请你吃擂茶"), 10000));
        WeInviteInfoActivity info = Robolectric.buildActivity(WeInviteInfoActivity.class,
                open(toMe, ((PullToRefreshListView) toMe.findViewById(R.id.mine_invite_page_listview)).getRefreshableView(), "请你吃擂茶")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("请你吃擂茶"), 10000));
        AppRun.tap(info.findViewById(R.id.sign_up_img_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("取消报名"), 10000));
    }

    @Test
    public void publishNeedsTitle() {
        AppRun.olderLogin("1");
        CommonInviteActivity create = Robolectric.buildActivity(CommonInviteActivity.class).setup().get();
        AppRun.tap(create.findViewById(R.id.btn_exit_grp));
        assertEquals("请填写邀约的名称", ShadowToast.getTextOfLatestToast());
    }


    /** 填好表单（地点取自选择地点页的定位）并发布，等发布页关闭 */
    private static void publish(CommonInviteActivity create, String title) {
        GridView kinds = (GridView) create.findViewById(R.id.grid_type);
        assertTrue(AppRun.waitFor(() -> kinds.getCount() == 3, 10000));
        ((EditText) create.findViewById(R.id.invite_title)).setText(title);
        AppRun.tap(create.findViewById(R.id.invite_time_layout));
        Dialog times = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        first(times.getWindow().getDecorView(), DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        first(times.getWindow().getDecorView(), TimePicker.class).setHour(15);
        first(times.getWindow().getDecorView(), TimePicker.class).setMinute(45);
        AppRun.tap(times.findViewById(android.R.id.button1)); // 确定
        assertEquals(when("yyyy-MM-dd HH:mm"), ((TextView) create.findViewById(R.id.invite_time)).getText().toString());
        AppRun.tap(create.findViewById(R.id.place_layout));
        Intent pick = shadowOf(create).getNextStartedActivity();
        SelectMapAdrees map = Robolectric.buildActivity(SelectMapAdrees.class, pick).setup().get();
        assertTrue(AppRun.waitFor(() -> {
            AppRun.tap(map.findViewById(R.id.sub_btn)); // 定位到了才有地址
            return map.isFinishing();
        }, 10000));
        shadowOf(create).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        EditText people = (EditText) create.findViewById(R.id.people_num);
        if (people.isEnabled()) {
            people.setText("5");
        }
        ((RadioButton) create.findViewById(R.id.button3)).setChecked(true);
        ((EditText) create.findViewById(R.id.information)).setText("带上相机，中午在古镇吃饭。");
        AppRun.tap(create.findViewById(R.id.btn_exit_grp));
        assertTrue(AppRun.waitFor(create::isFinishing, 10000));
    }

    /** 发布时选的邀约时间（后天 15:45），按 pattern 写出 */
    private static String when(String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        day.set(Calendar.HOUR_OF_DAY, 15);
        day.set(Calendar.MINUTE, 45);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day.getTime());
    }

    /** 点开列表里显示标题 title 的那一行，返回打开详情的 Intent */
    private static Intent open(Activity host, ListView rows, String title) {
        for (int k = 0; k < rows.getChildCount(); k++) {
            if (AppRun.find(rows.getChildAt(k), title) != null) {
                AppRun.tap(rows.getChildAt(k));
            }
        }
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WeInviteInfoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** view 之下第一个 kind 类的视图 */
    private static <T extends View> T first(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
