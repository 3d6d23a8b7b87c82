package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * O18 (older generation): the club square lists recommended and joined clubs apart; the club search finds by name;
 * leaving a joined club from its detail takes it off the joined tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTest {

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void squareSearchAndLeave() {
        AppRun.server();
        VillageInfoUtil.setValueBySharedPreferences("user_id", RuntimeEnvironment.getApplication(), "3");
        VillageApplication.getInstance().setUserId("3");
        ClubSquareActivity square = Robolectric.buildActivity(ClubSquareActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> texts(square.mRecommendTribeFragment.getView()).contains("古村摄影部落")
                && texts(square.mMyTribeFragment.getView()).contains("湘西徒步部落"), 10000));
        String recommended = texts(square.mRecommendTribeFragment.getView());
        assertTrue(recommended.contains("农家美食部落"));
        assertFalse(recommended.contains("湘西徒步部落"));
        assertFalse(texts(square.mMyTribeFragment.getView()).contains("农家美食部落"));

        ListView joined = list(square.mMyTribeFragment.getView());
        joined.performItemClick(joined.getChildAt(0), 0, 0);
        Intent open = shadowOf(square).getNextStartedActivity();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("2/200"), 10000));
        assertTrue(AppRun.texts(info).contains("周末一起走古道"));
        info.findViewById(R.id.btn_exit_grp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(AppRun.waitFor(info::isFinishing, 10000));
        shadowOf(square).receiveResult(open, shadowOf(info).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> !texts(square.mMyTribeFragment.getView()).contains("湘西徒步部落"), 10000));

        square.findViewById(R.id.club_search_btn).performClick();
        SearchClubActivity search = Robolectric.buildActivity(SearchClubActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        EditText key = (EditText) search.findViewById(R.id.et_search);
        key.setText("滑雪");
        search.onEditorAction(key, EditorInfo.IME_ACTION_SEND, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("没有你搜索的部落"), 10000));
        key.setText("美食");
        search.onEditorAction(key, EditorInfo.IME_ACTION_SEND, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(search).contains("农家美食部落"), 10000));
        assertFalse(AppRun.texts(search).contains("古村摄影部落"));
    }
}
