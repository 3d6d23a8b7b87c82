package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.frg.ChatClubFragment;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * O18 (older generation): the posts of the tribes the user joined (ChatClubFragment, which nothing hosts: the
 * host shows it in a plain activity); a row opens the post, and the post liked there comes back into the row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubPostListTest {

    @Test
    public void joinedTribesPostsOpenAndComeBackLiked() {
        AppRun.olderLogin("3");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatClubFragment()).commitNow();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(host).contains("湘西徒步部落 | 人数:2 | " + AppRun.day("2026-12-01") + " 09:00:00 | 周六古道徒步集合"), 10000));
        assertTrue(AppRun.texts(host).contains("早上八点在村口集合，全程约十二公里，记得带水。 | 1 | 0"));

        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.club_information_page_scrollview)).getRefreshableView();
        AppRun.tap(AppRun.find(rows, "周六古道徒步集合"));
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ClubPostInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("1", open.intent.getStringExtra("club_post_id"));

        ClubPostInfoActivity post = Robolectric.buildActivity(ClubPostInfoActivity.class, open.intent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("点击喜欢1"), 10000));
        AppRun.tap(post.findViewById(R.id.club_praise_layout));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("取消喜欢(2)"), 10000));
        AppRun.tap(post.findViewById(R.id.back_btn_layout));
        shadowOf(host).receiveResult(open.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(host).contains("记得带水。 | 2 | 0"), 5000));
    }
}
