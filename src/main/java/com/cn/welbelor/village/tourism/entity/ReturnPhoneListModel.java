/*
 * Wraps a list of user-name entries in one object; the list is null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class ReturnPhoneListModel {
	private List<ReturnUserNameModel> lst;

	public List<ReturnUserNameModel> getLst() {
		return lst;
	}

	public void setLst(List<ReturnUserNameModel> lst) {
		this.lst = lst;
	}

}
