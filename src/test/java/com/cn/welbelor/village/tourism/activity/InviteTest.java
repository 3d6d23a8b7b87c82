package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Older generation: the invitation list shows every invitation; the category filter keeps only the chosen kind. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest {

    @Test
    public void listAndFilterByCategory() {
        AppRun.olderLogin("3");
        InciteListActivity invites = Robolectric.buildActivity(InciteListActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(invites).contains("周六去书堂山徒步")
                && AppRun.texts(invites).contains("一起吃土家腊味"), 10000));

        AppRun.tap(invites.findViewById(R.id.share_btn2));
        assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView kinds = (GridView) pop.findViewById(R.id.gv_type);
        assertTrue(AppRun.waitFor(() -> kinds.getChildCount() == 4, 5000)); // 全部、美食、徒步、摄影
        AppRun.tap(AppRun.find(kinds, "美食"));
        AppRun.tap(pop.findViewById(R.id.btn_confim));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(invites).contains("周六去书堂山徒步"), 10000));
        assertTrue(AppRun.texts(invites).contains("一起吃土家腊味"));
    }
}
