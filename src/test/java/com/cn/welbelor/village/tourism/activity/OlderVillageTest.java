package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** O6 (older generation): the village list opens a village's detail page with its nearby villages; praising asks for a login first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderVillageTest {

    @Test
    public void villageListOpensTheVillageDetail() {
        VillageAndTourismListActivity list = Robolectric.buildActivity(VillageAndTourismListActivity.class,
                new Intent().putExtra("village_and_tourism", "village_tag")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 10000));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.invitation_information_page_scrollview)).getRefreshableView();
        assertTrue(rows.getAdapter().getCount() > 3);

        list.findViewById(R.id.layoutId).performClick();
        VillageInfoActivity info = Robolectric.buildActivity(VillageInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("书堂山村"), 10000));
        assertTrue(AppRun.texts(info).contains("光明村位于") && AppRun.texts(info).contains("3人评论"));

        info.findViewById(R.id.sign_up_img_btn).performClick(); // 未登录点赞：先去登录
        assertEquals(MyLoginUserActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        VillageInfoUtil.setValueBySharedPreferences("user_id", info, "2");
        info.findViewById(R.id.sign_up_img_btn).performClick();
        TextView praised = info.findViewById(R.id.enrollNumberText);
        assertTrue(AppRun.waitFor(() -> "1".equals(praised.getText().toString()), 10000));

        info.findViewById(R.id.travelLayout).performClick(); // 写游记带上本村（F19）
        assertEquals("1", shadowOf(info).getNextStartedActivity().getStringExtra("villageId"));
    }
}
