/*
 * Wraps a list of HotActivityModel under the name actives, with one getter and setter; the list is
 * null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 * 活动实体
 * 
 */
public class ActivieListModel {
	private List<HotActivityModel> actives;

	public List<HotActivityModel> getActives() {
		return actives;
	}

	public void setActives(List<HotActivityModel> actives) {
		this.actives = actives;
	}
}
