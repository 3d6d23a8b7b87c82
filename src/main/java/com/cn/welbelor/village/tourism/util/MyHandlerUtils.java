/*
 * A Handler that forwards each message to a callback together with its activity. It holds the
 * activity only weakly, so a pending message does not keep the activity alive.
 */
package com.cn.welbelor.village.tourism.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MyHandlerUtils extends Handler {
	private MsgHandler msgHandler;
	private WeakReference<Activity> mActivity;

	public interface MsgHandler {
		void handlerMsg(Message msg, Activity mActivity);
	}
	
	public MyHandlerUtils(Activity activity, MsgHandler hander) {
		mActivity = new WeakReference<Activity>(activity);
		this.msgHandler = hander;
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = mActivity.get();
		// Once the activity has been collected, messages are dropped without calling the callback.
		if (activity != null) {
			msgHandler.handlerMsg(msg, activity);
		}
	}
}
