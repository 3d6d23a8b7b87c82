package com.cn.welbelor.village.tourism.httpapi;

/**
 * 景区相关服务接口
 */
@Deprecated
public class TourismApi
{
}
