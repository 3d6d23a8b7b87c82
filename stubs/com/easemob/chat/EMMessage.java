// Stand-in for the Easemob IM SDK (com.easemob.chat.EMMessage): a chat message. No chat server is
// reachable here: a message is received only from a user signed in on this machine (EMChatManager).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public Direct direct;

	private final Type type;
	private final String from;
	private MessageBody body;
	private String to;
	private ChatType chatType = ChatType.Chat;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	EMMessage(Type type, Direct direct, String from, MessageBody body) {
		this.type = type;
		this.direct = direct;
		this.from = from;
		this.body = body;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND, EMChatManager.getInstance().getCurrentUser(), null);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getTo() {
		return to;
	}

	public Type getType() {
		return type;
	}

	public String getFrom() {
		return from;
	}

	public MessageBody getBody() {
		return body;
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
