package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** O16 (older generation): from the discover page to the moments, one moment's page with a praise, and a new post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicTest {

    @Test
    public void momentsListPraiseAndPost() {
        AppRun.server();
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "1");
        VillageApplication.getInstance().setUserId("1");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        found.findViewById(R.id.dynamic_btn).performClick();
        DynamicListActivity list = Robolectric.buildActivity(DynamicListActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("书堂山的秋天真美。"), 10000));
        assertTrue(AppRun.texts(list).contains("周末带娃去光明村摘草莓"));

        ListView moments = ((PullToRefreshListView) list.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.all_dynamic_page_scrollview)).getRefreshableView();
        moments.performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        DynamicInforActivity info = Robolectric.buildActivity(DynamicInforActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("草莓好红！"), 10000));
        info.findViewById(R.id.dynamic_praise_text).performClick();
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        list.findViewById(R.id.issue_dynamic).performClick();
        MyDynamincAddActivity add = Robolectric.buildActivity(MyDynamincAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.sub_btn).performClick();
        assertEquals("没有内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.comment_edit)).setText("今天在古村喝了擂茶");
        add.findViewById(R.id.sub_btn).performClick();
        assertTrue(AppRun.waitFor(add::isFinishing, 10000));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
    }
}
