/*
 * Hosts the chat message list fragment under a top bar and keeps the app's location and current
 * user filled in. onCreate starts a Baidu location request, reads the user id, builds the top bar
 * and fragment, and registers a receiver for "android.village.hxchat". On each resume, if the
 * application has no user yet, a background thread fetches the profile and posts message 1 to a
 * main-thread Handler, which stores a User in VillageApplication. Broadcasts then refresh the
 * fragment or show or hide its error row.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.frg.ChatMsgFragment;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.HXHelper;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.umeng.analytics.MobclickAgent;

public class WeChatActivity extends FragmentActivity implements Handler.Callback {
    /**
     * Set in onResume and cleared in onDestroy, so it holds this activity only while it is alive.
     */
    public static WeChatActivity activityInstance;

    protected Context mContext;
    // 顶部title
    private PublicTopHelper top_layout;
    private ChatMsgFragment catMsgFragment;

    private PublicPopWindow ppw;//弹出的

    private String userId;// 用户ID
    protected LoginInforMationModel userinfo;// 我的对象
    protected BDLocation mLocation;
    /**
     * Any non-null fix is stored and stops location updates, so one start yields one fix; it is
     * written to shared preferences only if neither coordinate equals DEFAULT_BAIDDU.
     */
    private BDLocationListener mBdLocationListener = new BDLocationListener() {

	@Override
	public void onReceiveLocation(BDLocation location) {
	    if (location != null) {
		if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
			&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
		    BaiDuLBSUtil.WirteLocationToSp(location, WeChatActivity.this);
		}
		mLocation = location;
		VillageApplication.getInstance().setmBdLocation(location);
		// 关闭定位
		BaiDuLBSUtil.getInstance().stopLBS();
	    }
	}

    };

    protected User myUser;
    private HXHelper hxhelper;
    /**
     * Built on the thread that creates the activity, so handleMessage runs there even when a
     * worker thread sends the message.
     */
    private Handler mHandler = new Handler(this);
    private ChangeViewBroadcast changeViewBroadcast;

    public boolean isConflict =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wechat_layout);

	// 先启动定位
	BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(),
		mBdLocationListener);
	mContext = this;
	// 初始化UI
	userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
	// Taken from the application; unregistered and nulled either in onBackPressed or in onDestroy.
	hxhelper = VillageApplication.hxhelper;
	initView();
	setViewEvent();
    }

    /**
     * 获取用户的信息
     */
    private void getUserInfo() {

	new Thread(new Runnable() {
	    @Override
	    public void run() {
		// Any exception is printed and swallowed, leaving userinfo unchanged, so the handler has
		// to null-check it.
		try {
		    userinfo = ClientForMyInforMation.getInstance()
			    .getUserInforMationByUserID(userId, userId);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		// Sent whether or not the fetch succeeded.
		mHandler.sendEmptyMessage(1);
	    }
	}).start();

    }

    private void initView() {
	top_layout = new PublicTopHelper(this);
	top_layout.setTitle("聊天");
	top_layout.showRightBtn(R.drawable.add_atten);// +
	top_layout.showAttachBtn(R.drawable.nav_tongxunlu);// 通讯录
	// 初始化数据
	catMsgFragment = new ChatMsgFragment();
	FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
	// Adds the list fragment under tag "msg" into the chat_msg container.
	bt.add(R.id.chat_msg, catMsgFragment, "msg");
	bt.commit();

	// 左侧点击事件
	top_layout.setLeftOnClick(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	// 通讯录
	top_layout.setAttachOnClick(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		startActivity(new Intent(mContext, WeContactsActivity.class));
	    }
	});

	// 弹出菜单
	top_layout.setRightOnClick(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		showSendPopWindow(v);
	    }
	});
	
	//注册广播
	changeViewBroadcast = new ChangeViewBroadcast();
	IntentFilter filter = new IntentFilter("android.village.hxchat");
	// Paired with unregisterReceiver in onDestroy.
	this.registerReceiver(changeViewBroadcast, filter);

    }

    private void setViewEvent() {
    }

    private void showSendPopWindow(View v) {
	ppw = new PublicPopWindow(mContext, new String[] { "发起群聊", "忽略未读",
		"附近的人", "查找朋友", "手机联系人" }, new int[] { R.drawable.icon_mssage,
		R.drawable.icon_small_hulue,
		R.drawable.icon_small_searchnearman,
		R.drawable.icon_small_addfriend,
		R.drawable.icon_shoujiliangxiren }, 0);
	// The first value from getWindowDip divided by 2.5. For example, 1080 gives a width of 432.
	ppw.setWidth((int) (ActivityUtil.getWindowDip((Activity) mContext)[0] / 2.5f));
	ppw.setChlicListener(new PublicPopWindow.PopListOnItemClickListener() {
	    @Override
	    public void onItemClick(int position) {
		ppw = null;
		// Positions follow the order of the label and icon arrays built above.
		switch (position) {
		case 0:
		    // 跳转发布群聊页面
		     Intent intent = new Intent(mContext,
		     WeBuildGroupChat.class);
		     startActivity(intent);
		    break;
		case 1:
		    // 忽略未读
		    EMChatManager.getInstance().resetAllUnreadMsgCount();
		    if (catMsgFragment != null) {
			catMsgFragment.refresh();
		    }
		    break;

		case 2:
		    // 查询附近的人
		     Intent wauintent = new Intent(mContext,
		     WeAroundUserActivity.class);
		     startActivity(wauintent);
		    break;
		case 3:
		    // 查找朋友
		    Intent wfuintent = new Intent(mContext,
		    WeFindUserActivity.class);
		     startActivity(wfuintent);
		    break;

		case 4:
		    //查询手机联系人
		    Intent puaintent = new Intent(mContext,
		    PhoneUserActivity.class);
		     startActivity(puaintent);
		    break;

		default:
		    break;
		}

	    }
	});
	ppw.initView();
	// Half the gap between the bar height and the button height. For example, a bar of 120 and a
	// button of 80 gives yoff 20.
	int yoff = (int) ((top_layout.getHeight() - v.getHeight()) / 2f);
	ppw.showPop(v, 0, yoff);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Runs on every resume until a user has been stored.
	if (VillageApplication.getInstance().getMyuser() == null) {
	    getUserInfo();
	}
	activityInstance = this;
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
	// The null check is needed because onBackPressed may already have unregistered the helper and
	// cleared it.
	if (hxhelper != null) {
	    hxhelper.unregister(mContext);
	    hxhelper = null;
	}
	activityInstance = null;
	unregisterReceiver(changeViewBroadcast);
	super.onDestroy();
    }

    @Override
    public void onBackPressed() {
	// Clearing the field here makes the following onDestroy skip a second unregister.
	hxhelper.unregister(mContext);
	hxhelper = null;
	super.onBackPressed();
    }

    @Override
    public boolean handleMessage(Message msg) {
	switch (msg.what) {
	// Expects msg.obj to be a String.
	case 0:
	    String str = (String) msg.obj;
	    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	    break;
	// Posted by getUserInfo. It copies vid, nickname and the small head photo into a User shared
	// through the application.
	case 1:
	    if (userinfo != null) {
		myUser = new User();
		myUser.setUsername(userinfo.getVid());
		myUser.setNick(userinfo.getNickname());
		myUser.setHeader_img(userinfo.getSmallHeadPhoto());
		VillageApplication.getInstance().setMyuser(myUser);
	    }
	    break;
	}
	// Every message code is reported as handled.
	return true;
    }

    private class ChangeViewBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent != null) {
		// Both values default to 0, so a missing extra fails the check below and nothing changes.
		int count = intent.getIntExtra("count", 0);
		int type = intent.getIntExtra("type", 0);
		if (count > 0 && type > 0) {
		    changView(count, type);
		}
	    }
	    // Runs even when nothing changed. For an ordered broadcast, it stops lower-priority
	    // receivers from getting it.
	    abortBroadcast();
	}
    }

    /**
     * count only gates the call and is not used inside. Type 1 refreshes, type 3 hides the error
     * row, and type 4 shows it only when NetUtils reports no network; other types do nothing.
     */
    public void changView(int count, int type) {
	if (catMsgFragment != null) {
	    if (type == 1) {
		// 收到消息
		catMsgFragment.refresh();
	    } else if (type == 3) {
		// 连接后
		catMsgFragment.SetErrorItem(false);
	    } else if (!NetUtils.hasNetwork(this) && type == 4) {
		// 没有网络
		catMsgFragment.SetErrorItem(true);
		catMsgFragment.errorItemsetText("当前网络不可用，请检查网络设置");
	    }
	}
    }
}
