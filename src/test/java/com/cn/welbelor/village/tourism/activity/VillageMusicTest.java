package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.cn.welbelor.village.tourism.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Older generation: a village music playlist; off Wi-Fi the app asks first, then the song plays and pauses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VillageMusicTest {

    @Test
    public void playlistSongPlaysAfterTheDataWarning() {
        String song = AppRun.server().baseUrl() + "/music/liuyanghe.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(180000, 0));
        Intent open = new Intent().putExtra("classId", 1);
        VillageMusicInforActivity list = Robolectric.buildActivity(VillageMusicInforActivity.class, open).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("洞庭鱼米乡"), 10000));
        assertTrue(AppRun.texts(list).contains("浏阳河") && !AppRun.texts(list).contains("采茶歌"));

        AppRun.tap(list.findViewById(R.id.village_muisc_infor_list_item_btn));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        assertNull(shadowOf(list).getNextStartedActivity());
        AppRun.tap(list.findViewById(R.id.village_muisc_infor_list_item_btn));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        AppRun.tap(warning.findViewById(R.id.confirm_btn));

        VillageMusicPlayActivity play = Robolectric.buildActivity(VillageMusicPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(play).contains("正在播放"), 3000));
        assertTrue(AppRun.texts(play).contains("浏阳河"));
        AppRun.tap(play.findViewById(R.id.music_play_btn));
        assertEquals(true, AppRun.texts(play).contains("已暂停"));
    }
}
