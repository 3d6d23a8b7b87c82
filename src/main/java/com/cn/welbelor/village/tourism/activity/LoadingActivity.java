/*
 * Runs the launch screen. It starts location lookup, registers the chat user when needed, syncs
 * contact note names for a stored user id, and checks the server for a newer version. Background
 * threads post results to mHandler. Message 0 (version result) or 1 (network error) leads to
 * loadingPage, unless an update dialog intervenes. loadingPage waits 2000 ms, makes sure a city is
 * stored, then opens the home page or the splash page. Note-name results (10000) only update the
 * local contact store.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.CustomUserModeList;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.EditionModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.AccessNetManager;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.AppManager;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.UpdateDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.codehaus.jackson.map.ObjectMapper;

@SuppressLint("HandlerLeak")
public class LoadingActivity extends Activity {
	/**
	 * Delay in milliseconds before loadingPage leaves this screen.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	/**
	 * User id from shared preferences. When it is empty, crash tagging and note-name sync are
	 * skipped.
	 */
	private String userid;
	private EditionModel editionModel;
	private HXHelper hxhelper;

	/**
	 * A fix is written to preferences only when neither coordinate equals DEFAULT_BAIDDU. Any
	 * non-null result is still given to the application, and location lookup stops. A null result
	 * leaves lookup running.
	 */
	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location,
							LoadingActivity.this);
				}
				VillageApplication.getInstance().setmBdLocation(location);
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.village_loading);
		userid = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		VillageInfoUtil.getValueBySharedPreferences("password", this);
		hxhelper = VillageApplication.hxhelper;
		if(!TextUtils.isEmpty(userid))
		{
			CrashReport.setUserId(userid);
			getCustomNickNameByUserId();
		}
		BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(),
				mBdLocationListener);
		// Registers the chat user only once the helper is initialised and not yet registered.
		if (hxhelper.isInit && !hxhelper.isRegist) {
			hxhelper.registHXUser();
		}
		// The version check runs off the UI thread. Its outcome arrives as message 0 on success or
		// 1 on failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getEditionModelForEditionNum();
			}
		}).start();
	}

	/**
	 * Navigation happens only after SPLASH_DISPLAY_LENGHT ms. It can be reached from a network
	 * error, a missing version model, a non-update state, or a declined optional update.
	 */
	public void loadingPage() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String[] citys = VillageInfoUtil.ReadCity("location_tag",
						LoadingActivity.this);
				// If either stored city field is null or empty, a fixed default city id and name
				// are written, so later screens always find a city.
				if ((citys[0] == null || "".equals(citys[0]))
						|| (citys[1] == null || "".equals(citys[1]))) {
					VillageInfoUtil.WriteCity("location_tag", "186", "长沙市",
							LoadingActivity.this);
				}
				Intent intent = new Intent();
				// When the stored app_code matches the current version string, the home page
				// opens. When it is missing or different, the splash page opens.
				if (VillageInfoUtil
						.isSame(VillageInfoUtil.getValueBySharedPreferences(
								"app_code", LoadingActivity.this),
								AccessNetManager
										.getVersion(LoadingActivity.this))) {
					intent.setClass(LoadingActivity.this,
							HomePageActivity.class);
				} else {
					intent.setClass(LoadingActivity.this, SplashActivity.class);
				}
				startActivity(intent);
				finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onResume() {
		// JPush lifecycle calls are paired here and in onPause.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	protected void getCustomNickNameByUserId() {
	    new Thread(new Runnable() {
				@Override
	          			public void run() {
	          				try {
	          	
	          					MessageModel messageModel=ClientForUpateSetting.getInstance().getCustomNickNameByUserId(userid);
	          					// Message 10000 carries the model, which may be null. Message
	          					// 111111 on failure has no case in mHandler, so it is ignored.
	          					mHandler.obtainMessage(10000, messageModel).sendToTarget();
	          				} catch (Exception e) {
	          					mHandler.sendEmptyMessage(111111);
	          					e.printStackTrace();
                        }       				
	              	    }
	    }).start();
	}
	
	/**
	 * Handles three message codes. Code 1 (version check failed) still continues via loadingPage
	 * and shows a toast. Code 10000 stores note names. Code 0 acts on editionModel.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {	
			   case 1:
					loadingPage();
					Toast.makeText(LoadingActivity.this, "网络错误！",
							Toast.LENGTH_SHORT).show();
                    break;
			case 10000:
				MessageModel messageModel = (MessageModel) msg.obj;
				// The model is used only when its state is "1" and it carries a non-empty message.
				if (messageModel != null
						&& VillageInfoUtil.isSame(messageModel.getState(), "1")&& !TextUtils.isEmpty(messageModel.getStateMessage())) {
					ObjectMapper objectMapper = new ObjectMapper();
					try {
						// Removes every backslash so the escaped JSON can be parsed. For example,
						// {\"a\":1} becomes {"a":1}.
						String newJson = messageModel.getStateMessage().replace("\\", "");
						CustomUserModeList customUserModeList = objectMapper
								.readValue(newJson,
										CustomUserModeList.class);
						UserDao userDao=new UserDao(LoadingActivity.this);
						
						// For each entry, an existing user gets its note name replaced, or a new
						// user is created with the id and note name. Either way it is saved. Any
						// parse or database exception abandons the rest of the loop silently.
						for(int i=0;i<customUserModeList.getCustomUserModeList().size();i++)
						{
							User user=userDao.getUserByUsername(customUserModeList.getCustomUserModeList().get(i).getUserID());
							
							if(user==null)
							{
								user=new User();	
								user.setUsername(customUserModeList.getCustomUserModeList().get(i).getUserID());
								user.setNote_name(customUserModeList.getCustomUserModeList().get(i).getCustom());
							}else
							{
								user.setNote_name(customUserModeList.getCustomUserModeList().get(i).getCustom());
							}
							userDao.saveContact(user);
						}
					} catch (Exception e) 
					{
				      
					}
				}
				break;
			
			// editionModel is written by the background thread before message 0 is sent. A null
			// model, or a state other than 1, proceeds straight to loadingPage.
			case 0:
				if( editionModel == null){					
					loadingPage();
				}
				else if (editionModel.getState() == 1) {
					
					final UpdateDialog.Builder ubuilder = new UpdateDialog.Builder(LoadingActivity.this);
					ubuilder.setTitle(R.string.update_app_dialog);
					ubuilder.setMessage(editionModel.getDescription());
					ubuilder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int arg1) {
							// Opens the download URL in a viewer and finishes without calling
							// loadingPage, so no further page opens from here.
							Uri uri = Uri.parse(editionModel.getDownloadUrl());         
		                    Intent returnIt = new Intent(Intent.ACTION_VIEW, uri);     
		                    startActivity(returnIt); 
		                    dialogInterface.dismiss();	                    
		                    LoadingActivity.this.finish();
		                   
						}
					});
					
					ubuilder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int arg1) {		
							// A forced flag other than 1 lets the user continue; 1 closes
							// the app when the update is declined.
							if (editionModel.getIsForced() == 1) {						
								LoadingActivity.this.finish();
							}
							else{
								loadingPage();
							}
							dialogInterface.dismiss();
						}
					});

					 ubuilder.create().show();							
				}
				else {					
					loadingPage();
				}
				break;
				default:
				
			}
			// Runs after every case, including codes with no case above.
			super.handleMessage(msg);

		};
	};
	
	private void getEditionModelForEditionNum() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the installed versionName and the fixed argument "1". Any exception,
					// including a package lookup failure, is reported as message 1.
					editionModel = ClientForMyInforMation.getInstance().getEditionModelForEditionNum(
							LoadingActivity.this.getPackageManager().getPackageInfo(LoadingActivity.this.getPackageName(), 0).versionName, "1");
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}


}
