/*
 * Wraps a list of nursing entries; the field is public, so it can be read or replaced directly as
 * well as through the accessors.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

// 养生最外层
public class VillageNursingModelList implements Serializable {
	public List<VillageNursingModel> villageNursingList;

	public List<VillageNursingModel> getVillageNursingList() {
		return villageNursingList;
	}

	public void setVillageNursingList(List<VillageNursingModel> villageNursingList) {
		this.villageNursingList = villageNursingList;
	}

}
