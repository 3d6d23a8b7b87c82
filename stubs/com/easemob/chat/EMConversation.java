// Stand-in for the Easemob IM SDK (com.easemob.chat.EMConversation): a conversation with one user.
package com.easemob.chat;

public class EMConversation {

	private final String username;

	public EMConversation(String username) {
		this.username = username;
	}
}
