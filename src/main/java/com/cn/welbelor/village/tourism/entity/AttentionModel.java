/*
 * Same shape as AttentionInforModel: a fansList of FansEntity, null until set, with a plain getter
 * and setter.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 * 关注实体
 * 
 */
@SuppressWarnings("serial")
public class AttentionModel {
	private List<FansEntity> fansList;

	public List<FansEntity> getFansList() {
		return fansList;
	}

	public void setFansList(List<FansEntity> fansList) {
		this.fansList = fansList;
	}

	
}
