package com.cn.welbelor.village.tourism.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.rural.RuralDetailTest;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.library.photopicker.PhotoPickerActivity;
import com.cn.welbelor.village.tourism.library.photopicker.PhotoPreviewActivity;
import com.cn.welbelor.village.tourism.widget.RatingBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** A rated comment with two photos on a village; photos go to storage, the comment shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPublishCommentTest {

    private Uri photo(Activity activity, String name, int color) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void guestIsSentToLogin() {
        XXKApplication.getInstance().setUserId(null);
        Activity detail = RuralDetailTest.village("2");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("靖港村"), 5000));
        AppRun.tap(detail.findViewById(R.id.layout_comment));
        assertEquals(D_LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentWithRatingAndPhotosReachesStorageAndTheVillage() throws Exception {
        XXKApplication.getInstance().setUserId("1");
        Activity detail = RuralDetailTest.village("2");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("抢占首席沙发"), 5000));
        AppRun.tap(detail.findViewById(R.id.layout_comment));
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        Activity publish = Robolectric.buildActivity(UserPublishCommentActivity.class, open.intent).setup().get();

        AppRun.tap(publish.findViewById(R.id.custom_btn_text));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.et_comment_info)).setText("古镇的糖油粑粑很好吃");
        ((RatingBarView) publish.findViewById(R.id.rating_bar)).setStar(4);
        shadowOf(publish.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        GridView grid = (GridView) publish.findViewById(R.id.gv_pictures);
        AppRun.tap(grid.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        Intent chosen = new Intent();
        ClipData clip = ClipData.newRawUri("", photo(publish, "a.png", Color.RED));
        clip.addItem(new ClipData.Item(photo(publish, "b.png", Color.BLUE)));
        clip.addItem(new ClipData.Item(photo(publish, "c.png", Color.GREEN)));
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppRun.texts(publish), AppRun.texts(publish).contains("已选择3张,最多可选择9张"));

        // a chosen photo opens the preview, where one is taken out again
        assertTrue(AppRun.waitFor(() -> grid.getChildCount() == 4, 2000));
        AppRun.tap(grid.getChildAt(0));
        ShadowActivity.IntentForResult look = shadowOf(publish).getNextStartedActivityForResult();
        Activity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, look.intent).setup().get();
        assertTrue(AppRun.texts(preview), AppRun.texts(preview).contains("1/3"));
        AppRun.tap(preview.findViewById(R.id.tv_preview_delete));
        assertTrue(AppRun.texts(preview), AppRun.texts(preview).contains("1/2"));
        AppRun.tap(preview.findViewById(R.id.tv_preview_back));
        shadowOf(publish).receiveResult(look.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());

        AppRun.tap(publish.findViewById(R.id.custom_btn_text));
        assertTrue(AppRun.waitFor(publish::isFinishing, 10000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("古镇的糖油粑粑很好吃"), 5000));

        ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        UserCommentEntity mine = (UserCommentEntity) comments.getAdapter().getItem(0);
        assertEquals("4", mine.getStar());
        List<String> imgs = mine.getImgs();
        assertEquals(2, imgs.size());
        for (String url : imgs) {
            // the saved address serves the stored photo
            byte[] stored = AppRun.server().uploaded(url.substring(url.lastIndexOf('/') + 1));
            assertNotNull(url, stored);
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(url, stored, in.readAllBytes());
            }
        }
    }
}
