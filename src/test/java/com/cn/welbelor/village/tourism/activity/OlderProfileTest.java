package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.easemob.chat.EMContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowDialog;

/**
 * Older generation: another user's profile from my fans: follow, remark name, black list (and
 * off it again from my black list), report; my own profile: edit the signature; a visit shows among
 * the visited user's visitors. A report without a type is refused on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderProfileTest {


    private static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Taps the row of the list that shows the given text, on that text. */
    private static void clickRow(ListView list, String text) {
        AppRun.tap(AppRun.find(list, text));
    }

    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void followRemarkBlackListAndReportFromAFansProfile() {
        AppRun.olderLogin("2");
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) fans.findViewById(R.id.fans_list_view)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(fans).contains("微信用户"), 10000));
        clickRow(rows, "微信用户");
        Intent open = shadowOf(fans).getNextStartedActivity();
        UserInfoAcitivity profile = Robolectric.buildActivity(UserInfoAcitivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(profile).contains("微信用户的资料"), 10000));
        assertTrue(AppRun.texts(profile), AppRun.texts(profile).contains("1人关注"));

        // 关注
        TextView follow = (TextView) profile.findViewById(R.id.atten_menu_text);
        assertEquals("关注", follow.getText().toString());
        AppRun.tap(profile.findViewById(R.id.atten_menu_btn));
        assertTrue(toast("关注成功"));
        assertEquals("取消", follow.getText().toString());
        UserInfoAcitivity again = Robolectric.buildActivity(UserInfoAcitivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("2人关注"), 10000));
        assertEquals("取消", ((TextView) again.findViewById(R.id.atten_menu_text)).getText().toString());

        // 备注名
        AppRun.tap(profile.findViewById(R.id.share_btn));
        RemarkUserActivity remark = Robolectric.buildActivity(RemarkUserActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.my_username_edit)).setText("阿三");
        AppRun.tap(remark.findViewById(R.id.share_btn));
        assertTrue(toast("备注成功"));
        assertTrue(remark.isFinishing());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, 78, null);
        assertTrue(AppRun.texts(profile), AppRun.texts(profile).contains("阿三的资料"));

        // 拉黑：对方进了黑名单（环信的也是），关注随之取消
        AppRun.tap(profile.findViewById(R.id.more_menu_btn));
        AppRun.tap(popup(R.id.more_black_name));
        assertTrue(toast("已加入黑名单"));
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("3"));
        MineBlacknameActivity black = Robolectric.buildActivity(MineBlacknameActivity.class).setup().get();
        ListView blackRows = ((PullToRefreshListView) black.findViewById(R.id.mine_black_name_page_info_list)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(black).contains("微信用户") && AppRun.texts(black).contains("解除"), 10000));
        UserInfoAcitivity blocked = Robolectric.buildActivity(UserInfoAcitivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(blocked).contains("1人关注"), 10000));

        // 在黑名单里解除
        AppRun.tap(blackRows.getChildAt(0).findViewById(R.id.remove_blak_btn));
        assertTrue(toast("已移出黑名单"));
        assertFalse(AppRun.texts(black).contains("微信用户"));
        assertFalse(EMContactManager.getInstance().getBlackListUsernames().contains("3"));

        // 举报
        AppRun.tap(profile.findViewById(R.id.more_menu_btn));
        AppRun.tap(popup(R.id.more_jubao));
        AccusationActivity report = Robolectric.buildActivity(AccusationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        AppRun.tap(report.findViewById(R.id.accusation_malicious_harassment_radio_btn));
        ((EditText) report.findViewById(R.id.accusation_edit)).setText("半夜连发骚扰消息");
        assertTrue(AppRun.texts(report).contains("92/100"));
        AppRun.tap(report.findViewById(R.id.accusation_btn));
        assertTrue(toast("举报成功，我们会尽快处理"));
        assertTrue(report.isFinishing());
    }

    /** Opens the editor from one's own profile and writes the signature there, not yet saved. */
    private static EditUserInFormationActivity signatureTyped(UserInfoAcitivity mine, String signature) {
        AppRun.tap(mine.findViewById(R.id.share_btn));
        Intent toEdit = shadowOf(mine).getNextStartedActivityForResult().intent;
        EditUserInFormationActivity edit = Robolectric.buildActivity(EditUserInFormationActivity.class, toEdit).setup().get();
        AppRun.tap(edit.findViewById(R.id.layout_signature));
        Intent toText = shadowOf(edit).getNextStartedActivityForResult().intent;
        MyInfoEditSignaturActivity text = Robolectric.buildActivity(MyInfoEditSignaturActivity.class, toText).setup().get();
        ((EditText) text.findViewById(R.id.edit_text_input)).setText(signature);
        AppRun.tap(text.findViewById(R.id.edit_text_confirm));
        shadowOf(edit).receiveResult(toText, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return edit;
    }

    @Test
    public void myOwnSignatureIsEdited() {
        AppRun.olderLogin("2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoAcitivity.class).putExtra("visitoruserid", "2");
        UserInfoAcitivity mine = Robolectric.buildActivity(UserInfoAcitivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("周末就去乡下"), 10000));
        assertTrue(AppRun.texts(mine).contains("我的资料") && AppRun.texts(mine).contains("编辑"));

        EditUserInFormationActivity edit = signatureTyped(mine, "带娃下乡摘草莓");
        assertTrue(AppRun.texts(edit).contains("带娃下乡摘草莓"));

        AppRun.tap(edit.findViewById(R.id.sub_btn));
        assertTrue(toast("修改成功"));
        assertTrue(edit.isFinishing());
        shadowOf(mine).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("带娃下乡摘草莓"), 10000));
    }

    @Test
    public void aVisitShowsAmongMyVisitors() {
        AppRun.olderLogin("1");
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), UserInfoAcitivity.class).putExtra("visitoruserid", "2");
        UserInfoAcitivity seen = Robolectric.buildActivity(UserInfoAcitivity.class, visit).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(seen).contains("小禾妈妈的资料"), 10000));

        AppRun.olderLogin("2");
        MineRecentvisitorsActivity visitors = Robolectric.buildActivity(MineRecentvisitorsActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(visitors).contains("乡村旅人"), 10000));
        ListView rows = ((PullToRefreshListView) visitors.findViewById(R.id.mine_recentvisitors_page_info_list)).getRefreshableView();
        clickRow(rows, "乡村旅人");
        assertEquals("1", shadowOf(visitors).getNextStartedActivity().getStringExtra("visitoruserid"));
    }

    @Test
    public void reportWithoutATypeIsRefused() {
        AppRun.olderLogin("2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class).putExtra("beReportUserId", "3");
        AccusationActivity report = Robolectric.buildActivity(AccusationActivity.class, open).setup().get();
        ((EditText) report.findViewById(R.id.accusation_edit)).setText("乱发广告");
        AppRun.tap(report.findViewById(R.id.accusation_btn));
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    /** 关注我的、喜欢我的、达人专题 and 我的资料: a follow and a praise made here show in 小禾妈妈's lists. */
    @Test
    public void whoFollowedAndLikedMeTopicsAndMyOwnData() {
        AppRun.olderLogin("1");
        Intent moment = new Intent(RuntimeEnvironment.getApplication(), DynamicInforActivity.class).putExtra("dynamic_info_id", "1");
        DynamicInforActivity praise = Robolectric.buildActivity(DynamicInforActivity.class, moment).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(praise).contains("草莓好红！"), 10000));
        AppRun.tap(praise.findViewById(R.id.dynamic_praise_text));
        assertTrue(toast("点赞成功"));
        AppRun.olderLogin("3"); // 微信用户 unfollows 小禾妈妈 from her page, then follows her anew
        Intent her = new Intent(RuntimeEnvironment.getApplication(), UserInfoMationActivity.class)
                .putExtra("information_to", "infor_by_him").putExtra("visitoruserid", "2");
        UserInfoMationActivity page = Robolectric.buildActivity(UserInfoMationActivity.class, her).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("小禾妈妈的资料"), 10000));
        AppRun.tap(page.findViewById(R.id.atten_menu_btn));
        assertTrue(toast("已取消关注"));

        AppRun.olderLogin("2");
        AttentionMeActivity before = Robolectric.buildActivity(AttentionMeActivity.class, new Intent().putExtra("type", "2")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(before).contains("乡村旅人"), 10000));
        assertFalse(AppRun.texts(before).contains("微信用户"));
        AppRun.tap(page.findViewById(R.id.atten_menu_btn));
        assertTrue(toast("关注成功"));
        AttentionMeActivity fans = Robolectric.buildActivity(AttentionMeActivity.class, new Intent().putExtra("type", "2")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(fans).contains("微信用户 | 关注了你 | 关注"), 10000));
        assertTrue(AppRun.texts(fans), AppRun.texts(fans).contains("关注我的") && AppRun.texts(fans).contains("乡村旅人 | 关注了你 | 相互关注"));
        // 关注 is tapped, then a pull-down empties the list (its reload fails) before the follow's reply comes
        PullToRefreshListView fansList = (PullToRefreshListView) fans.findViewById(R.id.listView);
        synchronized (AppRun.server()) {
            AppRun.tap(AppRun.find(fansList, "关注"));
            AppRun.server().failNext("/api/Message");
            fansList.doPullRefreshing(true, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppRun.waitFor(() -> false, 1000);
        fansList.doPullRefreshing(true, 0);
        assertTrue(AppRun.texts(fans), AppRun.waitFor(() -> AppRun.texts(fans).contains("微信用户 | 关注了你 | 相互关注"), 10000));
        AppRun.tap(((View) AppRun.find(fansList, "微信用户").getParent().getParent()).findViewById(R.id.attention_state)); // and unfollowed again
        AppRun.tap(AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(fans).contains("微信用户 | 关注了你 | 关注"), 10000));
        InvitePraiseSignUpActivity likes = Robolectric.buildActivity(InvitePraiseSignUpActivity.class, new Intent().putExtra("type", "3")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(likes).contains("乡村旅人 | 赞了你的动态：周末带娃去光明村摘草莓"), 10000));
        assertTrue(AppRun.texts(likes).contains("喜欢我的"));
        InvitePraiseSignUpActivity topics = Robolectric.buildActivity(InvitePraiseSignUpActivity.class, new Intent().putExtra("type", "7")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(topics).contains("冬日赏雪去哪儿"), 10000));
        clickRow(((PullToRefreshListView) topics.findViewById(R.id.listView)).getRefreshableView(), "冬日赏雪去哪儿");
        assertEquals("2", shadowOf(topics).getNextStartedActivity().getStringExtra("id"));

        UserInfoMationActivity mine = Robolectric.buildActivity(UserInfoMationActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("周末带娃去光明村摘草莓"), 10000));
        assertTrue(AppRun.texts(mine), AppRun.texts(mine).contains("我的资料 | 编辑") && AppRun.texts(mine).contains("小禾妈妈"));
        AppRun.tap(mine.findViewById(R.id.sub_btn));
        assertEquals("2", ((com.cn.welbelor.village.tourism.entity.LoginInforMationModel) shadowOf(mine).getNextStartedActivityForResult()
                .intent.getSerializableExtra("mLoginInforMationModel")).getVid());
        AppRun.tap(mine.findViewById(R.id.my_dynamic));
        assertEquals(MyDynamicActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWithAnUnsavedEditAsksFirst() {
        AppRun.olderLogin("2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoAcitivity.class).putExtra("visitoruserid", "2");
        UserInfoAcitivity mine = Robolectric.buildActivity(UserInfoAcitivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("小禾妈妈"), 10000));
        EditUserInFormationActivity edit = signatureTyped(mine, "周末去果园摘橘子");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
