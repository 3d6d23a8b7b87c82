package com.cn.welbelor.village.tourism.activity.user;

import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;

/**
 * 找回密码
 */

public class D_ForgetPasswordActivity extends SwipeBackMainActivity {
}
