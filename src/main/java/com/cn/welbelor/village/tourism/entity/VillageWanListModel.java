/*
 * Holds a list of village play entries under the name playList, null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class VillageWanListModel {
	private List<VillageWanEntity> playList;

	public List<VillageWanEntity> getPlayList() {
		return playList;
	}

	public void setPlayList(List<VillageWanEntity> playList) {
		this.playList = playList;
	}

}
