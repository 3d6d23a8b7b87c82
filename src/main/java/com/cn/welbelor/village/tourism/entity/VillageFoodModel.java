/*
 * Groups a village's food details: a list of description items and a list of eateries. Each list
 * is null until its setter runs, and each getter returns the stored list itself.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

// 村落美食详情实体
public class VillageFoodModel implements Serializable {
	// 组织方式，游玩时间
	private List<DescModel> lstDesc;
	// 村落美食店
	private List<HotVillageEateryModel> lstEatery;

	public List<DescModel> getLstDesc() {
		return lstDesc;
	}

	public void setLstDesc(List<DescModel> lstDesc) {
		this.lstDesc = lstDesc;
	}

	public List<HotVillageEateryModel> getLstEatery() {
		return lstEatery;
	}

	public void setLstEatery(List<HotVillageEateryModel> lstEatery) {
		this.lstEatery = lstEatery;
	}

}
