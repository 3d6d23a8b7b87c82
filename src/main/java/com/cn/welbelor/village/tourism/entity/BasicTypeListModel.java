/*
 * Holds an ArrayList of BasicTypeModel, typed as the concrete class, so the setter accepts only
 * ArrayList instances.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.ArrayList;

public class BasicTypeListModel {
	private ArrayList<BasicTypeModel> lst;

	public ArrayList<BasicTypeModel> getLst() {
		return lst;
	}

	public void setLst(ArrayList<BasicTypeModel> lst) {
		this.lst = lst;
	}

}
