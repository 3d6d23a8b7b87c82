// Stand-in for the AppKefu SDK's Smack utilities (com.appkefu.smack.util.StringUtils).
package com.appkefu.smack.util;

public class StringUtils {

	/** The user part of an XMPP address ("user@server/resource" gives "user"); "" when there is none. */
	public static String parseName(String address) {
		if (address == null) {
			return null;
		}
		int at = address.lastIndexOf('@');
		return at <= 0 ? "" : address.substring(0, at);
	}
}
