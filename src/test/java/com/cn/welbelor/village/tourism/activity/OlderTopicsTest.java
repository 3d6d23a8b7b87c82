package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Older generation: the featured topics list shows the topics; a topic opens its detail screen, takes one gift reward and comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderTopicsTest {

    @Test
    public void topicListShowsTheTopics() {
        SpecialListActivity list = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("冬日赏雪去哪儿"), 10000));
        assertTrue(AppRun.texts(list).contains("寻找湖南最美古村落") && AppRun.texts(list).contains("一杯龙井里的江南"));

        AppRun.tap(list.findViewById(R.id.layoutId));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SpecialInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
    }

    @Test
    public void topicDetailTakesOneGiftRewardAndAComment() {
        AppRun.olderLogin("3");
        SpecialInfoActivity info = Robolectric.buildActivity(SpecialInfoActivity.class, new Intent().putExtra("id", "1")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("寻找湖南最美古村落"), 10000));
        TextView rewards = info.findViewById(R.id.enrollNumberText);
        assertEquals("0", rewards.getText().toString());

        AppRun.server().failNext("/api/Project"); // a failed reward closes its loading dialog
        AppRun.tap(info.findViewById(R.id.sp_img_btn));
        AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sp_egg_btn));
        assertTrue(AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("0", rewards.getText().toString());

        AppRun.tap(info.findViewById(R.id.sp_img_btn));
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("鲜花", ((TextView) gifts.getContentView().findViewById(R.id.sp_egg_text)).getText().toString());
        AppRun.tap(gifts.getContentView().findViewById(R.id.sp_egg_btn));
        assertTrue(AppRun.waitFor(() -> "1".equals(rewards.getText().toString()), 10000));
        assertEquals("感谢您的打赏", ShadowToast.getTextOfLatestToast());
        AppRun.tap(info.findViewById(R.id.sp_img_btn)); // 每人只打赏一次
        assertEquals("您已经打赏过该达人,无法再次打赏", ShadowToast.getTextOfLatestToast());

        EditText edit = info.findViewById(R.id.comment_edit);
        edit.setText("古村落的照片太美了");
        AppRun.tap(info.findViewById(R.id.comment_send_btn));
        assertTrue(AppRun.waitFor(() -> edit.length() == 0 && AppRun.texts(info).contains("古村落的照片太美了"), 10000));
    }
}
