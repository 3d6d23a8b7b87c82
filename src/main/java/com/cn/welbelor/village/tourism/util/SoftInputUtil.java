/*
 * Hides the soft keyboard, or forces it up for a given field, through the activity's
 * InputMethodManager.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述:软件盘显示和隐藏帮助类
 */
public class SoftInputUtil {

    /**
     * 此方法只是关闭软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        // The decor view's window token closes the keyboard whichever view currently has focus.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /**
     * 手动显示软件盘
     */
    public static void showSoftInput(Activity activity, EditText editText) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
    }



}
