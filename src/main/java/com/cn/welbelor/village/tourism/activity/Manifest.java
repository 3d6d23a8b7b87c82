package com.cn.welbelor.village.tourism.activity;

/**
 * Wrapper class for Manifest components.
 */
public final class Manifest {

  /**
   * Wrapper class for Manifest components which are children of the "permission"
   * element.
   */
  public static final class permission {

  /**
   * This is a definition of the permission your application defines to
   * keep a message from the server private to itself.
   */
    public static final String JPUSH_MESSAGE = "com.cn.welbelor.village.tourism.activity.permission.JPUSH_MESSAGE";

  }
}
