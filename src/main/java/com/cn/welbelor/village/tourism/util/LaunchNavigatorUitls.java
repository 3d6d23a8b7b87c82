/*
 * Starts Baidu turn-by-turn navigation between two map points from an activity. The constructor
 * copies the app-wide engine-ready flag and, if that flag is false, begins the asynchronous engine
 * initialisation. Once the engine is up, the init listener sets the flag both in the application
 * and in this object. launchNavigator checks the flag at call time, then hands the route to the
 * SDK, whose callback opens the navigator screen with the SDK's configuration bundle.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.cn.welbelor.village.tourism.activity.BNavigatorActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;

public class LaunchNavigatorUitls {
	
	private Activity mActivity;
	
	private boolean mIsEngineInitSuccess;
	
	/**
	 * With a null activity nothing is set up, and every later call becomes a no-op because each
	 * method checks mActivity first.
	 */
	public LaunchNavigatorUitls(Activity activity){
		if(activity != null){
			mActivity = activity;
			mIsEngineInitSuccess = VillageApplication.getInstance().mIsEngineInitSuccess;
            initNavi();
		}
	}

    private LBSAuthManagerListener lamListener = new LBSAuthManagerListener() {
		@Override
		public void onAuthResult(int resultCode, String resultMessage) {
		}
    };
	
    /**
     * Both listener fields are field initializers, which Java runs before the constructor body, so
     * they are already set when the constructor calls this method.
     */
    private void initNavi(){
    	if(!mIsEngineInitSuccess){
    		// getSdcardDir returns null when external storage is not mounted, and that null is
    		// passed to the engine as it is.
    		BaiduNaviManager.getInstance().initEngine(mActivity, getSdcardDir(), mNaviEngineInitListener, lamListener);
    	}
    }

    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
			//导航初始化是异步的，需要一小段时间，以这个标志来识别引擎是否初始化成功，为true时候才能发起导航
       	 VillageApplication.getInstance().mIsEngineInitSuccess = true;
       	 mIsEngineInitSuccess = true;
        }

        public void engineInitStart() {

        }
        public void engineInitFail() {

        }
    };
	
    public void launchNavigator(LatLng str, LatLng end,String strname,String endname){
    	if(mActivity != null){
    		// A call made before engineInitSuccess has fired lands here and only shows a toast.
    		if(!mIsEngineInitSuccess){
    			showToast("地图初始化失败");
    		}else if(str == null || end == null){
    			//参数错误
    			showToast("地图参数错误");
    		}else{
    			String strNameStr = strname == null ? "" : strname;
            	String endNameStr = endname == null ? "" : endname;
    			// BNaviPoint takes longitude before latitude, and missing names are sent as empty
    			// strings.
    			BNaviPoint startPoint = new BNaviPoint(str.longitude, str.latitude, strNameStr);
    			BNaviPoint endPoint = new BNaviPoint(end.longitude, end.latitude, endNameStr);
    			BaiduNaviManager.getInstance().launchNavigator(mActivity, 
    					startPoint, 
    					endPoint, 
    					4, 
    					true, 
    					1,
    					new BaiduNaviManager.OnStartNavigationListener() {
    						
    						@Override
    						public void onJumpToNavigator(Bundle configParams) {
    							startActiviy(configParams);
    						}
    						
    						@Override
    						public void onJumpToDownloader() {
    						}
    					});
    		}
    	}
    }
    
    private void showToast(String string){
    	if(mActivity != null){
    		Toast.makeText(mActivity, string, Toast.LENGTH_SHORT).show();
    	}
    }
    
    private void startActiviy(Bundle configParams){
    	if(mActivity != null){
    		Intent mIntent = new Intent(mActivity, BNavigatorActivity.class);
        	mIntent.putExtras(configParams);
        	mActivity.startActivity(mIntent);
    	}
    }
    
    /**
     * 获取sdcard路径
     *
     * @return
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

}
