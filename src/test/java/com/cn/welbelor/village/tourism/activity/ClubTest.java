package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Older generation: the club square lists recommended and joined clubs apart; the club search finds by name;
 * leaving a joined club from its detail takes it off the joined tab; a club created with its logo shows among
 * the joined ones; a join request waits until the owner approves it in the group check screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTest {

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void squareSearchAndLeave() {
        AppRun.olderLogin("3");
        ClubSquareActivity square = Robolectric.buildActivity(ClubSquareActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> texts(square.mRecommendTribeFragment.getView()).contains("古村摄影部落")
                && texts(square.mMyTribeFragment.getView()).contains("湘西徒步部落"), 10000));
        String recommended = texts(square.mRecommendTribeFragment.getView());
        assertTrue(recommended.contains("农家美食部落"));
        assertFalse(recommended.contains("湘西徒步部落"));
        assertFalse(texts(square.mMyTribeFragment.getView()).contains("农家美食部落"));

        ListView joined = list(square.mMyTribeFragment.getView());
        AppRun.tap(AppRun.find(square.findViewById(R.id.club_indicator), "加入的部落"));
        AppRun.tap(AppRun.find(joined, "湘西徒步部落"));
        Intent open = shadowOf(square).getNextStartedActivity();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("2/200"), 10000));
        assertTrue(AppRun.texts(info).contains("周末一起走古道"));
        AppRun.tap(info.findViewById(R.id.btn_exit_grp));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(info::isFinishing, 10000));
        shadowOf(square).receiveResult(open, shadowOf(info).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> !texts(square.mMyTribeFragment.getView()).contains("湘西徒步部落"), 10000));

        AppRun.tap(square.findViewById(R.id.club_search_btn));
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("滑雪");
        search.onEditorAction(key, EditorInfo.IME_ACTION_SEND, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("没有你搜索的部落"), 10000));
        key.setText("美食");
        search.onEditorAction(key, EditorInfo.IME_ACTION_SEND, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("农家美食部落"), 10000));
        assertFalse(AppRun.texts(search).contains("古村摄影部落"));
    }


    @Test
    public void createdClubShowsAmongMine() throws Exception {
        AppRun.server();
        AppRun.olderLogin("3");
        ClubSquareActivity square = Robolectric.buildActivity(ClubSquareActivity.class).setup().get();
        AppRun.tap(square.findViewById(R.id.share_btn));
        Intent open = shadowOf(square).getNextStartedActivity();
        CreateClubActivity create = Robolectric.buildActivity(CreateClubActivity.class, open).setup().get();
        ((EditText) create.findViewById(R.id.club_name)).setText("山野露营部落");
        AppRun.tap(create.findViewById(R.id.btn_exit_grp));
        assertEquals("必须至少有一张图片！", ShadowToast.getTextOfLatestToast());

        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.GridView grid = (android.widget.GridView) create.findViewById(R.id.tribe_photo_grid);
        AppRun.tap(grid.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 选择照片
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(logo.getPath());
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imagePath", picked));

        AppRun.tap(create.findViewById(R.id.select_city_btn));
        Intent pick = shadowOf(create).getNextStartedActivity();
        MyinfoCityListActivity city = Robolectric.buildActivity(MyinfoCityListActivity.class, pick).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.city_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(city).contains("湖南省"), 10000));
        AppRun.tap(AppRun.find(cities, "湖南省"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(city).contains("长沙市"), 3000));
        AppRun.tap(AppRun.find(cities, "长沙市"));
        shadowOf(create).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(AppRun.texts(create).contains("湖南省-长沙市"));

        AppRun.tap(create.findViewById(R.id.bivouac_radio_btn));
        ((EditText) create.findViewById(R.id.club_content)).setText("周末带上帐篷去山里。");
        AppRun.tap(create.findViewById(R.id.btn_exit_grp));
        assertTrue(AppRun.waitFor(create::isFinishing, 15000));
        assertEquals("创建部落成功", ShadowToast.getTextOfLatestToast());
        shadowOf(square).receiveResult(open, shadowOf(create).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> texts(square.mMyTribeFragment.getView()).contains("山野露营部落"), 10000));
    }

    @Test
    public void ownerApprovesAJoinRequest() {
        AppRun.server();
        AppRun.olderLogin("2");
        ClubSquareActivity square = Robolectric.buildActivity(ClubSquareActivity.class).setup().get();
        AppRun.tap(square.findViewById(R.id.club_search_btn));
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("古村");
        search.onEditorAction(key, EditorInfo.IME_ACTION_SEND, null);
        ListView found = (ListView) search.findViewById(R.id.lv_clubs);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("古村摄影部落"), 10000));
        AppRun.tap(AppRun.find(found, "古村摄影部落"));
        Intent open = shadowOf(search).getNextStartedActivity();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("1/200"), 10000));
        AppRun.tap(info.findViewById(R.id.addLayout));
        Intent ask = shadowOf(info).getNextStartedActivity();
        MyInfoEditSignaturActivity words = Robolectric.buildActivity(MyInfoEditSignaturActivity.class, ask).setup().get();
        ((EditText) words.findViewById(R.id.edit_text_input)).setText("我也爱拍老房子");
        AppRun.tap(words.findViewById(R.id.edit_text_confirm));
        shadowOf(info).receiveResult(ask, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
        assertTrue(AppRun.waitFor(() -> "申请已发送，等待群主审核".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppRun.olderLogin("1");
        GroupCheckActivity check = Robolectric.buildActivity(GroupCheckActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(check).contains("申请加入古村摄影部落"), 10000));
        assertTrue(AppRun.texts(check).contains("小禾妈妈 | 申请加入古村摄影部落 | 我也爱拍老房子 | 同意 | 拒绝"));
        AppRun.tap(check.findViewById(R.id.check_state1));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(check).contains("已同意"), 10000));
        assertEquals("已同意加入", ShadowToast.getTextOfLatestToast());

        AppRun.olderLogin("2");
        GroupInfoActivity again = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("2/200"), 10000));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_exit_grp).getVisibility());
        GroupCheckActivity mine = Robolectric.buildActivity(GroupCheckActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(1); // 审核我的
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("古村摄影部落 | 群主已同意你加入"), 10000));
    }

    @Test
    public void clubPostLikedAndCommented() {
        AppRun.server();
        AppRun.olderLogin("2");
        ClubPostInfoActivity post = Robolectric.buildActivity(ClubPostInfoActivity.class,
                new Intent().putExtra("club_post_id", "1")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("周六古道徒步集合"), 10000));
        assertTrue(AppRun.texts(post).contains("湘西徒步部落 | 人数:"));
        assertTrue(AppRun.texts(post).contains("点击喜欢1"));
        AppRun.tap(post.findViewById(R.id.club_praise_layout));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("取消喜欢(2)"), 10000));

        AppRun.tap(post.findViewById(R.id.club_comment_layout));
        AppRun.tap(post.findViewById(R.id.comment_send_btn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.comment_edit)).setText("我也报名，带上孩子");
        AppRun.tap(post.findViewById(R.id.comment_send_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("我也报名，带上孩子"), 10000));
    }

    @Test
    public void myClubsListed() {
        AppRun.server();
        AppRun.olderLogin("2");
        ClubMySelfActivity mine = Robolectric.buildActivity(ClubMySelfActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("望城乡野户外俱乐部"), 10000));
        assertTrue(AppRun.texts(mine).contains("我加入的俱乐部"));
        assertFalse(AppRun.texts(mine).contains("古村光影摄影俱乐部"));
    }

    @Test
    public void aFailedClubListLeavesTheScreenUsable() {
        AppRun.server().failNext("/api/Club");
        AppRun.olderLogin("3");
        ClubMySelfActivity mine = Robolectric.buildActivity(ClubMySelfActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("我加入的俱乐部"), 10000));
    }
}
