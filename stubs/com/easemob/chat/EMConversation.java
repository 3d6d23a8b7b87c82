// Stand-in for the Easemob IM SDK (com.easemob.chat.EMConversation): a conversation with one user.
package com.easemob.chat;

public class EMConversation {

	private final String username;
	private final java.util.List<EMMessage> messages = new java.util.ArrayList<EMMessage>();

	public EMConversation(String username) {
		this.username = username;
	}

	public java.util.List<EMMessage> getAllMessages() {
		return messages;
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}
}
