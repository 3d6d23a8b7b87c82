package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.db.DbOpenHelper;
import com.cn.welbelor.village.tourism.db.entity.SystemMessageDao;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Older generation: the system-message inbox lists the stored push messages, newest first; a tap opens the
 * detail page its type names (养生 article, village story), and 清空 empties the store.
 * Nothing in the code stores a push (no JPush receiver exists), so the test puts the rows in the local table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemMsgTest {

    @Test
    public void storedPushesOpenTheirPages() {
        String base = AppRun.server().baseUrl();
        store("Nursing", "1$2$" + base + "/page/nursing/1", "养生推荐：五号山谷森林小住");
        store("Found", "4$0$" + base + "/page/found/4$2", "名食村新故事：靖港香干");

        SystemMsgActivity inbox = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(inbox).contains("名食村新故事：靖港香干 | 养生推荐：五号山谷森林小住"), 5000));
        assertTrue(AppRun.texts(inbox).contains("系统消息 | 清空"));
        ListView rows = ((PullToRefreshListView) inbox.findViewById(R.id.systemlList)).getRefreshableView();

        AppRun.tap(AppRun.find(rows, "名食村新故事：靖港香干"));
        VillageFoundInforActivity story = Robolectric.buildActivity(VillageFoundInforActivity.class, shadowOf(inbox).getNextStartedActivity()).setup().get();
        WebView page = ((PullToRefreshWebView) story.findViewById(R.id.village_found_infor_webview)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> (base + "/page/found/4").equals(shadowOf(page).getLastLoadedUrl()), 5000));
        assertTrue(AppRun.texts(story).contains("进入该村"));
        AppRun.tap(story.findViewById(R.id.share_btn));
        assertEquals("2", ((HotVillageEntity) shadowOf(story).getNextStartedActivity().getSerializableExtra("hotVillageEntity")).getVid());

        AppRun.tap(AppRun.find(rows, "养生推荐：五号山谷森林小住"));
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("commentID", -1));
        VillageRecuperateInforActivity article = Robolectric.buildActivity(VillageRecuperateInforActivity.class, open).setup().get();
        WebView web = ((PullToRefreshWebView) article.findViewById(R.id.village_recuperte_infor_webview)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> (base + "/page/nursing/1").equals(shadowOf(web).getLastLoadedUrl()), 5000));
        assertTrue(AppRun.texts(article).contains("2评论"));

        AppRun.tap(inbox.findViewById(R.id.sub_btn)); // 清空
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(inbox).contains("靖港香干"), 5000));
        SystemMsgActivity again = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        ListView none = ((PullToRefreshListView) again.findViewById(R.id.systemlList)).getRefreshableView();
        assertTrue(AppRun.waitFor(() -> none.getAdapter() != null, 5000));
        assertFalse(AppRun.texts(again).contains("靖港香干") || AppRun.texts(again).contains("五号山谷"));
    }

    /** One message as a push receiver would leave it in the local table. */
    private static void store(String type, String vid, String message) {
        ContentValues row = new ContentValues();
        row.put(SystemMessageDao.COLUMN_NAME_TYPE, type);
        row.put(SystemMessageDao.COLUMN_NAME_VID, vid);
        row.put(SystemMessageDao.COLUMN_NAME_MESSAGE, message);
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(SystemMessageDao.TABLE_NAME, null, row);
    }
}
