/*
 * Wraps a list of guide entries in a public field that also has plain accessors.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class VillageRaidersList implements Serializable {
	public List<VillageRaidersModel> lst;

	public List<VillageRaidersModel> getLst() {
		return lst;
	}

	public void setLst(List<VillageRaidersModel> lst) {
		this.lst = lst;
	}

}
