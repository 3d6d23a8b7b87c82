// Stand-in for ShareSDK OnekeyShare's sign-up user data (cn.sharesdk.onekeyshare.theme.skyblue.UserInfo);
// the app only uses it as a type.
package cn.sharesdk.onekeyshare.theme.skyblue;

public class UserInfo {
}
