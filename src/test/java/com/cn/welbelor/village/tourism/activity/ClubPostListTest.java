package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;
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
 * Older generation: the posts of the tribes the user joined (ChatClubFragment, which nothing hosts: the
 * host shows it in a plain activity); a row opens the post, and the post liked there comes back into the row.
 * A post's photos show in its row and on the post opened from "comments on mine".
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
        assertTrue(AppRun.texts(host).contains("早上八点在村口集合，全程约十二公里，记得带水。 | 1 | 1"));

        ListView rows = ((PullToRefreshListView) host.findViewById(R.id.club_information_page_scrollview)).getRefreshableView();
        assertTrue(photosShown((GridView) rows.findViewById(R.id.club_photo_list)));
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
        assertTrue(AppRun.waitFor(() -> AppRun.texts(host).contains("记得带水。 | 2 | 1"), 5000));
    }

    @Test
    public void postOpenedFromACommentOnItShowsItsPhotos() {
        AppRun.olderLogin("1");
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("村口是哪个村口？我第一次去。"), 10000));
        AppRun.tap(AppRun.find(mine.getWindow().getDecorView(), "\"村口是哪个村口？我第一次去。\""));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ClubPostInfoActivity.class.getName(), open.getComponent().getClassName());
        ClubPostInfoActivity post = Robolectric.buildActivity(ClubPostInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(post).contains("周六古道徒步集合"), 10000));
        assertTrue(photosShown((GridView) post.findViewById(R.id.club_photo_list)));
    }

    /** Both photos of the seed's post are shown in the grid, each with its image loaded. */
    private static boolean photosShown(GridView grid) {
        return AppRun.waitFor(() -> grid.isShown() && grid.getChildCount() == 2 && loaded(grid, 0) && loaded(grid, 1), 10000);
    }

    private static boolean loaded(GridView grid, int index) {
        ImageView photo = (ImageView) grid.getChildAt(index).findViewById(R.id.grid_photo_img);
        return photo.isShown() && photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null;
    }
}
