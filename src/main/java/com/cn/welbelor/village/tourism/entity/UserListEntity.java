/*
 * Wraps a list of user records in one serializable object.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class UserListEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible edits, instead of
	 * a value computed from the class's shape.
	 */
	private static final long serialVersionUID = 7667101048062329283L;

	/**
	 * 用户信息的集合
	 */
	private List<LoginInforMationModel> userModeList;

	public List<LoginInforMationModel> getUserModeList() {
		return userModeList;
	}

	public void setUserModeList(List<LoginInforMationModel> userModeList) {
		this.userModeList = userModeList;
	}

}
