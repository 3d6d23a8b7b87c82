// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatManager). No chat server is reachable
// here: each signed-in chat user keeps conversations in memory, and a message sent by a signed-in
// user also lands, as received, in the receiver's conversation with the sender on this machine
// (a group message in each other member's conversation with the group).
// The chat options are kept in memory.
package com.easemob.chat;

public class EMChatManager {

	private static EMChatManager instance;

	private EMChatOptions chatOptions = new EMChatOptions();
	/** Conversations by chat user, then by the other user's name; null is no one signed in. */
	private final java.util.Map<String, java.util.Map<String, EMConversation>> users = new java.util.HashMap<String, java.util.Map<String, EMConversation>>();
	private String currentUser;

	private EMChatManager() {
	}

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** Signs the chat user in at once; there is no password to check here. */
	public synchronized void login(String username, String password, EMCallBack callback) {
		currentUser = username;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public synchronized void logout() {
		currentUser = null;
	}

	synchronized String getCurrentUser() {
		return currentUser;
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
		return conversation(currentUser, username);
	}

	private java.util.Map<String, EMConversation> conversations(String user) {
		java.util.Map<String, EMConversation> map = users.get(user);
		if (map == null) {
			map = new java.util.HashMap<String, EMConversation>();
			users.put(user, map);
		}
		return map;
	}

	private EMConversation conversation(String user, String other) {
		EMConversation c = conversations(user).get(other);
		if (c == null) {
			c = new EMConversation(other);
			conversations(user).put(other, c);
		}
		return c;
	}

	/** Every conversation of the signed-in user so far, by the other user's name. */
	public synchronized java.util.Hashtable<String, EMConversation> getAllConversations() {
		return new java.util.Hashtable<String, EMConversation>(conversations(currentUser));
	}

	/** Keeps the message in the conversation with its receiver, and gives the receiver a received copy under the sender;
	 * a group message goes to each other member of the group, under the group. */
	public synchronized void sendMessage(EMMessage message) {
		conversation(currentUser, message.getTo()).addMessage(message);
		if (message.getFrom() == null) {
			return;
		}
		if (message.getChatType() != EMMessage.ChatType.GroupChat) {
			deliver(message, message.getTo(), message.getFrom());
			return;
		}
		EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
		for (String member : group == null ? new java.util.ArrayList<String>() : group.getMembers()) {
			if (!member.equals(message.getFrom())) {
				deliver(message, member, message.getTo());
			}
		}
	}

	private void deliver(EMMessage message, String receiver, String conversation) {
		EMMessage received = new EMMessage(message.getType(), EMMessage.Direct.RECEIVE, message.getFrom(), message.getBody());
		received.setReceipt(message.getTo());
		received.setChatType(message.getChatType());
		conversation(receiver, conversation).addMessage(received);
	}

	public synchronized boolean clearConversation(String username) {
		conversations(currentUser).remove(username);
		return true;
	}

	public void resetAllUnreadMsgCount() {
	}
}
