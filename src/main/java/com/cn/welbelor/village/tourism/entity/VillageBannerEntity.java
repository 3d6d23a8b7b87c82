/*
 * Declares an empty class with no fields, methods or stored data.
 */
package com.cn.welbelor.village.tourism.entity;

public class VillageBannerEntity {
}
