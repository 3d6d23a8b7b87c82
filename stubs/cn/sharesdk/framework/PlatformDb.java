// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in user's data of a platform.
// Every value is null until the platform signs in a test's user (Platform.setTestUser).
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;
	private String userName;
	private String userIcon;
	private String userGender;

	PlatformDb() {
	}

	void set(String userId, String userName, String userIcon, String userGender) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.userGender = userGender;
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
