// Stand-in for Umeng Share (com.umeng.socialize.UMShareAPI). No third-party app or sign-in service is
// reachable here: no platform app counts as installed, removing an authorization always succeeds
// (there is none), and asking for the user's platform info fails. Only a test's own call
// (setPlatformUser) may make a platform count as installed and answer with a signed-in user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

	private static final int ACTION_DELETE = 1;
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;
	private static final Map<SHARE_MEDIA, Map<String, String>> platformUsers = new HashMap<SHARE_MEDIA, Map<String, String>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** For tests only: the platform counts as installed and signs in as this user (null: not any more). */
	public static synchronized void setPlatformUser(SHARE_MEDIA platform, Map<String, String> user) {
		if (user == null) {
			platformUsers.remove(platform);
		} else {
			platformUsers.put(platform, new HashMap<String, String>(user));
		}
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		synchronized (UMShareAPI.class) {
			return platformUsers.containsKey(platform);
		}
	}

	public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
			}
		});
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		final Map<String, String> user;
		synchronized (UMShareAPI.class) {
			user = platformUsers.containsKey(platform) ? new HashMap<String, String>(platformUsers.get(platform)) : null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (user != null) {
					listener.onComplete(platform, ACTION_GET_PROFILE, user);
					return;
				}
				listener.onError(platform, ACTION_GET_PROFILE,
						new IllegalStateException(platform + " sign-in is not available"));
			}
		});
	}
}
