package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** O10 (older generation): the featured topics list shows the topics; a topic opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderTopicsTest {

    @Test
    public void topicListShowsTheTopics() {
        SpecialListActivity list = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("冬日赏雪去哪儿"), 10000));
        assertTrue(AppRun.texts(list).contains("寻找湖南最美古村落") && AppRun.texts(list).contains("一杯龙井里的江南"));

        list.findViewById(R.id.layoutId).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SpecialInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
    }
}
