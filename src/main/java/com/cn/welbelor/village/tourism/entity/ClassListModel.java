/*
 * Serializable wrapper for a list of ClassModel.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ClassListModel implements Serializable{
	/**
	 * Public as well as reachable through getLst and setLst, so code can also read or replace it
	 * directly.
	 */
	public List<ClassModel> lst;

	public List<ClassModel> getLst() {
		return lst;
	}

	public void setLst(List<ClassModel> lst) {
		this.lst = lst;
	}
	
	
}
