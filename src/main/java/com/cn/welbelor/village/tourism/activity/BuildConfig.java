package com.cn.welbelor.village.tourism.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cn.welbelor.village.tourism.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent_xxk2";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.1.0";
}
