// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatManager). No chat server is reachable
// here: there are no conversations, and only the chat options are kept in memory.
package com.easemob.chat;

public class EMChatManager {

	private static EMChatManager instance;

	private EMChatOptions chatOptions = new EMChatOptions();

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

	/** There are no stored conversations, so there is nothing to clear. */
	public boolean clearConversation(String username) {
		return true;
	}

	public void resetAllUnreadMsgCount() {
	}
}
