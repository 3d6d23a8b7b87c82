/*
 * Application object shared by the whole app. On start it restores the saved user id and, only in
 * the main process, sets up the chat helper, crash reporting and push. In every process it builds
 * the shared Volley queue, with a memory and disk bitmap cache and a JSON file cache. It also
 * keeps session state: the current user, the last Baidu location, and the list of praised dynamics
 * loaded from and saved to SharedPreferences under the user's id. Location reads fall back to the
 * saved copy, and start a location request when there is no valid fix.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.net.AccessNetManager;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.BitmapCache;
import com.cn.welbelor.village.tourism.util.DiskLruImageCache;
import com.cn.welbelor.village.tourism.util.FileUtils;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * Application.
 */
public class VillageApplication extends Application {
	public  boolean isChageForUserInfor=false;
	public  boolean mIsEngineInitSuccess = false;
	/**
	 * Set in onCreate, so getInstance returns null before the Application has been created.
	 */
	private static VillageApplication instance;
	private Context context;

	/**
	 * Read from the "user_id" preference, so it may be null or empty when no user is stored; it
	 * also prefixes the praise preference key.
	 */
	private String userId; // 保存当前用户id
	private User myuser;
	private BDLocation mBdLocation;
	private static RequestQueue mRequestQueue;
	private BitmapCache mBitmapCache;
	private List<String> dynamicPraise;//推荐动态是否点赞的标记
	private ACache jsonCache;

