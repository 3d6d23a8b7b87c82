/*
 * Callback contract reporting sign-in results and sign-up user info.
 */
package cn.sharesdk.onekeyshare.theme.skyblue;

import java.util.HashMap;

public interface OnLoginListener
{
	boolean onSignin(String platform, HashMap<String, Object> res);

	boolean onSignUp(UserInfo info);
}
