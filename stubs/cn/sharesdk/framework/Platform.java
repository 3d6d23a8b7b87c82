// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in/share platform. No platform can
// be reached here: asking for the user's info reports an error to the listener on the main thread,
// unless a test's own call (setTestUser) names the platform's user; then it signs in as that user.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean ssoDisabled;
	/** the user a test's own call signs in as: id, nickname, avatar, gender ("m"/"f"); null: nobody */
	private String[] testUser;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** For tests only: the platform signs in as this user (userId null: nobody any more). */
	public synchronized void setTestUser(String userId, String nickname, String icon, String gender) {
		testUser = userId == null ? null : new String[] { userId, nickname, icon, gender };
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.set(null, null, null, null);
	}

	public void SSOSetting(boolean disabled) {
		this.ssoDisabled = disabled;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		final String[] user;
		synchronized (this) {
			user = testUser;
		}
		if (user != null) {
			db.set(user[0], user[1], user[2], user[3]);
			final HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", user[0]);
			res.put("nickname", user[1]);
			res.put("icon", user[2]);
			res.put("gender", user[3]);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			});
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onError(Platform.this, ACTION_USER_INFOR,
						new IllegalStateException(name + " sign-in is not available"));
			}
		});
	}
}
