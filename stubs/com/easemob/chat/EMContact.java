// Stand-in for the Easemob IM SDK (com.easemob.chat.EMContact): a chat contact.
package com.easemob.chat;

public class EMContact {

	protected String username;
	protected String nick;

	protected EMContact() {
	}

	public String getUsername() {
		return username;
	}
}
