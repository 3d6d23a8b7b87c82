package com.cn.welbelor.village.tourism.volley;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编码（获取 token 时的 Basic 认证头）
 */
public class D_Base64 {

    public static String getBase64(String str) {
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
