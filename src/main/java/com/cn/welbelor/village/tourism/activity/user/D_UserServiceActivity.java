/*
 * Customer-service contact screen built on the KFAPIs chat library. Library broadcasts are
 * received between onStart and onStop: connection-state changes retitle the screen through
 * updateStatus, incoming messages are only logged, and workgroup online-status replies relabel the
 * chat button when they concern workGroup. onResume logs in as a visitor and asks whether the
 * workgroup is online, and the button starts a chat session with it.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.smack.util.StringUtils;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.util.AppManager;

public class D_UserServiceActivity extends SwipeBackMainActivity {

	private Button btn_chat; 
	/**
	 * Set in onCreate to the same name used in onResume and startChat; status broadcasts are
	 * compared against it.
	 */
	private String workGroup;
	
	/**
	 * Registered in onStart and unregistered in onStop, so it only receives while the screen is
	 * visible; the two calls must stay paired, since unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {  
		  
        @Override  
        public void onReceive(Context context, Intent intent) {  
              
            String action = intent.getAction();
            // Only the three actions added in onStart reach this receiver, so one of these
            // branches always matches.
            if(action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")){ 
            	updateStatus(intent.getIntExtra("new_state", 0));  
            }else if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) {  
                  
                 String body = intent.getStringExtra("body");  
                 // parseName keeps only the user-name part of the sender's XMPP address for the
                 // log.
                 String from = StringUtils.parseName(intent.getStringExtra("from"));  
                 Log.d("weikefu", "消息来自于:"  + from + " 消息内容:" + body);  
            }else if(action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")){
            	String fromWorkgroupName = intent.getStringExtra("from"); 
            	String onlineStatus = intent.getStringExtra("onlinestatus");
            	
            	Log.d("weikefu", "客服工作组:"  + fromWorkgroupName + " 在线状态:" + onlineStatus);

            	// Replies for other workgroups are ignored, and the name comparison ignores case.
            	if(fromWorkgroupName.equalsIgnoreCase(workGroup)){
					// Any status other than exactly "online" is shown as offline.
					if(onlineStatus.equals("online")){
                        btn_chat.setText(getResources().getString(R.string.kefuOnline) + "(在线)");
						Log.d("weikefu", "online:" + workGroup);
                    }else{
                        btn_chat.setText(getString(R.string.kefuOnline) + "(离线)");
						Log.d("weikefu", "offline:" + workGroup);
                    }
            	}
            }  
        }  
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_service);
		AppManager.getAppManager().addActivity(this);
		this.setTitleByHotel("联系客服");
		setBalckBtn();
		btn_chat = (Button) findViewById(R.id.btn_chat);  
          
        btn_chat.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                // 开启微客服会话    
                startChat();  
            }
        });
		workGroup = "workgroup_1";
        
	}
	
	@Override  
    protected void onStart() {  
        super.onStart();  
          
        // 监听微客服消息    
        IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED");
        intentFilter.addAction("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
        // Registering here, before onResume runs, means the receiver is already listening when the
        // online check below replies.
        registerReceiver(mXmppreceiver, intentFilter);  
    }

    @Override  
    protected void onResume() {  
        super.onResume(); 
          
         //登录微客服 
        KFAPIs.visitorLogin(this);

		// The answer is expected as the WORKGROUP_ONLINESTATUS broadcast handled in mXmppreceiver.
		KFAPIs.checkKeFuIsOnlineAsync("workgroup_1",this);
    }  
  
            
    @Override  
    protected void onStop() {  
        super.onStop();  
          
        unregisterReceiver(mXmppreceiver);  
    }  
      
    /**
	 * 开启与工作组 workgroup_1 的客服会话
	 */
	private void startChat() {  
          
		// The chat opens with the same workgroup name that the status checks use, and the avatar
		// image is loaded from a path under VILLAGE_URL.
		KFAPIs.startChat(this, "workgroup_1", "客服小秘书", null, 
				false, 5, null, CommonAPinterface.VILLAGE_URL + "/PHP/XMPP/gyfd/chat/web/img/user-avatar.png", 
				false, true, null);
    }  


    /**
     * 更新连接状态 
     * @param status    连接状态 
     */  
    private void updateStatus(int status) {  
          
        // Maps connection-state codes 1 to 6 to title suffixes; a broadcast without new_state
        // arrives as 0, which goes to the default branch and throws IllegalStateException.
        switch (status) {  
        case 1:  
            setTitleByHotel("联系客服(未连接)");  
            break;  
        case 2:  
        	setTitleByHotel("联系客服(登录中...)");  
            break;  
        case 3:  
        	// Once connected, the plain title is restored and the workgroup's online status is
        	// requested again so the button label is refreshed.
        	setTitleByHotel("联系客服");
			KFAPIs.checkKeFuIsOnlineAsync(workGroup,this);
			KFAPIs.checkKeFuIsOnlineAsync(workGroup,this);
        	break;  
        case 4:  
        	setTitleByHotel("联系客服(登出中...)");  
            break;  
        case 5:  
        case 6:  
        	setTitleByHotel("联系客服(等待中)");  
            break;  
        default:  
            throw new IllegalStateException();  
        }  
    }  
}
