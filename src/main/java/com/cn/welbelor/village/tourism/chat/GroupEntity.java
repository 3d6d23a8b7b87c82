package com.cn.welbelor.village.tourism.chat;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 群聊列表的一项：群信息、成员头像地址和拼好的群头像
 */
public class GroupEntity {
	private String groupId;
	private String groupName;
	private String groupType;
	private String easeMobID;
	private List<String> users;
	private Bitmap groupHeader_bitmap;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getEaseMobID() {
		return easeMobID;
	}

	public void setEaseMobID(String easeMobID) {
		this.easeMobID = easeMobID;
	}

	public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}

	public Bitmap getGroupHeader_bitmap() {
		return groupHeader_bitmap;
	}

	public void setGroupHeader_bitmap(Bitmap groupHeader_bitmap) {
		this.groupHeader_bitmap = groupHeader_bitmap;
	}
}
