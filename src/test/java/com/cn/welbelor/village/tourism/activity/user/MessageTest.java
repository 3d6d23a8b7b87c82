package com.cn.welbelor.village.tourism.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The message center: comments on my posts, and system notices that open a web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {

    @Test
    public void commentsOnMyPostsAndNoticesOpeningTheirPage() {
        D_MainPageActivity page = UserRun.userCenter();
        UserRun.logIn(page, "13800000002", "abc123");
        UserRun.tap(page, R.id.left_btn);
        D_MessageCenterActivity center = UserRun.follow(page);

        UserRun.tap(center, R.id.tab_mc_comment_btn);
        D_CommentMessageActivity comments = UserRun.follow(center);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(comments).contains("谢谢推荐，下次也带孩子去。"), 5000));
        assertTrue(AppRun.texts(comments).contains("乡村旅人"));

        UserRun.tap(center, R.id.tab_mc_systemnotification_btn);
        D_SystemMessageActivity notices = UserRun.follow(center);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(notices).contains("冬季乡村游上线"), 5000));
        String texts = AppRun.texts(notices);
        assertTrue(texts, texts.contains("欢迎来到乡村旅游") && !texts.contains("订单提醒")); // user 1's own notice is not shown
        RecyclerView list = ((PullToRefreshRecyclerView) notices.findViewById(R.id.system_message_list_view)).getRecyclerView();
        AppRun.tap(list.getChildAt(0));
        Intent web = AppRun.nextStarted(notices);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains(AppRun.server().baseUrl() + "/page/winter"));
    }
}
