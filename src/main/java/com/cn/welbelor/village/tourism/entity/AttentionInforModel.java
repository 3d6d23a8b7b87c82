/*
 * Wraps a fansList of FansEntity with one getter and setter; the list is null until set and stored
 * by reference.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

@SuppressWarnings("serial")
public class AttentionInforModel {

	private List<FansEntity> fansList;

	public List<FansEntity> getFansList() {
		return fansList;
	}

	public void setFansList(List<FansEntity> fansList) {
		this.fansList = fansList;
	}  
	
	
}
