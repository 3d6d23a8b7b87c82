// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatManager). No chat server is reachable
// here: conversations live in memory only (a sent message stays in its conversation and is never
// delivered or answered), and the chat options are kept in memory.
package com.easemob.chat;

public class EMChatManager {

	private static EMChatManager instance;

	private EMChatOptions chatOptions = new EMChatOptions();
	private final java.util.Map<String, EMConversation> conversations = new java.util.HashMap<String, EMConversation>();

	private EMChatManager() {
	}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void setChatOptions(EMChatOptions options) {
		if (options != null) {
			this.chatOptions = options;
		}
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation c = conversations.get(username);
		if (c == null) {
			c = new EMConversation(username);
			conversations.put(username, c);
		}
		return c;
	}

	/** Every conversation kept so far, by the other user's name. */
	public synchronized java.util.Hashtable<String, EMConversation> getAllConversations() {
		return new java.util.Hashtable<String, EMConversation>(conversations);
	}

	/** Keeps the message in the receiver's conversation; nothing is sent anywhere. */
	public void sendMessage(EMMessage message) {
		getConversation(message.getTo()).addMessage(message);
	}

	public synchronized boolean clearConversation(String username) {
		conversations.remove(username);
		return true;
	}

	public void resetAllUnreadMsgCount() {
	}
}
