/*
 * Holds a user's id, master flag and two head-photo links, with plain accessors and no checks.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

public class UserRegisterListModel implements Serializable {
	// 是否 为达人认证 0,否
	private int isMaster;
	// 用户ID
	private int userID;
	// 头像
	private String headphoto;
	// 小头像
	private String smallHeadPhoto;

	/**
	 * Only 0 is documented, meaning not certified; since an int starts at 0, an unset model reads
	 * as not certified.
	 */
	public int getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public String getSmallHeadPhoto() {
		return smallHeadPhoto;
	}

	public void setSmallHeadPhoto(String smallHeadPhoto) {
		this.smallHeadPhoto = smallHeadPhoto;
	}

}
