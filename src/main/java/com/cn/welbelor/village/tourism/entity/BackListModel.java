/*
 * Holds a blackList of FansEntity, the same element type as the fans wrappers, behind a plain
 * getter and setter.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

@SuppressWarnings("serial")
public class BackListModel {

	private List<FansEntity> blackList;
	
	public List<FansEntity> getBlackList() {
		return blackList;
	}
	public void setBlackList(List<FansEntity> blackList) {
		this.blackList = blackList;
	}
	
	
}
