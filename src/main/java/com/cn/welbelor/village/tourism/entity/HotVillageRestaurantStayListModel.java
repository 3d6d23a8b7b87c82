/*
 * Serializable holder for HotVillageRestaurantStayModel items; lst is public, so direct field
 * writes skip the setter but change the same reference.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class HotVillageRestaurantStayListModel implements Serializable {

	public List<HotVillageRestaurantStayModel> lst;

	public List<HotVillageRestaurantStayModel> getLst() {
		return lst;
	}

	public void setLst(List<HotVillageRestaurantStayModel> lst) {
		this.lst = lst;
	}

}