	public ImageLoader imageLoader;
	public RequestQueue imageQueue;
	/**
	 * Static and created lazily, only in the main process; onCreate reuses an existing helper.
	 */
	public static HXHelper hxhelper = null;
	@Override
	public void onCreate() {
		instance = this;
		context = getApplicationContext();
		setUserId(VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		// Application.onCreate runs in every process of the app, so the process name is compared
		// with the package name to set up the SDKs only in the main process; a null name skips
		// them.
		String processName = getProcessName(this, android.os.Process.myPid());
		if (processName != null) {
			boolean defaultProcess = processName
					.equals("com.cn.welbelor.village.tourism.activity");
			if (defaultProcess) {
				if(hxhelper == null){
					hxhelper = new HXHelper();
				}
				// The result of onInit is stored on the helper's own isInit flag.
				hxhelper.isInit = hxhelper.onInit(this);

				CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
				String appVerName = AccessNetManager.getVersion(this);
				strategy.setAppVersion(appVerName);
				strategy.setAppChannel(AnalyticsConfig.getChannel(this));
				CrashReport.initCrashReport(getApplicationContext(), "900002793",
						true, strategy);
				JPushInterface.setDebugMode(false);
				JPushInterface.init(this);
			}
		}

		// This runs in every process, unlike the block above.
		mRequestQueue = Volley.newRequestQueue(this);
		// The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and stores JPEG at
		// quality 90.
		DiskLruImageCache diskLruImageCache = new DiskLruImageCache(this,
				new FileUtils(this).createFileModelByImagCache(), 50 * 1024 * 1024,
				Bitmap.CompressFormat.JPEG, 90);
		mBitmapCache = BitmapCache.getInstance(this,diskLruImageCache);
		setJsonCache(ACache.get(new FileUtils(context).createFileModelByJsonCache()));
		imageLoader = new ImageLoader(mRequestQueue, mBitmapCache);
		mRequestQueue.start();

		// Seeds "msgNumber" with "0" so later readers find a number string rather than an empty
		// value.
		if (PublicMethodUtil.isEmpty(VillageInfoUtil.getValueBySharedPreferences(
				"msgNumber", context))) {
			VillageInfoUtil.setValueBySharedPreferences("msgNumber", context, "0");
		}

		// With a null userId, concatenation gives the key "null_dynamicPraise".
		String dynamicPraiseStr =  VillageInfoUtil.getValueBySharedPreferences(userId+"_dynamicPraise",context);

		dynamicPraise = getPraiseList(dynamicPraiseStr);
	}

	/**
	 * Parses the text that List.toString writes in saveDynamicPraise: "[12, 34]" loses its
	 * brackets to give "12, 34", splits on commas into "12" and " 34", and trims to [12, 34].
	 * Null, empty or shorter-than-3 input such as "[]" gives an empty list, while "[5]" gives [5].
	 */
	private List<String> getPraiseList(String dynamicPraiseStr){
		List<String> list = new ArrayList<>();

		if (TextUtils.isEmpty(dynamicPraiseStr)||dynamicPraiseStr.length()<3)
			return list;
		dynamicPraiseStr = dynamicPraiseStr.substring(1, dynamicPraiseStr.length()-1);

		String[] praise = dynamicPraiseStr.split(",");
		if (praise!=null&&praise.length>0){
			for(int i=0;i<praise.length;i++){
				list.add(praise[i].trim());
			}
		}
		return list;
	}
	public static VillageApplication getInstance() {
		return instance;
	}

	/**
	 * Scans the running processes for the pid and returns null when the list is null or no entry
	 * matches.
	 */
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * 获取当前用户id
	 * 
	 * @return
	 */
	public String getUserId_2() {
		return userId;
	}

	/**
	 * 设置当前用户id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public User getMyuser() {
		return myuser;
	}

	public void setMyuser(User myuser) {
		this.myuser = myuser;
	}

	/**
	 * Loads the saved location lazily. If there is none, or the latitude or longitude equals the
	 * default sentinel, it starts a location request and returns null, so callers must handle null
	 * and ask again later.
	 */
	public BDLocation getmBdLocation() {
		if (mBdLocation == null) {
			mBdLocation = BaiDuLBSUtil.readLoactionFromSp(this);
		}
		if (mBdLocation == null
				|| mBdLocation.getLatitude() == BaiDuLBSUtil.DEFAULT_BAIDDU
				|| mBdLocation.getLongitude() == BaiDuLBSUtil.DEFAULT_BAIDDU) {
			startLocation();
			return null;
		}
		return mBdLocation;
	}

	public void setmBdLocation(BDLocation mBdLocation) {
		this.mBdLocation = mBdLocation;
	}

	public static RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public BitmapCache getmBitmapCache() {
		return mBitmapCache;
	}

	public void setmBitmapCache(BitmapCache mBitmapCache) {
		this.mBitmapCache = mBitmapCache;
	}

	/**
	 * The toast is shown only when the instance exists; appending "" turns a null message into
	 * "null".
	 */
	public static void showToast(String msg){
		if(instance != null){
			Toast.makeText(instance, msg+"", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appending "" shows the number as text instead of treating it as a string resource id.
	 */
	public static void showToast(int msg){
		if(instance != null){
			Toast.makeText(instance, msg+"", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops LBS on the first callback whatever the result, so each startLocation gives a single
	 * attempt. Only a fix with non-default coordinates is saved to preferences and kept in memory.
	 */
	private  BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			BaiDuLBSUtil.getInstance().stopLBS();
			if (location != null
					&& location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
					&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
				BaiDuLBSUtil.WirteLocationToSp(location, getInstance());
				mBdLocation = location;
			}
		}
	};

	public List<String> getDynamicPraise() {
		return dynamicPraise;
	}

	public void setDynamicPraise(List<String> dynamicPraise) {
		this.dynamicPraise = dynamicPraise;
	}

	/**
	 * An empty list is not written, so whatever value was stored before stays in place.
	 */
	public void saveDynamicPraise(){
		if (!dynamicPraise.isEmpty())
			VillageInfoUtil.setValueBySharedPreferences(userId + "_dynamicPraise", context, dynamicPraise.toString());
	}

	public void startLocation() {
		BaiDuLBSUtil.getInstance().startLBSLocation(this, mBdLocationListener);
	}

	/**
	 * Closes every layer of the bitmap cache and drops the location listener.
	 */
	public void exitApp() {
		mBitmapCache.closeAll();
		mBdLocationListener = null;
	}

	public ACache getJsonCache() {
		return jsonCache;
	}

	public void setJsonCache(ACache jsonCache) {
		this.jsonCache = jsonCache;
	}
}
