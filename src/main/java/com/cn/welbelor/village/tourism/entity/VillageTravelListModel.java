/*
 * Wraps a list of village travel-note entries; the list stays null until setLst runs.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 * 村落小计
 */
public class VillageTravelListModel {
	private List<VillageTravelModel> lst;

	public List<VillageTravelModel> getLst() {
		return lst;
	}

	public void setLst(List<VillageTravelModel> lst) {
		this.lst = lst;
	}

}
