// Stand-in for the Easemob IM SDK (com.easemob.chat.EMGroupManager). The app's backend creates its
// groups on the chat server; here the chat server's groups are those of the backend stand-in, read
// over HTTP through the app's one API setting (GET {API base}/api/Group?easeMobID). getGroup answers
// the local copy, fetching a group not yet known (as the SDK syncs the user's groups); a group the
// server does not know is null. Server calls fail with EaseMobException when it cannot be reached;
// renaming on the chat server is not served here.
package com.easemob.chat;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

	/** The locally known group with that id, fetched from the chat server when not yet known; null if none. */
	public synchronized EMGroup getGroup(String groupId) {
		if (groupId != null && !groups.containsKey(groupId)) {
			try {
				getGroupFromServer(groupId);
			} catch (EaseMobException e) {
				return null;
			}
		}
		return groups.get(groupId);
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(CommonAPinterface.VILLAGE_URL + "/api/Group?easeMobID="
					+ URLEncoder.encode(String.valueOf(groupId), "UTF-8") + "&userId=").openConnection();
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new EaseMobException("group not found: " + groupId);
			}
			JSONObject reply = new JSONObject(read(c.getInputStream()));
			EMGroup group = new EMGroup(groupId);
			group.setGroupName(reply.optString("groupName"));
			group.setOwner(reply.optString("groupMasterUserID"));
			JSONArray members = reply.optJSONArray("members");
			for (int i = 0; members != null && i < members.length(); i++) {
				group.getMembers().add(members.getJSONObject(i).optString("userID"));
			}
			groups.put(groupId, group);
			return group;
		} catch (EaseMobException e) {
			throw e;
		} catch (Exception e) {
			throw new EaseMobException("chat server not available: " + e);
		}
	}

	public void changeGroupName(String groupId, String newName) throws EaseMobException {
		throw new EaseMobException("chat server not available");
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
