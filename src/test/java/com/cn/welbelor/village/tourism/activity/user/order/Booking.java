package com.cn.welbelor.village.tourism.activity.user.order;

import android.content.Context;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.entity.TourismActivityDetailEntity;
import com.cn.welbelor.village.tourism.httpapi.HomeStayApi;
import com.cn.welbelor.village.tourism.httpapi.TicketApi;
import com.cn.welbelor.village.tourism.httpapi.TourismActivityApi;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Test support for the order tests: the seed user logged in the way D_LoginActivity stores it, and
 * orders placed through the app's own booking requests (the stand-in keeps them).
 */
public final class Booking {
    private Booking() {
    }

    /** What D_LoginActivity.onRespnse stores for the seed user 13800000001. */
    public static void login(Context context) {
        D_SystemUitl.setValueBySharedPreferences("username", context, "13800000001");
        D_SystemUitl.setValueBySharedPreferences("password", context, "123456");
        D_SystemUitl.setValueBySharedPreferences("nickname", context, "乡村旅人");
        XXKApplication.getInstance().setUserId("1");
    }

    /** An activity sign-up for activity 1 (two adults), as TourismApplyOrderActivity posts it; its order number. */
    public static String activity(Context context) {
        Map<String, Object> body = new HashMap<>();
        body.put("activitiesID", "1");
        body.put("userID", "1");
        body.put("joinDate", AppRun.day("2026-12-19"));
        body.put("realName", "张三");
        body.put("phoneNumber", "13800000001");
        body.put("lstGoods", Arrays.asList(goods(11, 2)));
        return await(cb -> TourismActivityApi.submitTourismActivityOrder(context, 1, body, cb));
    }

    /** Tickets for ticket 1 (one adult, one child), as Z_TicketOrderActivity posts them. */
    public static String ticket(Context context) {
        Map<String, Object> body = new HashMap<>();
        body.put("activitiesId", "1");
        body.put("userId", "1");
        body.put("joinDate", AppRun.day("2026-12-20"));
        body.put("realName", "张三");
        body.put("phoneNumberpe", "13800000001");
        body.put("lstGoods", Arrays.asList(goods(11, 1), goods(12, 1)));
        return await(cb -> TicketApi.submitTicketOrder(context, 1, body, cb));
    }

    /** One room of room type 1 from enterDay to leaveDay, as HomeApplayOrder posts it; its order number. */
    public static String homestay(Context context, String enterDay, String leaveDay) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", "1");
        body.put("userId", "1");
        body.put("beginDate", enterDay);
        body.put("endDate", leaveDay);
        body.put("quantity", 1);
        body.put("linkRealName", "张三");
        body.put("linkPhone", "13800000001");
        return await(cb -> HomeStayApi.submitHomeStayOrder(context, 1, body, cb));
    }

    /** The activity's detail for the logged-in user, as TourismDetail requests it. */
    public static TourismActivityDetailEntity activityDetail(Context context, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "1");
        return await(cb -> TourismActivityApi.getTourismActivityDetailInfo(context, 1, id, params, cb));
    }

    private static Map<String, Object> goods(int id, int number) {
        Map<String, Object> g = new HashMap<>();
        g.put("goodsID", id);
        g.put("number", number);
        return g;
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(java.util.function.Consumer<D_NetWorkNew.CallBack> send) {
        final Object[] reply = new Object[1];
        send.accept(new D_NetWorkNew.CallBack() {
            @Override
            public void onRespnse(Object response, int request) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String err, int request, String errorCode) {
                reply[0] = "failed: " + err;
            }

            @Override
            public void onCache(Object response, boolean isCache, int request) {
            }
        });
        AppRun.waitFor(() -> reply[0] != null, 10000);
        if (reply[0] == null || String.valueOf(reply[0]).startsWith("failed")) {
            throw new IllegalStateException("request " + reply[0]);
        }
        return (T) reply[0];
    }
}
