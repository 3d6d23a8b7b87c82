package com.cn.welbelor.village.tourism.activity;

import android.util.Log;

import com.android.volley.Cache;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cn.welbelor.village.tourism.entity.D_BaseMessageModel;
import com.cn.welbelor.village.tourism.util.D_JsonUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.UnsupportedEncodingException;

/**
 * 新版 Application：在 VillageApplication（Volley、JPush、Bugly、缓存）之上初始化 Fresco 和定位，
 * 两个类的 getInstance() 都返回这一个对象。
 */
public class XXKApplication extends VillageApplication {
	private static final String TAG = "XXKApplication";
	public LocationClient mLocationClient;
	private BDLocation bdLocationResult;

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this, frescoConfig());
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Fresco 配置，null 为默认配置
	 */
	protected ImagePipelineConfig frescoConfig() {
		return null;
	}

	public static XXKApplication getInstance() {
		return (XXKApplication) VillageApplication.getInstance();
	}

	public static void showLog(String msg) {
		Log.d(TAG, msg + "");
	}

	public BDLocation getBdLocationResult() {
		return bdLocationResult;
	}

	public void setBdLocationResult(BDLocation bdLocationResult) {
		this.bdLocationResult = bdLocationResult;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 判断请求缓存中是否有该地址的数据
	 */
	public boolean hasCache(String url) {
		Cache.Entry entry = getmRequestQueue().getCache().get(url);
		return entry != null && entry.data != null && entry.data.length > 0;
	}

	/**
	 * 读取请求缓存中该地址的数据，解析回复的 body
	 */
	public Object getCacheObject(String url, Class cls, boolean isArray) {
		Cache.Entry entry = getmRequestQueue().getCache().get(url);
		if (entry == null) {
			return null;
		}
		try {
			D_BaseMessageModel baseMessageModel = (D_BaseMessageModel) D_JsonUtil.formatObject(
					new String(entry.data, "utf-8"), D_BaseMessageModel.class, false);
			return baseMessageModel == null ? null : D_JsonUtil.formatObject(baseMessageModel.getBody(), cls, isArray);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
