/*
 * Groups a list of WealthRankingModel entries with the user's coin amount and level, both strings.
 * It has getters and setters only, and implements Serializable so the group can go through Java
 * object serialization.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class WealthRankingModelList implements Serializable{

	/**
	 * The setter stores the given list reference, so the caller and this object share one list.
	 */
	private List<WealthRankingModel> wealthrankingList;
	
	//国币
	private String usercoins;
	
	//用户等级
    private String userlevel;

	public String getUsercoins() {
		return usercoins;
	}

	public void setUsercoins(String usercoins) {
		this.usercoins = usercoins;
	}

	public String getUserlevel() {
		return userlevel;
	}

	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
	}

	public List<WealthRankingModel> getWealthrankingList() {
		return wealthrankingList;
	}

	public void setWealthrankingList(List<WealthRankingModel> wealthrankingList) {
		this.wealthrankingList = wealthrankingList;
	}
}
