package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Older generation: from the discover page to the moments, one moment's page with a praise, and a new post;
 * my own moments from my profile: post one there, comment on it and delete it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicTest {

    @Test
    public void momentsListPraiseAndPost() {
        AppRun.olderLogin("1");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        AppRun.tap(found.findViewById(R.id.dynamic_btn));
        DynamicListActivity list = Robolectric.buildActivity(DynamicListActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("书堂山的秋天真美。"), 10000));
        assertTrue(AppRun.texts(list).contains("周末带娃去光明村摘草莓"));

        ListView moments = ((PullToRefreshListView) list.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.all_dynamic_page_scrollview)).getRefreshableView();
        AppRun.tap(AppRun.find(moments, "周末带娃去光明村摘草莓，太开心了！"));
        Intent open = shadowOf(list).getNextStartedActivity();
        DynamicInforActivity info = Robolectric.buildActivity(DynamicInforActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("草莓好红！"), 10000));
        AppRun.tap(info.findViewById(R.id.dynamic_praise_text));
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppRun.tap(list.findViewById(R.id.issue_dynamic));
        MyDynamincAddActivity add = Robolectric.buildActivity(MyDynamincAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppRun.tap(add.findViewById(R.id.sub_btn));
        assertEquals("没有内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.comment_edit)).setText("今天在古村喝了擂茶");
        AppRun.tap(add.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMomentsPostCommentAndDelete() {
        AppRun.olderLogin("3");
        UserInfoMationActivity me = Robolectric.buildActivity(UserInfoMationActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(me).contains("书堂山的秋天真美。"), 10000));
        AppRun.tap(me.findViewById(R.id.my_dynamic));
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("书堂山的秋天真美。"), 10000));
        assertTrue(AppRun.texts(mine), AppRun.texts(mine).contains("我的动态") && !AppRun.texts(mine).contains("周末带娃去光明村摘草莓"));

        AppRun.tap(mine.findViewById(R.id.add_dynamic_btn));
        Intent toAdd = shadowOf(mine).getNextStartedActivityForResult().intent;
        MyDynamincAddActivity add = Robolectric.buildActivity(MyDynamincAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.comment_edit)).setText("村口的银杏黄了");
        AppRun.tap(add.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
        shadowOf(mine).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("村口的银杏黄了"), 10000));

        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.all_dynamic_page_scrollview)).getRefreshableView();
        AppRun.tap(AppRun.find(rows, "村口的银杏黄了"));
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        DynamicInforActivity info = Robolectric.buildActivity(DynamicInforActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("村口的银杏黄了 |") && AppRun.texts(info).contains("删除"), 10000));
        ((EditText) info.findViewById(R.id.comment_edit)).setText("黄得正好，周末再去");
        AppRun.tap(info.findViewById(R.id.comment_send_btn));
        // sent: the box empties and the comment shows in the list
        assertTrue(AppRun.waitFor(() -> ((EditText) info.findViewById(R.id.comment_edit)).getText().length() == 0, 10000));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("黄得正好，周末再去"), 10000));

        AppRun.tap(info.findViewById(R.id.sub_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(info::isFinishing, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(mine).receiveResult(open, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(mine).contains("村口的银杏黄了") && AppRun.texts(mine).contains("书堂山的秋天真美。"), 10000));
    }
}
