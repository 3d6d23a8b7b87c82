// Stand-in for the Easemob IM SDK (com.easemob.chat.EMGroupManager). No chat server is reachable
// here: no group is known locally, and server calls fail with EaseMobException.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

	private static EMGroupManager instance;

	private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

	private EMGroupManager() {
	}

	public static synchronized EMGroupManager getInstance() {
		if (instance == null) {
			instance = new EMGroupManager();
		}
		return instance;
	}

	/** The locally known group with that id, or null. */
	public EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		throw new EaseMobException("chat server not available");
	}

	public void changeGroupName(String groupId, String newName) throws EaseMobException {
		throw new EaseMobException("chat server not available");
	}
}
