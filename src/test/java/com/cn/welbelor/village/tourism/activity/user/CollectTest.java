package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertTrue;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** N30: my favourites, six tabs with the lists their fragments set (no backend call). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {

    @Test
    public void sixTabsWithTheirLists() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000001", "123456");
        UserRun.tap(page, R.id.collection_btn);
        D_UserCollectActivity collect = UserRun.follow(page);
        AppRun.waitFor(() -> false, 300);
        String texts = AppRun.texts(collect);
        assertTrue(texts, texts.startsWith("我的收藏 | 景点 | 旅游 | 民宿 | 门票 | 专题 | 玩法 | 景点 | 景点 | "));
    }
}
