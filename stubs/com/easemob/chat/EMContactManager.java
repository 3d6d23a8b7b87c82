// Stand-in for the Easemob IM SDK (com.easemob.chat.EMContactManager). No chat server is reachable
// here; the black list is kept in memory only.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static EMContactManager instance;

	private final List<String> blackList = new ArrayList<String>();

	private EMContactManager() {
	}

	public static synchronized EMContactManager getInstance() {
		if (instance == null) {
			instance = new EMContactManager();
		}
		return instance;
	}

	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		if (username == null) {
			throw new EaseMobException("username is null");
		}
		if (!blackList.contains(username)) {
			blackList.add(username);
		}
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		if (username == null) {
			throw new EaseMobException("username is null");
		}
		blackList.remove(username);
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(blackList);
	}
}
