// Stand-in for the Easemob IM SDK (com.easemob.chat.EMConversation): a conversation with one user.
package com.easemob.chat;

public class EMConversation {

	private final String username;
	private final java.util.List<EMMessage> messages = new java.util.ArrayList<EMMessage>();

	public EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	/** The newest message, or null when there is none. */
	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public java.util.List<EMMessage> getAllMessages() {
		return messages;
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}
}
