package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** O4: the older home page (VillagePageActivity, also the HomePageActivity the start screen opens) with its sections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHomeTest {

    @Test
    public void homeTabShowsTheSectionsAndSearchOpens() {
        Activity page = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("书堂山村"), 10000));
        String texts = AppRun.texts(page);
        assertTrue(texts, texts.contains("光明村草莓采摘亲子游") && texts.contains("寻找湖南最美古村落"));
        page.findViewById(R.id.searchButton).performClick();
        assertEquals(SearchInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
