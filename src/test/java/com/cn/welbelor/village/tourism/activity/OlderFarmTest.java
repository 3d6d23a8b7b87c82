package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the featured farms list opens a farm's detail; praising it counts, the comment button opens the comment screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderFarmTest {

    @Test
    public void farmListOpensTheFarmWhichCanBePraised() {
        AppRun.olderLogin("3");
        TourismSpecialActivity list = Robolectric.buildActivity(TourismSpecialActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("长沙一日乡村游"), 10000));
        assertTrue(AppRun.texts(list).contains("特色农庄") && AppRun.texts(list).contains("长沙两日乡村游"));

        AppRun.tap(list.findViewById(R.id.layoutId));
        TourismInfoActivity info = Robolectric.buildActivity(TourismInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("长沙市望城区光明村"), 10000));
        assertTrue(AppRun.texts(info).contains("98元/人") && AppRun.texts(info).contains("第1天 游玩攻略"));
        TextView praises = info.findViewById(R.id.tourism_play_num_text);
        assertEquals("0", praises.getText().toString());

        AppRun.tap(info.findViewById(R.id.sign_up_img_btn));
        assertTrue(AppRun.waitFor(() -> "1".equals(praises.getText().toString()), 10000));

        AppRun.tap(info.findViewById(R.id.comment_img_btn));
        Intent comment = shadowOf(info).getNextStartedActivity();
        assertEquals(PublicCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1", comment.getStringExtra("vid"));
    }
}
