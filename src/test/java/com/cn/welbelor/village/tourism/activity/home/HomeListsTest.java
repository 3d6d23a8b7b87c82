package com.cn.welbelor.village.tourism.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.ImageBrowseActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.httpapi.ImageJavaScriptInterface;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Topics, micro-journal, tour live; a reply before any first data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListsTest {

    private static RecyclerView list(android.app.Activity activity, int id, int count) {
        RecyclerView view = ((PullToRefreshRecyclerView) activity.findViewById(id)).getRecyclerView();
        assertTrue(AppRun.waitFor(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == count, 10000));
        AppRun.waitFor(() -> false, 100);
        return view;
    }

    @Test
    public void topicsListAndDetail() {
        SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        AppRun.tap(list(topics, R.id.micro_recyclerview, 4).getChildAt(1));
        Intent page = shadowOf(topics).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/topic/2"));

        SpecialEntity topic = new SpecialEntity();
        topic.setProjectID("2");
        topic.setProjectName("冬日赏雪去哪儿");
        Intent start = new Intent().putExtra("SpecialDetailActivity", topic);
        SpecialDetailActivity detail = Robolectric.buildActivity(SpecialDetailActivity.class, start).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("山野摄影"), 10000));
        assertTrue(AppRun.texts(detail).contains("专注自然摄影十年"));

        AppRun.tap(detail.findViewById(R.id.share_btn));
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        AppRun.tap(((GridView) ((ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(1));
        assertEquals("冬日赏雪去哪儿", ShareAction.last().getTitle());
        assertTrue(ShareAction.last().getTargetUrl().endsWith("/page/topic/2"));

        // the topic page's images open the image browser at the tapped one
        WebView web = (WebView) detail.findViewById(R.id.webView);
        ImageJavaScriptInterface images = (ImageJavaScriptInterface) shadowOf(web).getJavascriptInterface("imagehandler");
        images.addImageUrl(AppRun.server().baseUrl() + "/img/a.png");
        images.addImageUrl(AppRun.server().baseUrl() + "/img/b.png");
        images.openImage(AppRun.server().baseUrl() + "/img/b.png");
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(2, browse.getStringArrayListExtra("image_urls").size());
    }

    @Test
    public void microJournalList() {
        MicroJournalListActivity journals = Robolectric.buildActivity(MicroJournalListActivity.class).setup().get();
        AppRun.tap(list(journals, R.id.micro_recyclerview, 4).getChildAt(1));
        Intent page = shadowOf(journals).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/magazine/2"));
        assertEquals("乡村微刊·第11期", page.getStringExtra("title"));
    }

    @Test
    public void tourLiveListAndDetails() {
        TourLiveListActivity lives = Robolectric.buildActivity(TourLiveListActivity.class).setup().get();
        RecyclerView view = list(lives, R.id.tour_refresh_recyclerview, 3);
        AppRun.tap(view.getChildAt(0));
        Intent first = shadowOf(lives).getNextStartedActivity();
        TourLiveDetailActivity pictures = Robolectric.buildActivity(TourLiveDetailActivity.class, first).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(pictures).contains("夜色里的古镇（第3条）"), 10000));
        assertTrue(AppRun.texts(pictures).contains("直播详情"));

        AppRun.tap(view.getChildAt(1));
        Intent second = shadowOf(lives).getNextStartedActivity();
        TourLiveDetailActivity video = Robolectric.buildActivity(TourLiveDetailActivity.class, second).setup().get();
        AppRun.waitFor(() -> false, 300);
        String texts = AppRun.texts(video);
        assertTrue(texts, texts.contains("张家界雪后云海") && texts.contains("直播简介") && texts.contains("5120次播放"));
        assertTrue(shadowOf((WebView) video.findViewById(R.id.video_webview)).getLastLoadedUrl().endsWith("/page/live/2"));
    }

    @Test
    public void refreshRepliesBeforeAnyFirstData() {
        TourLiveListActivity lives = Robolectric.buildActivity(TourLiveListActivity.class).setup().get();
        TourismLiveEntity live = new TourismLiveEntity();
        live.setTitle("刷新来的直播");
        lives.onRespnse(Collections.emptyList(), 1);
        lives.onRespnse(new ArrayList<>(Collections.singletonList(live)), 2);
        assertEquals(1, ((PullToRefreshRecyclerView) lives.findViewById(R.id.tour_refresh_recyclerview)).getRecyclerView()
                .getAdapter().getItemCount());

        TourismRecommendListActivity recommended = Robolectric.buildActivity(TourismRecommendListActivity.class).setup().get();
        List<TourismActivityEntity> activities = new ArrayList<>(Collections.singletonList(new TourismActivityEntity()));
        recommended.onRespnse(Collections.emptyList(), 1);
        recommended.onRespnse(activities, 2);
        assertEquals(1, ((PullToRefreshRecyclerView) recommended.findViewById(R.id.pull_recyclerview)).getRecyclerView()
                .getAdapter().getItemCount());

        SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        topics.onRespnse(null, 1);
        assertTrue(AppRun.texts(topics).contains("暂无数据,可点击重试"));
    }

    /** On the comments tab, the user taps another's comment, writes in the reply bar and sends. */
    private static void reply(Activity screen, String tab, String comment, String text) {
        View decor = screen.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.find(decor, tab) != null && AppRun.find(decor, tab).isShown(), 10000));
        AppRun.tap(AppRun.find(decor, tab));
        // the pager slides as frames are drawn, which the host leaves to the test: draw until the comment stops
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        int[] last = {-1};
        assertTrue(AppRun.texts(screen), AppRun.waitFor(() -> {
            decor.draw(frame);
            View row = AppRun.find(decor, comment);
            int[] at = new int[2];
            if (row != null) {
                row.getLocationOnScreen(at);
            }
            boolean still = at[0] == last[0];
            last[0] = at[0];
            return row != null && still && at[0] >= 0 && at[0] < decor.getWidth();
        }, 10000));
        AppRun.tap(AppRun.find(decor, comment));
        ((EditText) screen.findViewById(R.id.et_comments)).setText(text);
        AppRun.tap(screen.findViewById(R.id.layout_submit_comment));
        assertTrue(AppRun.texts(screen), AppRun.waitFor(() -> AppRun.texts(screen).contains("回复.小禾妈妈:" + text), 10000));
    }

    @Test
    public void repliesOnALiveAndATopicCommentShowInTheirLists() {
        XXKApplication.getInstance().setUserId("1");
        TourLiveListActivity lives = Robolectric.buildActivity(TourLiveListActivity.class).setup().get();
        AppRun.tap(list(lives, R.id.tour_refresh_recyclerview, 3).getChildAt(0));
        Activity live = Robolectric.buildActivity(TourLiveDetailActivity.class, shadowOf(lives).getNextStartedActivity()).setup().get();
        reply(live, "交流评论", "腊肉看着好香，明天就去！", "一起去吧");

        SpecialEntity topic = new SpecialEntity();
        topic.setProjectID("1");
        topic.setProjectName("寻找湖南最美古村落");
        Activity detail = Robolectric.buildActivity(SpecialDetailActivity.class, new Intent().putExtra("SpecialDetailActivity", topic)).setup().get();
        reply(detail, "评论(0)", "这些古村落都想去看看。", "下个月就出发");
    }
}
