/*
 * Pairs a list of nursing entries with a list of banner items; the two lists are independent, and
 * each stays null until its own setter runs.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

// 养生列表
public class VillageNursingList implements Serializable {
	private List<VillageNursingModel> villageNursingList;
	private List<NursingBanner> banner;

	public List<NursingBanner> getBanner() {
		return banner;
	}

	public void setBanner(List<NursingBanner> banner) {
		this.banner = banner;
	}

	public List<VillageNursingModel> getVillageNursingList() {
		return villageNursingList;
	}

	public void setVillageNursingList(List<VillageNursingModel> villageNursingList) {
		this.villageNursingList = villageNursingList;
	}

}
