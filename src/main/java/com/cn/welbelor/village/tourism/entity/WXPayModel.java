package com.cn.welbelor.village.tourism.entity;

/**
 * 旧版微信支付下单参数，与新版 WXPayEntity 相同。
 */
public class WXPayModel extends WXPayEntity {
}
