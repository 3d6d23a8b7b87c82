/*
 * Reads login state from the user id held by the application singleton, and opens the login screen
 * on request.
 */
package com.cn.welbelor.village.tourism.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.user.D_LoginActivity;

public class UserInfoUtil {

    public static boolean isLogin() {
        // A null id and an empty id both count as logged out.
        String uid = XXKApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(uid)) {
            return true;
        }
        return false;
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, D_LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the raw id, which is null or empty whenever isLogin is false.
     */
    public static String getUserId() {
        return XXKApplication.getInstance().getUserId_2();
    }

}
