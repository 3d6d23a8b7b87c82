// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatOptions): notification settings of the chat.
package com.easemob.chat;

import java.util.List;

public class EMChatOptions {

	private List<String> groupsOfNotificationDisabled;
	private boolean noticedBySound = true;
	private boolean noticedByVibrate = true;

	EMChatOptions() {
	}

	public List<String> getGroupsOfNotificationDisabled() {
		return groupsOfNotificationDisabled;
	}

	public void setGroupsOfNotificationDisabled(List<String> groups) {
		this.groupsOfNotificationDisabled = groups;
	}

	public boolean getNoticedBySound() {
		return noticedBySound;
	}

	public void setNoticeBySound(boolean noticedBySound) {
		this.noticedBySound = noticedBySound;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}
}
