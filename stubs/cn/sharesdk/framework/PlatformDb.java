// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in user's data of a platform.
// Nobody is ever signed in here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;
	private String userName;
	private String userIcon;
	private String userGender;

	PlatformDb() {
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}
}
