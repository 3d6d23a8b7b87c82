/*
 * Holds a list of MasterModel in lst, null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MasterListModel {
	
	private List<MasterModel> lst;

	public List<MasterModel> getLst() {
		return lst;
	}

	public void setLst(List<MasterModel> lst) {
		this.lst = lst;
	}

}
