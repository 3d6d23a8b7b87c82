/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package com.cn.welbelor.village.tourism.widget;

public class VillageRecommendBannerView {
}
