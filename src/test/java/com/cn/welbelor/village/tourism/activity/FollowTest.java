package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Older generation: from the contacts to my fans and my follows; unfollowing someone takes them off the list; recommended people by sex. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowTest {

    @Test
    public void fansAndFollowsAndUnfollow() {
        AppRun.olderLogin("3");
        WeContactsActivity contacts = Robolectric.buildActivity(WeContactsActivity.class).setup().get();
        AppRun.tap(contacts.findViewById(R.id.we_fans));
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(fans).contains("乡村旅人"), 10000));

        AppRun.tap(contacts.findViewById(R.id.we_follow));
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) follows.findViewById(R.id.follow_list_view)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(follows).contains("乡村旅人") && rows.getChildCount() >= 2, 10000));
        // 取消关注乡村旅人以外的那一位（名字可能是备注名）
        String other = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.user_name);
            if (name != null && !"乡村旅人".equals(name.getText().toString())) {
                other = name.getText().toString();
                AppRun.tap(rows.getChildAt(i).findViewById(R.id.attention_state));
            }
        }
        String unfollowed = other;
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null, 3000));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(follows).contains(unfollowed), 10000));
        assertTrue(AppRun.texts(follows).contains("乡村旅人"));
    }

    @Test
    public void recommendedPeopleFilteredBySex() {
        AppRun.olderLogin("1");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        AppRun.tap(found.findViewById(R.id.recommend_user_btn));
        RecommendUserActivity people = Robolectric.buildActivity(RecommendUserActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.texts(people), AppRun.waitFor(() -> AppRun.texts(people).contains("小禾妈妈") && AppRun.texts(people).contains("微信用户"), 10000));
        assertFalse(AppRun.texts(people).contains("乡村旅人"));

        AppRun.tap(people.findViewById(R.id.share_btn));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.tap(AppRun.find(pop.findViewById(R.id.gv_id), "女"));
        AppRun.tap(pop.findViewById(R.id.btn_confim));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(people).contains("微信用户"), 10000));
        assertTrue(AppRun.texts(people).contains("小禾妈妈"));
    }
}
