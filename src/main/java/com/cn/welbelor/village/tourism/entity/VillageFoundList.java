/*
 * Wraps a list of neighbour-finding entries so they can be passed or serialized as one object.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class VillageFoundList implements Serializable {
	private List<VillageFoundModel> villageFoundList;

	public List<VillageFoundModel> getVillageFoundList() {
		return villageFoundList;
	}

	public void setVillageFoundList(List<VillageFoundModel> villageFoundList) {
		this.villageFoundList = villageFoundList;
	}

}
