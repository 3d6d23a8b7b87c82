/*
 * Serializable wrapper around a list of FriendModel, with a fixed serialVersionUID so its
 * serialized form stays stable across compatible changes; the list is null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AroundUserModle implements Serializable {
	private static final long serialVersionUID = 8705874149926760771L;
	private List<FriendModel> friendList;

	public List<FriendModel> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendModel> friendList) {
		this.friendList = friendList;
	}

}
