package com.cn.welbelor.village.tourism.activity.rural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.D_MainPageActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.UserCommentListActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A village with its travel tips and first comments; retry; deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuralDetailTest {

    public static Activity village(String vid) {
        return Robolectric.buildActivity(Z_RuralDetailActivity.class,
                new Intent().putExtra(Z_RuralDetailActivity.class.getSimpleName(), vid)).setup().get();
    }

    @Test
    public void showsTheVillageAndRetriesAfterAFailure() {
        // the first load fails; the retry a user taps loads the village
        AppRun.server().failNext("/api/Village/GetVillageVInfo/1");
        Activity detail = village("1");
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.no_network_btn).getVisibility() == View.VISIBLE, 5000));
        AppRun.tap(detail.findViewById(R.id.no_network_btn));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("油菜花开的时候来最美"), 5000));
        assertTrue(AppRun.texts(detail), AppRun.texts(detail).contains("位置:长沙市望城区白箬铺镇") && AppRun.texts(detail).contains("乡村美食"));
        AppRun.tap(detail.findViewById(R.id.tv_village_destion));
        Intent tips = shadowOf(detail).getNextStartedActivity();
        assertEquals(VillageTravelActivity.class.getName(), tips.getComponent().getClassName());
        Activity travel = Robolectric.buildActivity(VillageTravelActivity.class, tips).setup().get();
        assertTrue(AppRun.texts(travel), AppRun.texts(travel).contains("长沙—光明村") && AppRun.texts(travel).contains("村内环线步道约4公里"));
    }

    @Test
    public void deletingMyCommentInTheFullListRemovesItFromTheVillage() {
        XXKApplication.getInstance().setUserId("1");
        Activity detail = village("1");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("油菜花开的时候来最美"), 5000));

        Activity all = Robolectric.buildActivity(UserCommentListActivity.class,
                new Intent().putExtra("extra_type", 1).putExtra("extra_type_id", "1")).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(all).contains("带孩子来摘草莓"), 5000));
        AppRun.tap((View) AppRun.find(all.getWindow().getDecorView(), "油菜花开的时候来最美，农家菜很好吃！").getParent().getParent().getParent());
        AppRun.tap(AppRun.find(all.getWindow().getDecorView(), "确定"));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(all).contains("油菜花开的时候来最美"), 5000));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(detail).contains("油菜花开的时候来最美"), 2000));
        assertTrue(AppRun.texts(detail).contains("带孩子来摘草莓"));
    }

    @Test
    public void villageDistanceMapImageAndMapAppTakeItsCoordinates() {
        PackageInfo baiduMap = new PackageInfo(); // a phone with the Baidu map app installed
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        D_MainPageActivity page = Robolectric.buildActivity(D_MainPageActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(page).contains("光明村"), 10000));
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("光明村 | 距离:14.76km"));

        AppRun.tap(page.findViewById(R.id.village_more_btn));
        Activity list = Robolectric.buildActivity(Z_RuralListActivity.class, AppRun.started(page, Z_RuralListActivity.class.getName())).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("光明村"), 10000));
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("光明村 | 古村落.农家乐.花海 | 距离:14.76km"));
        AppRun.tap(((View) AppRun.find(list.getWindow().getDecorView(), "光明村").getParent()).findViewById(R.id.rural_img));

        Activity detail = Robolectric.buildActivity(Z_RuralDetailActivity.class, AppRun.started(list, Z_RuralDetailActivity.class.getName())).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("位置:长沙市望城区白箬铺镇"), 10000));
        View map = detail.findViewById(R.id.iv_village_address_img);
        String image = String.valueOf(((SimpleDraweeView) map).getController());
        assertTrue(image, image.contains("center=112.8593,28.2934"));
        assertTrue(AppRun.waitFor(((SimpleDraweeView) map).getHierarchy()::hasImage, 10000));
        AppRun.tap(map);
        AppRun.tap(AppRun.find(detail.getWindow().getDecorView(), "百度地图"));
        String route = shadowOf(detail).getNextStartedActivity().getDataString();
        assertTrue(route, route.contains("destination=latlng:28.2934,112.8593|name:长沙市望城区白箬铺镇"));
    }
}
