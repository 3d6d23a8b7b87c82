package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Older generation: a starred comment written from a village page is listed there; "comments on mine" lists others' comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderCommentTest {


    @Test
    public void starredCommentIsListedOnTheVillage() {
        AppRun.olderLogin("3");
        HotVillageEntity village = new HotVillageEntity();
        village.setVid("1");
        VillageInfoActivity info = Robolectric.buildActivity(VillageInfoActivity.class,
                new Intent().putExtra("hotVillageEntity", village)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("3人评论"), 10000));

        AppRun.tap(info.findViewById(R.id.comment_img_btn));
        Intent open = shadowOf(info).getNextStartedActivity();
        PublicCommentActivity comment = Robolectric.buildActivity(PublicCommentActivity.class, open).setup().get();
        AppRun.tap(comment.findViewById(R.id.sub_btn)); // 空的评论不发
        assertEquals("没有内容哦", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("溪水清亮，值得再来");
        AppRun.tap(comment.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(comment::isFinishing, 10000));
        assertEquals(1, shadowOf(comment).getResultCode());
        shadowOf(info).receiveResult(open, 1, shadowOf(comment).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("溪水清亮，值得再来"), 10000));
        assertTrue(AppRun.texts(info).contains("4人评论"));
        assertEquals(4f, ((RatingBar) info.findViewById(R.id.user_bar)).getRating(), 0f);
    }

    @Test
    public void commentsOnMyPostsAreListed() {
        AppRun.olderLogin("2");
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(mine).contains("草莓好红！"), 10000));
        assertTrue(AppRun.texts(mine).contains("微信用户") && AppRun.texts(mine).contains("周末带娃去光明村摘草莓"));
    }
}
