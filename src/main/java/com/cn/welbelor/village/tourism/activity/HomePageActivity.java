package com.cn.welbelor.village.tourism.activity;

/**
 * 旧版主页：启动页、引导页、选城市、消息通知等回到的“首页”，即村旅页面 VillagePageActivity。
 */
public class HomePageActivity extends VillagePageActivity {
}
