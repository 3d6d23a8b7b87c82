package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Older generation: from a village's page, write a travel note with a photo, find it in the village's notes and read it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelTest {

    @Test
    public void writtenNoteShowsInTheVillageNotesAndOpens() throws Exception {
        AppRun.olderLogin("3");
        HotVillageEntity village = new HotVillageEntity();
        village.setVid("1");
        VillageInfoActivity info = Robolectric.buildActivity(VillageInfoActivity.class,
                new Intent().putExtra("hotVillageEntity", village)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("三月的光明村，油菜花开满山坡。"), 10000)); // 本村游记

        AppRun.tap(info.findViewById(R.id.travelLayout));
        WriteTravelActivity write = Robolectric.buildActivity(WriteTravelActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        AppRun.tap(write.findViewById(R.id.sub_btn)); // 空标题：不提交
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.receiveNameEdit)).setText("书堂山的秋天");
        AppRun.tap(write.findViewById(R.id.sub_btn));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        AppRun.tap(write.findViewById(R.id.travelImage)); // 选照片：相册
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null, 2000);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.tap(choose.getListView().getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(write.getCacheDir(), "autumn.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 20));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(photo.getPath());
        shadowOf(write).receiveResult(pick.intent, 4, new Intent().putStringArrayListExtra("imagePath", chosen));
        AppRun.tap(write.findViewById(R.id.sub_btn));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.travelContent)).setText("枫叶红了，山路上都是落叶。");
        AppRun.tap(write.findViewById(R.id.sub_btn));
        assertTrue(AppRun.waitFor(write::isFinishing, 10000));
        assertEquals("发布成功，请等待审核!", ShadowToast.getTextOfLatestToast());

        assertTrue(AppRun.server().uploaded("file_1.jpg").length > 0); // 照片传到了 /api/File

        AppRun.tap(info.findViewById(R.id.village_travel_btn)); // 本村游记列表
        TravelActivity list = Robolectric.buildActivity(TravelActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("书堂山的秋天"), 10000));
        assertTrue(AppRun.texts(list).contains("by微信用户") && AppRun.texts(list).contains("光明村看油菜花"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.travelList)).getRefreshableView();
        AppRun.tap(AppRun.find(rows, "书堂山的秋天"));
        TravelInfoActivity note = Robolectric.buildActivity(TravelInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(note).contains("枫叶红了，山路上都是落叶。"), 10000));
        assertTrue(AppRun.texts(note).contains("书堂山的秋天") && AppRun.texts(note).contains("作者:微信用户"));
    }
}
